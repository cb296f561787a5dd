package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.order.fragment.MyTrusteeshipaListFr;
import io.dcloud.H514D19D6.activity.trusteeship.ApplyAftersaleAc;
import io.dcloud.H514D19D6.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaDeatilsAc;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.SPHelper;
import stubserver.StubServer;

/** Trusteeship orders: the landing reached from the main screen, placing an order and its checks, my orders and their detail, after-sale. */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the requests still under way finish before the next test: xUtils' few request threads wait on the main looper. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The start (consent; LoadingActivity caches the games, zones and ranks), then login as the publisher; returns the main screen. */
    static MainActivity startLoggedIn() throws Exception {
        return startLoggedIn("test01", "test123");
    }

    static MainActivity startLoggedIn(String account, String pass) throws Exception {
        ActivityController<LoadingActivity> start = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = start.get();
        AppStartTest.tap(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        waitFor(() -> loading.isFinishing() && !cached(Constants.T_GameZoneServerList).isEmpty() && !cached(Constants.T_GameZoneServerLists).isEmpty() && !cached(Constants.T_GameTierlist).isEmpty());
        start.pause().stop().destroy(); // it has opened the main screen and finished: it ends as the system ends it
        Thread.sleep(350); // xUtils drops a click within 300 ms of the consent click
        LoginTest.logInAndWait(account, pass);
        while (shadowOf(loading).getNextStartedActivity() != null); // the main screens that the start and the login opened: the test makes its own
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of row k, the list scrolled to it as a user does. */
    static View row(RecyclerView list, int k) {
        list.scrollToPosition(k);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(k).itemView;
    }
    /** In a zone or rank popup (ReleaseScreenPopup): the item of the group shown on the right. */
    static void choose(DialogFragment popup, int group, int item) throws InterruptedException {
        View groupRow = row(popup.getDialog().findViewById(R.id.recycleview_right), group);
        View itemRow = row(groupRow.findViewById(R.id.recycleview), item);
        click(itemRow.findViewById(R.id.tv_name));
    }

    /** The rank or zone popup (ReleaseScreenPopup) with this title, once it is open. */
    static DialogFragment popup(Fragment host, String title) throws InterruptedException {
        DialogFragment[] open = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof ReleaseScreenPopup && ((DialogFragment) f).getDialog() != null
                        && title.equals(((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.tv_pop_title)).getText().toString())) open[0] = (DialogFragment) f;
            }
            return open[0] != null;
        });
        return open[0];
    }

    /** The key with this label on a number keyboard. */
    static View key(View keyboard, String label) {
        if (keyboard instanceof TextView && label.equals(((TextView) keyboard).getText().toString())) return keyboard;
        if (keyboard instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) keyboard).getChildCount(); k++) {
                View found = key(((ViewGroup) keyboard).getChildAt(k), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String cached(String key) {
        return SPHelper.getFixedString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The trusteeship landing, opened from the main screen's entry. */
    static TrusteeshipaAcNew landing(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.ll_1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrusteeshipaAcNew.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TrusteeshipaAcNew.class, next).setup().get();
    }

    /**
     * On the landing: 王者荣耀, its first zone and server, 排位赛, the first current rank offered and a target two
     * ranks on, inscription level 10 and 20 heroes; 下一步 then returns the order form's intent.
     */
    static Intent selectOrder(TrusteeshipaAcNew landing) throws InterruptedException {
        RecyclerView games = landing.findViewById(R.id.game_recyclerview);
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0);
        for (int k = 0; k < games.getAdapter().getItemCount(); k++) {
            if ("王者荣耀".equals(((TextView) row(games, k).findViewById(R.id.tv_name)).getText().toString())) AppStartTest.tap(row(games, k).findViewById(R.id.layout1));
        }
        Fragment selection = landing.getSupportFragmentManager().getFragments().get(0);
        choose(popup(selection, "选择区服"), 0, 0);
        InsuranceTest.confirmPicker();
        choose(popup(selection, "当前段位"), 0, 0);
        choose(popup(selection, "目标段位"), 0, 2);
        type(selection, "wzry1", "10");
        type(selection, "wzry2", "20");
        click(AppStartTest.scrolledTo(selection.getView().findViewById(R.id.next_text)));
        Intent form;
        do {
            form = shadowOf(landing).getNextStartedActivity();
        } while (form != null && !form.getComponent().getClassName().equals(TrusteeshipaDeatilsAc.class.getName()));
        return form;
    }

    /** Types the digits on the number keyboard of the input dialog with this tag and confirms. */
    static void type(Fragment host, String tag, String digits) throws InterruptedException {
        waitFor(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        View keyboard = ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.view_keyboard);
        for (char c : digits.toCharArray()) click(key(keyboard, String.valueOf(c)));
        click(key(keyboard, "确定"));
    }

    @Test
    public void landingFromTheMainScreenLeadsThroughGameZoneAndRanksToTheOrderForm() throws Exception {
        TrusteeshipaAcNew landing = landing(startLoggedIn());
        TextView count = landing.findViewById(R.id.oksend_num);
        waitFor(() -> count.getText().toString().matches("[2-9]|\\d\\d+"));
        Intent form = selectOrder(landing);
        assertEquals("王者荣耀/安卓QQ区/默认服", form.getStringExtra("title"));
        assertEquals("铂金 铂金IV-钻石 钻石III 铭文10级", form.getStringExtra("requstMoney"));
        assertEquals("英雄数量20个", form.getStringExtra("CurrInfo"));
        landing.findViewById(R.id.scrollView).scrollTo(0, 40); // the landing scrolls, and its order button follows
    }

    /** The order form with the extras the game selection (TruGameSelectFragment.clickNextText) gives it, for 王者荣耀 排位赛 from rank to rank. */
    static TrusteeshipaDeatilsAc orderForm(String ranks) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrusteeshipaDeatilsAc.class)
                .putExtra("title", "王者荣耀/安卓QQ区/峡谷1区")
                .putExtra("requstMoney", ranks + " 铭文10级")
                .putExtra("GameID", "107")
                .putExtra("top", "1070102&" + ranks + "&铭文10级&排位赛")
                .putExtra("LevelType", 10)
                .putExtra("ranking_type", "")
                .putExtra("CurrInfo", "英雄数量20个");
        return Robolectric.buildActivity(TrusteeshipaDeatilsAc.class, intent).setup().get();
    }

    /** Fills the game account and submits: real name, shop, balance and coupons are checked on the way to the pay dialog. */
    static void submit(TrusteeshipaDeatilsAc form) throws InterruptedException {
        waitFor(() -> form.findViewById(R.id.zconstalayout).isShown());
        ((EditText) form.findViewById(R.id.et_account_number)).setText("qq10001");
        ((EditText) form.findViewById(R.id.et_password)).setText("game123");
        ((EditText) form.findViewById(R.id.et_name)).setText("发单员的号");
        ((EditText) form.findViewById(R.id.et_verification_moblie)).setText("13800000001");
        // the submit button (OnMultiClickListener) drops clicks within 1 s of the screen's start
        Thread.sleep(1000);
        click(AppStartTest.scrolledTo(form.findViewById(R.id.txt_submit)));
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The input dialog (MyDialogHint, shown under its class's name or simple name) that is open. */
    static android.app.Dialog inputDialog(FragmentActivity activity) {
        DialogFragment d = dialog(activity, MyDialogHint.class.getName());
        if (d == null) d = dialog(activity, MyDialogHint.class.getSimpleName());
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog();
    }

    /** Types the pay password (or other text) into the open input dialog and confirms. */
    static void pay(FragmentActivity activity, String payPass) throws InterruptedException {
        waitFor(() -> inputDialog(activity) != null);
        android.app.Dialog pay = inputDialog(activity);
        ((EditText) pay.findViewById(R.id.core_input)).setText(payPass);
        click(pay.findViewById(R.id.core_confirm));
    }

    /** Submits the order form, pays with the publisher's pay password and confirms the success: my orders open. */
    static OrderManagerActivity placeOrder(TrusteeshipaDeatilsAc form) throws Exception {
        submit(form);
        pay(form, "123456");
        waitFor(() -> dialog(form, MyDialogHint.class.getSimpleName()) != null);
        click(dialog(form, MyDialogHint.class.getSimpleName()).getDialog().findViewById(R.id.core_confirm));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderManagerActivity.class, next).setup().get();
    }

    @Test
    public void placingAnOrderPricesItByTheRanksAndItShowsInMyTrusteeshipOrders() throws Exception {
        TrusteeshipaAcNew landing = landing(startLoggedIn());
        TrusteeshipaDeatilsAc form = Robolectric.buildActivity(TrusteeshipaDeatilsAc.class, selectOrder(landing)).setup().get();
        // 铂金IV to 钻石III: 6 steps at 10 yuan, plus the 3 yuan fee; 普通托管 at 8 yuan a step, plus 2 yuan
        TextView total = form.findViewById(R.id.txt_order_pirce);
        waitFor(() -> "63".equals(total.getText().toString()));
        assertEquals("48", ((TextView) form.findViewById(R.id.text_my2)).getText().toString());
        click(AppStartTest.scrolledTo(form.findViewById(R.id.moneyLayout_li_2)));
        waitFor(() -> "50".equals(total.getText().toString()));
        assertEquals("普通托管，服务费2元", ((TextView) form.findViewById(R.id.txt_order_price_hint)).getText().toString());
        View row = trusteeshipRow(placeOrder(form), "钻石III");
        assertEquals("¥ 50.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("代练预付款 50.00 冻结", FundsTest.frozenRow(0));
    }

    /** My trusteeship orders (the MyTrusteeshipaListFr tab's list), null before the tab is made */
    static RecyclerView trusteeshipList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTrusteeshipaListFr && f.getView() != null) return f.getView().findViewById(R.id.recycleview);
        }
        return null;
    }

    /** The "me" tab of the main screen, logged in as the publisher. */
    static MainActivity meTab() throws Exception {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_sc));
        click(main.findViewById(R.id.tv_tab_user));
        return main;
    }

    /** My orders as the user opens them: 我的 → 放单 (OrderManagerActivity). */
    static OrderManagerActivity myOrders() throws Exception {
        return MyOrderListTest.openFromMeTab(meTab(), R.id.rl_release, OrderManagerActivity.class);
    }

    /** The seeded order with this serial number, opened from its row in my trusteeship orders. */
    static MyTrusteeshipaOrderDetails openOrder(String serialNo) throws Exception {
        return openRow(myOrders(), serialNo.equals("D2024T001") ? "黄金IV-铂金IV 铭文10级" : "白银III-黄金IV");
    }

    /** Switches my orders to the trusteeship tab and returns the row whose title holds the text, the list scrolled to it. */
    static View trusteeshipRow(OrderManagerActivity orders, String title) throws Exception {
        waitFor(() -> orders.findViewById(R.id.tab) instanceof ViewGroup && ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab)).getChildAt(0)).getChildCount() == 2);
        MeTabTest.tapTab(orders, R.id.tab, 1);
        RecyclerView list = trusteeshipList(orders);
        View[] found = new View[1];
        waitFor(() -> {
            for (int k = 0; list.getGlobalVisibleRect(new Rect()) && k < list.getAdapter().getItemCount() - 1 && found[0] == null; k++) {
                if (((TextView) row(list, k).findViewById(R.id.tv_title)).getText().toString().contains(title)) found[0] = row(list, k);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the detail of the row whose title holds the text in my trusteeship orders. */
    static MyTrusteeshipaOrderDetails openRow(OrderManagerActivity orders, String title) throws Exception {
        View row = trusteeshipRow(orders, title);
        Thread.sleep(400);
        AppStartTest.tap(row.findViewById(R.id.rl));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyTrusteeshipaOrderDetails.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyTrusteeshipaOrderDetails.class, next).setup().get();
    }

    @Test
    public void cancellingTheAfterSaleOfMyOrderPutsItBackToWaitingForATrainer() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T002");
        TextView state = detail.findViewById(R.id.tv_order_state);
        waitFor(() -> "待确认".equals(state.getText().toString()));
        assertEquals("取消售后", ((TextView) detail.findViewById(R.id.txt_aftersale)).getText().toString());
        click(detail.findViewById(R.id.txt_aftersale));
        waitFor(() -> "待接单".equals(state.getText().toString()));
        assertEquals("申请售后", ((TextView) detail.findViewById(R.id.txt_aftersale)).getText().toString());
    }

    @Test
    public void changingTheGamePasswordOfMyOrderShowsTheNewOne() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T001");
        TextView pass = detail.findViewById(R.id.txt_pass);
        waitFor(() -> "game001".equals(pass.getText().toString()));
        click(detail.findViewById(R.id.txt_modify_pass));
        pay(detail, "newpass9");
        waitFor(() -> "newpass9".equals(pass.getText().toString()));
        assertEquals("修改成功", LoginTest.lastToast());
    }

    @Test
    public void afterSaleWithAPictureNeedsThePayPasswordAndPutsMyOrderToBeConfirmed() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T001");
        TextView state = detail.findViewById(R.id.tv_order_state);
        waitFor(() -> "待接单".equals(state.getText().toString()));
        click(detail.findViewById(R.id.txt_aftersale));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyAftersaleAc.class.getName(), next.getComponent().getClassName());
        // the reason 代练战绩不理想 links to 更换代练: it asks for another trainer and leaves the form
        ApplyAftersaleAc change = Robolectric.buildActivity(ApplyAftersaleAc.class, next).setup().get();
        AppStartTest.tap((TextView) row(change.findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_reason_hint), "更换代练");
        waitFor(change::isFinishing);
        assertEquals("已申请更换代练，我们将在第一时间处理", LoginTest.lastToast());
        click(detail.findViewById(R.id.txt_aftersale));
        ApplyAftersaleAc apply = Robolectric.buildActivity(ApplyAftersaleAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView reasons = apply.findViewById(R.id.recyclerView);
        // 代练战绩不理想 shows its checkbox and its word, the hint on a line of its own, and a touch on its box chooses it (the row takes it)
        View second = row(reasons, 1);
        assertEquals("代练战绩不理想", ((TextView) second.findViewById(R.id.tv_reason)).getText().toString());
        AppStartTest.tappable(second.findViewById(R.id.tv_reason));
        AppStartTest.touch(second.findViewById(R.id.check));
        assertTrue(((CheckBox) row(reasons, 1).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) row(reasons, 0).findViewById(R.id.check)).isChecked());
        ((EditText) apply.findViewById(R.id.et1)).setText("20");
        // a picture goes with the application: it is uploaded after the pay password, before the request
        click(AppStartTest.scrolledTo(apply.findViewById(R.id.rl_add_photo)));
        HelpFeedbackTest.pickPicture(apply, "aftersale.jpg");
        settle();
        assertEquals(View.GONE, apply.findViewById(R.id.tv_add_img).getVisibility());
        Thread.sleep(1000);
        click(AppStartTest.scrolledTo(apply.findViewById(R.id.txt_submit)));

        pay(apply, "000000");
        waitFor(() -> inputDialog(apply) != null && ((TextView) inputDialog(apply).findViewById(R.id.core_content)).getText().toString().contains("支付密码不正确"));
        click(inputDialog(apply).findViewById(R.id.core_cancel));
        pay(apply, "123456");
        waitFor(() -> "待确认".equals(state.getText().toString()));
        assertEquals("取消售后", ((TextView) detail.findViewById(R.id.txt_aftersale)).getText().toString());
    }

    /** The text of the hint dialog (MyDialogHint) that is open. */
    static String hint(FragmentActivity activity) {
        android.app.Dialog d = inputDialog(activity);
        return d == null ? "" : ((TextView) d.findViewById(R.id.core_content)).getText().toString();
    }

    @Test
    public void aWrongPayPasswordPlacesNoOrder() throws Exception {
        startLoggedIn();
        TrusteeshipaDeatilsAc form = orderForm("白银I-黄金II");
        waitFor(() -> "32".equals(((TextView) form.findViewById(R.id.txt_order_pirce)).getText().toString()));
        submit(form);
        pay(form, "000000");
        waitFor(() -> hint(form).contains("支付密码不正确"));
        assertEquals("重新输入", ((TextView) inputDialog(form).findViewById(R.id.core_cancel)).getText().toString());
    }

    @Test
    public void tooSmallABalanceOffersARechargeInstead() throws Exception {
        startLoggedIn("trainer02", "train123");
        // 20 steps: 200 yuan and the 10 yuan fee, more than the 100.5 yuan trainer02 has free
        TrusteeshipaDeatilsAc form = orderForm("黄金IV-王者25星");
        waitFor(() -> "210".equals(((TextView) form.findViewById(R.id.txt_order_pirce)).getText().toString()));
        submit(form);
        waitFor(() -> inputDialog(form) != null);
        click(inputDialog(form).findViewById(R.id.core_confirm));
        assertEquals(RechargeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRealNameNoOrderIsPlaced() throws Exception {
        startLoggedIn("player03", "play123");
        TrusteeshipaDeatilsAc form = orderForm("白银I-黄金II");
        waitFor(() -> "32".equals(((TextView) form.findViewById(R.id.txt_order_pirce)).getText().toString()));
        submit(form);
        waitFor(() -> hint(form).contains("实名认证"));
        assertEquals("去认证", ((TextView) inputDialog(form).findViewById(R.id.core_confirm)).getText().toString());
        // 去认证 leads on to the real-name form
        click(inputDialog(form).findViewById(R.id.core_confirm));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
