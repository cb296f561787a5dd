/*
 * Drives the app's order-publishing screens under Robolectric against a StubServer created anew
 * for each test, checking both the screens and what the server's order hall lists afterwards.
 * Static helpers chain into one path: mainAs starts the app and logs in, publishScreen and
 * otherOrderScreen walk from the entry page into the evaluation, evaluate fills it and reaches
 * ReleaseOrderActivity, and release, pay and publish fill and submit the form. Network replies
 * arrive on real threads, so steps that wait on the server are followed by settle or waitFor
 * before the screen is read. The ReleaseScreenAc tests skip login and feed that screen lists read
 * from what the start caches.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.onereleaseorder.OneMoneyAc;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenAc;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** Publishing a rank order: the entry page, the evaluation (game, zone, rank, recommended price), the publish screen; editing my waiting orders from their detail. */
@RunWith(RobolectricTestRunner.class)
public class PublishOrderTest {
    /**
     * Replaced in every startServer call; stopServer closes the one the finished test used.
     */
    private StubServer server;

    /** A stand-in of its own for each test: the tests publish and edit orders, and my published list shows one page */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // JUnit runs this method even when the test failed, so the server is stopped before the
        // next test starts its own.
        server.stop();
        MyOrderListTest.forgetSubscribers();
    }

    /** The start (consent, game lists and tiers kept on the device), then password login; the main screen after. */
    static MainActivity mainAs(String account, String pass) throws InterruptedException {
        // A fresh LoadingActivity shows the consent dialog, and accepting it lets the start go on.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        click(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so this
        // wait consumes nothing.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        LoginTest.logInAndWait(account, pass);
        // MainActivity is built anew rather than from the loading screen's intent, so it opens
        // with no extras.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first view under root (root included) that matches, or null. */
    static View find(View root, Predicate<View> match) {
        // Depth-first with the parent before its children: for nested matches the outer view wins,
        // and among siblings the earlier child wins. A tree with no match returns null only after
        // every view has been visited.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view under root that shows text, or null. */
    static View withText(View root, String text) {
        // Compares the whole text exactly, so a TextView whose text merely contains the string
        // does not match. Buttons and EditTexts count too, since they are TextView subclasses.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Takes and removes the next intent that from started, checks that it targets type, and builds
     * that activity from the same intent so its extras reach it. visible() attaches the window so
     * later clicks and visible-rect checks work. Because the intent is consumed, a second call
     * sees the next one queued.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
    /** Taps a picker field and, in the popup that opens, the entries that show these texts, one after the other. */
    static void pick(FragmentActivity activity, int field, String... texts) throws InterruptedException {
        // The field is scrolled into view before the tap, and the popup it opens lives in this
        // activity's support fragment manager.
        click(AppStartTest.scrolledTo(activity.findViewById(field)));
        tapInPopups(activity.getSupportFragmentManager(), texts);
    }

    /** Taps a wheel-picker field, turns the first wheel to the entry that shows option (null: where it starts) and confirms. */
    static void confirmPicker(Activity activity, int field, String option) throws InterruptedException {
        click(AppStartTest.scrolledTo(activity.findViewById(field)));
        // The wheel is looked for in the newest dialog, the one this tap opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (option != null) {
            NumberPicker wheel = (NumberPicker) find(root, v -> v instanceof NumberPicker);
            // option must be one of the wheel's displayed values. Its position is passed as the
            // value, e.g. the third entry sets 2, which lands on that entry when the wheel's
            // minimum is 0.
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        }
        click(withText(root, "确定"));
        // Runs whatever the confirm queued on the main thread before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, with the clock moving, so that requests on real threads come back. */
    static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms of real sleep plus 100 ms of looper time, about 3 s of each.
        // This lets worker threads post their replies and lets the looper run them, along with any
        // delayed messages due by then.
        for (int k = 0; k < 30; k++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** What the stand-in's order hall lists for a guest (game 107), as text. */
    static String hall() throws Exception {
        // The base address comes from the app.server system property, falling back to the local
        // address on port 8090. The query asks for up to 100 orders of game 107.
        URL url = new URL(System.getProperty("app.server", "http://127.0.0.1:8090") + "/api.ashx?Action=LevelOrderList&GameID=107&PageSize=100");
        try (InputStream in = url.openStream()) {
            // The whole body is returned unparsed; tests compare it as a string, before against
            // after, or look for an order title in it.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Fills the evaluation (zone, ranks, rank-order type, inscription, hero count) until the recommended price shows, and goes on. */
    static ReleaseOrderActivity evaluate(ReleaseEvaluationActivity ev) throws InterruptedException {
        // Focus is given by hand, and the wait after it holds until et_game shows text, so the
        // pickers below open on a filled screen.
        ev.onWindowFocusChanged(true);
        waitFor(() -> ((TextView) ev.findViewById(R.id.et_game)).length() > 0);
        pick(ev, R.id.tv_one, "峡谷1区");
        // A rank needs two taps, the tier and then its division; the target rank on the next line
        // works the same way.
        pick(ev, R.id.tv_three, "青铜", "青铜III");
        pick(ev, R.id.tv_four, "黄金", "黄金I");
        // null keeps the wheel where it opens, and the assertion further down expects that to be
        // 排位赛.
        confirmPicker(ev, R.id.tv_wz_pai, null);
        click(AppStartTest.scrolledTo(ev.findViewById(R.id.iv_end_inscription))); // 铭文说明 shows its panel; a tap on it hides it
        click(ev.findViewById(R.id.fl_mingwen));
        assertEquals(View.GONE, ev.findViewById(R.id.fl_mingwen).getVisibility());
        ((TextView) ev.findViewById(R.id.et_inscription)).setText("5");
        ((TextView) ev.findViewById(R.id.et_hero_count)).setText("50");
        // The tap waits until the screen enables the confirm view after the typed values.
        waitFor(() -> ev.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals("排位赛", ((TextView) ev.findViewById(R.id.et_wz_pai)).getText().toString());
        click(AppStartTest.scrolledTo(ev.findViewById(R.id.tv_confirm)));
        // getGlobalVisibleRect returns true when any part of the price view is on screen.
        assertTrue("the price shows with 下一步", ev.findViewById(R.id.proposal_price).getGlobalVisibleRect(new Rect()));
        assertEquals("¥90", ((TextView) ev.findViewById(R.id.proposal_price)).getText().toString());
        // next expects the confirm tap to have started ReleaseOrderActivity.
        ReleaseOrderActivity publish = next(ev, ReleaseOrderActivity.class);
        publish.onWindowFocusChanged(true);
        // settle lets the publish screen load its data before the caller fills it.
        settle();
        return publish;
    }

    /** As test01, from the entry page's publish entry through the evaluation to the publish screen. */
    static ReleaseOrderActivity publishScreen() throws Exception {
        return publishScreen("test01", "test123");
    }

    static ReleaseOrderActivity publishScreen(String account, String pass) throws Exception {
        MainActivity main = mainAs(account, pass);
        // The fragment is found by the tag main_fr4. getView is non-null because MainActivity's
        // setup has already created the fragment's view.
        View entry = main.getSupportFragmentManager().findFragmentByTag("main_fr4").getView();
        click(entry.findViewById(R.id.ll_fd));
        // Both overloads end on the settled ReleaseOrderActivity that evaluate returns.
        return evaluate(next(main, ReleaseEvaluationActivity.class));
    }

    /** Fills the game account, deposits and role, and taps publish. */
    static void release(ReleaseOrderActivity publish) throws InterruptedException {
        ((TextView) publish.findViewById(R.id.et_account_number)).setText("qq12345");
        ((TextView) publish.findViewById(R.id.et_password)).setText("game-pass");
        ((TextView) publish.findViewById(R.id.et_security_price)).setText("20");
        ((TextView) publish.findViewById(R.id.et_efficiency_price)).setText("10");
        ((TextView) publish.findViewById(R.id.et_name)).setText("峡谷小王");
        ((TextView) publish.findViewById(R.id.et_verification_moblie)).setText("13800000001");
        // The button is scrolled into view after the fields are set, and settle then waits out the
        // server's reply to the publish.
        click(AppStartTest.scrolledTo(publish.findViewById(R.id.tv_release_order)));
        settle();
    }

    /** Publishes and answers the pay-password dialog; returns the dialog shown after. */
    static DialogFragment publish(ReleaseOrderActivity publish, String payPass) throws InterruptedException {
        // release only opens the pay dialog and pay answers it, so the two together make a whole
        // publish.
        release(publish);
        return pay(publish, payPass);
    }

    /** Answers the pay-password dialog that a publish screen shows; returns the dialog shown after. */
    static DialogFragment pay(FragmentActivity publish, String payPass) throws InterruptedException {
        // The pay dialog is tagged with MyDialogHint's full class name, while the dialog
        // afterwards is looked up by its simple name. The two lookups therefore find different
        // dialogs, and null comes back when nothing is shown under the simple name.
        DialogFragment pay = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        ((TextView) pay.getDialog().findViewById(R.id.core_input)).setText(payPass);
        click(pay.getDialog().findViewById(R.id.core_confirm));
        // settle waits for the server's answer to the pay password before the result dialog is
        // looked up.
        settle();
        return (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName());
    }

    @Test
    public void publishRankOrderFromTheEntryPage() throws Exception {
        // Logs in as test01 and ends on the publish screen reached from the filled evaluation.
        ReleaseOrderActivity publish = publishScreen();
        DialogFragment done = publish(publish, "123456");

        assertNotNull("the success dialog", done);
        // startsWith, since the success text goes on after these words.
        assertTrue(((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString().startsWith("发布订单成功"));
        // The hall title is built from the picks made in evaluate: the current tier and division,
        // a dash, then the target tier and division.
        assertTrue("the hall lists the new order", hall().contains("青铜 青铜III-黄金 黄金I"));
        // its price is frozen, not paid, while it runs
        MeTabTest.assertFunds("test01", "test123", "2043.00", "1633.00");
    }

    @Test
    public void wrongPayPasswordPublishesNothing() throws Exception {
        ReleaseOrderActivity publish = publishScreen();
        // The hall is read before publishing, so the check below compares the whole listing rather
        // than one title.
        String before = hall();
        DialogFragment retry = publish(publish, "999999");

        // The result dialog shows this error text where the success text would otherwise be.
        assertEquals("支付密码不正确", ((TextView) retry.getDialog().findViewById(R.id.core_content)).getText().toString());
        assertEquals(before, hall());
    }

    @Test
    public void withoutRealNameNothingIsPublished() throws Exception {
        ReleaseOrderActivity publish = publishScreen("noname04", "noname123");
        String before = hall();
        release(publish);

        // release alone reaches this hint, which shows with no pay step before it, and the hall
        // stays unchanged.
        DialogFragment hint = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        assertEquals("发布订单前请先完成实名认证", ((TextView) hint.getDialog().findViewById(R.id.core_content)).getText().toString());
        assertEquals(before, hall());
        // 去认证 leads on to the real-name form
        click(hint.getDialog().findViewById(R.id.core_confirm));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooSmallBalanceAsksForRechargeAndPublishesNothing() throws Exception {
        // lowbal05 is expected to hold less than the order needs; the hint's text names the
        // missing amount.
        ReleaseOrderActivity publish = publishScreen("lowbal05", "lowbal123");
        String before = hall();
        release(publish);

        DialogFragment hint = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        // startsWith, since the hint goes on after the amount.
        assertTrue(((TextView) hint.getDialog().findViewById(R.id.core_content)).getText().toString().startsWith("您的余额不足，还需充值70元"));
        assertEquals(before, hall());
        // 知道了 closes the hint, 返回 leaves the form
        click(hint.getDialog().findViewById(R.id.core_cancel));
        click(publish.findViewById(R.id.ll_left));
        // isFinishing turns true once the activity has called finish.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void leavingWithoutPublishingKeepsTheFormButNotTheGamePassword() throws Exception {
        // Only the intent of the screen that publishScreen reached is kept, so both screens below
        // open with the same extras.
        Intent opened = publishScreen().getIntent();
        // A second screen from that intent, given focus through the controller and settled so its
        // own loading is done before typing.
        ActivityController<ReleaseOrderActivity> left = Robolectric.buildActivity(ReleaseOrderActivity.class, opened).setup().visible().windowFocusChanged(true);
        settle();
        ((TextView) left.get().findViewById(R.id.et_account_number)).setText("qq12345");
        ((TextView) left.get().findViewById(R.id.et_password)).setText("game-pass");
        // Back first, then pause, stop and destroy, so every lifecycle step of a real exit runs
        // before the third screen opens.
        click(left.get().findViewById(R.id.ll_left));
        left.pause().stop().destroy();

        // A third screen from the same intent; what it shows comes from what the app kept after
        // the second one closed.
        ReleaseOrderActivity again = Robolectric.buildActivity(ReleaseOrderActivity.class, opened).setup().visible().windowFocusChanged(true).get();
        settle();
        assertEquals("qq12345", ((TextView) again.findViewById(R.id.et_account_number)).getText().toString());
        // The account number must come back while the game password field stays empty.
        assertEquals("", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void leavingTheOtherOrderScreenWithoutPublishingKeepsNoGamePassword() throws Exception {
        Intent opened = otherOrderScreen(mainAs("test01", "test123")).getIntent();
        // Unlike the rank screen, this one is built without windowFocusChanged.
        ActivityController<ReleaseOthersActiviy> left = Robolectric.buildActivity(ReleaseOthersActiviy.class, opened).setup().visible();
        settle();
        ((TextView) left.get().findViewById(R.id.et_account_number)).setText("qq12345");
        ((TextView) left.get().findViewById(R.id.et_password)).setText("game-pass");
        // Here the back view is scrolled into view before the tap.
        click(AppStartTest.scrolledTo(left.get().findViewById(R.id.ll_left)));
        left.pause().stop().destroy();

        ReleaseOthersActiviy again = Robolectric.buildActivity(ReleaseOthersActiviy.class, opened).setup().visible().get();
        settle();
        assertEquals("qq12345", ((TextView) again.findViewById(R.id.et_account_number)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void guestOnTheEntryPageIsSentToLogIn() throws Exception {
        // There is no mainAs call here: MainActivity is built without the start and login, so the
        // user is a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.getSupportFragmentManager().findFragmentByTag("main_fr4").getView();
        click(entry.findViewById(R.id.ll_fd));
        assertEquals(FastLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The assertion above consumed the first intent, so this one checks the intent that ll_1
        // started.
        click(entry.findViewById(R.id.ll_1));
        assertEquals(FastLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishOtherOrderFromTheEvaluation() throws Exception {
        MainActivity main = mainAs("test01", "test123");
        // publishOtherOrder also pays, so done is the result dialog.
        DialogFragment done = publishOtherOrder(main);
        assertTrue(((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString().startsWith("发布订单成功"));
        assertTrue("the hall lists the new order", hall().contains("陪练十局 巅峰赛冲分"));
        // 确认: the main screen goes on to my published orders, with the publish's note
        click(done.getDialog().findViewById(R.id.core_cancel));
        // The intent is read from main, not from the other-order screen, because the assertion
        // expects main to start OrderManagerActivity.
        OrderManagerActivity orders = next(main, OrderManagerActivity.class);
        // The bean extra is a serialized RSucIntentBean, and its game id must be 107, the game the
        // hall query lists.
        assertEquals("107", ((RSucIntentBean) orders.getIntent().getSerializableExtra("bean")).getGameId());
    }

    /** From the entry page's publish entry and the evaluation's "自定义发布" to the other-order screen, filled and published; returns the dialog shown after. */
    static DialogFragment publishOtherOrder(MainActivity main) throws Exception {
        // otherOrderScreen has already consumed the intents up to this screen; settle lets it load
        // before the zone wheel is turned.
        ReleaseOthersActiviy others = otherOrderScreen(main);
        settle();
        // Turns the zone wheel to 安卓微信区, which must be one of its displayed values.
        confirmPicker(others, R.id.tv_area_mask, "安卓微信区");
        ((TextView) others.findViewById(R.id.et_order_task)).setText("陪练十局 巅峰赛冲分");
        ((TextView) others.findViewById(R.id.et_order_price)).setText("66");
        ((TextView) others.findViewById(R.id.et_leveling_time)).setText("24");
        ((TextView) others.findViewById(R.id.et_security_price)).setText("20");
        ((TextView) others.findViewById(R.id.et_efficiency_price)).setText("10");
        ((TextView) others.findViewById(R.id.et_account_number)).setText("qq12345");
        ((TextView) others.findViewById(R.id.et_password)).setText("game-pass");
        ((TextView) others.findViewById(R.id.et_name)).setText("峡谷小王");
        ((TextView) others.findViewById(R.id.et_verification_moblie)).setText("13800000001");
        // The publish view is scrolled into view before the tap, and settle waits for the reply
        // that opens the pay dialog.
        click(AppStartTest.scrolledTo(others.findViewById(R.id.tv_release)));
        settle();
        // pay accepts any FragmentActivity, so it serves this screen as well as the rank one.
        return pay(others, "123456");
    }

    /** From the entry page's publish entry and the evaluation's "自定义发布" to the other-order screen. */
    static ReleaseOthersActiviy otherOrderScreen(MainActivity main) throws Exception {
        View entry = main.getSupportFragmentManager().findFragmentByTag("main_fr4").getView();
        click(entry.findViewById(R.id.ll_fd));
        ReleaseEvaluationActivity ev = next(main, ReleaseEvaluationActivity.class);
        // Same start as evaluate: focus is given by hand, then the wait holds until the game field
        // is filled.
        ev.onWindowFocusChanged(true);
        waitFor(() -> ((TextView) ev.findViewById(R.id.et_game)).length() > 0);
        // Picking 自定义发布 on the type wheel shows a hint dialog instead of going on.
        confirmPicker(ev, R.id.tv_wz_pai, "自定义发布");
        DialogFragment hint = (DialogFragment) ev.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        // Confirming the hint starts ReleaseOthersActiviy from the evaluation, and next then takes
        // that intent.
        click(hint.getDialog().findViewById(R.id.core_confirm));
        return next(ev, ReleaseOthersActiviy.class);
    }

    /** The entry that shows text in the popups that fm shows, the newest popup first, or null. */
    static View inPopups(FragmentManager fm, String text) {
        // The list is copied because it is reversed in place, and reversed so that fragments added
        // later are searched first.
        List<Fragment> popups = new ArrayList<>(fm.getFragments());
        Collections.reverse(popups);
        for (Fragment f : popups) {
            // Fragments that are not dialogs, or whose dialog is missing or not showing, are
            // skipped.
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            View entry = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
            if (entry != null) return entry;
        }
        return null;
    }

    /** Taps, one after the other, the entries that show these texts in the popups that fm shows. */
    static void tapInPopups(FragmentManager fm, String... texts) throws InterruptedException {
        for (String text : texts) {
            // waitFor keeps only a yes or no, so the entry is looked up again for the tap.
            waitFor(() -> inPopups(fm, text) != null);
            click(inPopups(fm, text));
            // settle runs after every tap, so the popup for the next text has opened before it is
            // looked for.
            settle();
        }
    }

    /** Types into the number-keyboard dialog shown under tag and confirms it. */
    static void enterNumber(FragmentManager fm, String tag, String number) throws InterruptedException {
        // tag names the dialog fragment in fm; the digits go into its edit1_2 field.
        Dialog d = ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        ((TextView) d.findViewById(R.id.edit1_2)).setText(number);
        click(withText(d.getWindow().getDecorView(), "确定"));
        settle();
    }

    /** OneMoneyAc has no starter in the app; it is opened as it opens itself (no extras). */
    @Test
    public void publishFixedPriceOrder() throws Exception {
        // The MainActivity that mainAs returns is left unused; the test needs only the start and
        // login to have run.
        mainAs("test01", "test123");
        OneMoneyAc one = Robolectric.buildActivity(OneMoneyAc.class).setup().visible().get();
        settle();
        // The selecting fragment is taken as the first fragment in the activity's manager.
        Fragment select = one.getSupportFragmentManager().getFragments().get(0);
        // This screen's popups live in that fragment's child manager, not the activity's, so
        // tapInPopups and enterNumber are given this one.
        FragmentManager popups = select.getChildFragmentManager();
        click(select.getView().findViewById(R.id.game_title));
        settle();
        // The game list is taken as the first popup in the child manager.
        View games = ((DialogFragment) popups.getFragments().get(0)).getDialog().getWindow().getDecorView();
        // The game's name view sits in a row, and the tap goes to layout1 inside that row.
        click(((View) withText(games, "王者荣耀").getParent()).findViewById(R.id.layout1));
        settle();
        tapInPopups(popups, "峡谷1区");
        // The zone popup is closed through 确定 in whichever dialog is newest.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        settle();
        click(select.getView().findViewById(R.id.rw_text_cm));
        settle();
        // Four taps in one popup sequence: the current tier and division, then the target tier and
        // division.
        tapInPopups(popups, "青铜", "青铜III", "黄金", "黄金I");
        // wzry1 and wzry2 tag the two number keyboards; the values match what evaluate types into
        // et_inscription and et_hero_count.
        enterNumber(popups, "wzry1", "5");
        enterNumber(popups, "wzry2", "50");
        // This screen joins the two ranks with a double dash, while the hall title checked below
        // uses a single one.
        assertEquals("青铜 青铜III--黄金 黄金I", ((TextView) select.getView().findViewById(R.id.rw_text_cm)).getText().toString());
        click(select.getView().findViewById(R.id.next_text));
        settle();
        ReleaseOrderActivity publish = next(one, ReleaseOrderActivity.class);
        publish.onWindowFocusChanged(true);
        settle();
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
        // how many times the title occurs: "aXbX" split on X gives three pieces, i.e. two
        // occurrences. Counting rather than using contains means an order already listed with the
        // same title cannot pass the check.
        int before = hall().split("青铜 青铜III-黄金 黄金I", -1).length;
        DialogFragment done = publish(publish, "123456");

        assertTrue(((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString().startsWith("发布订单成功"));
        // One more occurrence than before shows that one new order was listed.
        assertEquals("the hall lists the new order", before + 1, hall().split("青铜 青铜III-黄金 黄金I", -1).length);
    }

    /** My waiting rank order, edited from its detail ("编辑订单"): the evaluation again, then saved with the pay password; the detail shows the new zone and title. */
    @Test
    public void editRankOrderFromItsDetail() throws Exception {
        MainActivity main = MyOrderListTest.openMeTab("test01", "test123");
        // Empties the queue of intents started so far, so those read later are only the ones
        // started from here on.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The title given is the order's title before the edit; after the edit, the check at the
        // end expects the hall-style rank title.
        MyOrderDetailAc detail = MyOrderDetailTest.publishedDetail(main, R.id.order_tv2, "青铜III到黄金I 全程不用英雄");
        assertEquals("编辑订单", MyOrderDetailTest.text(detail, R.id.tv_state3));
        MyOrderDetailTest.tap(detail.findViewById(R.id.tv_state3));
        // peek, so the evaluation's intent stays queued for next to take.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The same evaluate as for a new publish; the screen it ends on is an edit screen, as its
        // button label shows.
        ReleaseOrderActivity edit = evaluate(next(detail, ReleaseEvaluationActivity.class));
        assertEquals("保存订单", ((TextView) edit.findViewById(R.id.tv_release_order)).getText().toString());
        // publish fills the form and pays just as it does for a new order.
        DialogFragment done = publish(edit, "123456");

        assertEquals("修改订单成功！", ((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString());
        click(done.getDialog().findViewById(R.id.core_confirm));
        // The detail refreshes after the confirm; waitFor polls until its title carries the new
        // rank text.
        waitFor(() -> MyOrderDetailTest.text(detail, R.id.tv_order_title).contains("青铜 青铜III-黄金 黄金I"));
        assertTrue(MyOrderDetailTest.text(detail, R.id.tv_details_area).contains("峡谷1区"));
    }

    /** My waiting other order, edited from its detail: the other-order screen again, filled with the order, saved with a new title and price; the detail shows them. */
    @Test
    public void editOtherOrderFromItsDetail() throws Exception {
        MainActivity main = mainAs("test01", "test123");
        // The other order is published earlier in this same test, so the server has an order to
        // edit.
        publishOtherOrder(main);
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        // Empties the queue of started intents, as in the rank edit test, before the detail is
        // opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        MyOrderDetailAc detail = MyOrderDetailTest.publishedDetail(main, R.id.order_tv2, "陪练十局 巅峰赛冲分");
        MyOrderDetailTest.tap(detail.findViewById(R.id.tv_state3));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // This time the detail starts the other-order screen directly, with no evaluation before
        // it.
        ReleaseOthersActiviy edit = next(detail, ReleaseOthersActiviy.class);
        settle();
        // The screen comes back filled from the order, with the price and account number as
        // published.
        assertEquals("66", ((TextView) edit.findViewById(R.id.et_order_price)).getText().toString());
        assertEquals("qq12345", ((TextView) edit.findViewById(R.id.et_account_number)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_order_task)).setText("陪练二十局 巅峰赛冲分");
        ((TextView) edit.findViewById(R.id.et_order_price)).setText("99");
        click(AppStartTest.scrolledTo(edit.findViewById(R.id.tv_release)));
        settle();
        // The edit is saved through the same pay dialog as a publish.
        DialogFragment done = pay(edit, "123456");

        assertEquals("修改订单成功！", ((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString());
        click(done.getDialog().findViewById(R.id.core_confirm));
        waitFor(() -> MyOrderDetailTest.text(detail, R.id.tv_order_title).contains("陪练二十局 巅峰赛冲分"));
        // The price view shows the bare number, with no currency sign.
        assertEquals("99", MyOrderDetailTest.text(detail, R.id.tv_price));
        // 66 frozen at publishing, 99 after the edit
        MeTabTest.assertFunds("test01", "test123", "2043.00", "1642.00");
    }

    /** The start (consent), until the games, zones and ranks are kept on the device. */
    static void started() throws InterruptedException {
        // Same start as mainAs but with no login; the wait is on the two cached lists that the
        // ReleaseScreenAc tests read, not on a next screen.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        click(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        // Both lists must be non-empty before the wait ends.
        waitFor(() -> !TrusteeshipTest.cached(Constants.T_GameZoneServerList).isEmpty() && !TrusteeshipTest.cached(Constants.T_GameTierlist).isEmpty());
    }

    /** ReleaseScreenAc has no starter in the app: it is opened as its initView reads the intent (PopType; GameID and the list of games, zones or ranks). */
    static ReleaseScreenAc releaseScreen(int popType, String gameId, Serializable list) {
        // Built against the application context; a null gameId or list goes in as a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseScreenAc.class)
                .putExtra("PopType", popType).putExtra("GameID", gameId).putExtra("list", list);
        return Robolectric.buildActivity(ReleaseScreenAc.class, intent).setup().visible().get();
    }

    /** The games (with their zones) that the start keeps. */
    static Serializable games() {
        // Parsed from the cached JSON and copied into an ArrayList, which is Serializable, so it
        // can be passed to putExtra.
        return new ArrayList<>(GsonTools.fromJsonArray(TrusteeshipTest.cached(Constants.T_GameZoneServerList), GameZoneServerListBean.class));
    }

    /** The zones of a game that the start keeps. */
    static Serializable zones(int gameId) {
        for (GameZoneServerListBean game : GsonTools.fromJsonArray(TrusteeshipTest.cached(Constants.T_GameZoneServerList), GameZoneServerListBean.class)) {
            // Copies the matching game's zones; a game id that is not in the cache gives null.
            if (game.getGameID() == gameId) return new ArrayList<>(game.getZoneList());
        }
        return null;
    }

    /** The ranks of a game that the start keeps. */
    static Serializable ranks(int gameId) {
        for (GameTierBean game : GsonTools.fromJsonArray(TrusteeshipTest.cached(Constants.T_GameTierlist), GameTierBean.class)) {
            // Copies the matching game's tiers; a game id that is not in the cache gives null.
            if (game.getGameID() == gameId) return new ArrayList<>(game.getTierList());
        }
        return null;
    }

    /** A zone of these servers. */
    static GameZoneServerListBean.ZoneListBean zone(String name, List<String> servers) {
        GameZoneServerListBean.ZoneListBean zone = new GameZoneServerListBean.ZoneListBean();
        zone.setZoneName(name);
        zone.setServerList(new ArrayList<>());
        // Each name becomes a server entry in the order given, duplicates included.
        for (String server : servers) {
            GameZoneServerListBean.ZoneListBean.ServerListBean s = new GameZoneServerListBean.ZoneListBean.ServerListBean();
            s.setServerName(server);
            zone.getServerList().add(s);
        }
        return zone;
    }

    /** Servers prefix+from .. prefix+to, e.g. 峡谷1区 .. 峡谷17区. */
    static List<String> servers(String prefix, int from, int to) {
        List<String> names = new ArrayList<>();
        // Both ends are inclusive: servers("微信", 1, 16) gives 16 names, 微信1区 to 微信16区, and from
        // greater than to gives an empty list.
        for (int k = from; k <= to; k++) names.add(prefix + k + "区");
        return names;
    }

    @Test
    public void releaseScreenPicksAPopularGame() throws Exception {
        started();
        // Pop type 1 with no game id opens the game list.
        ReleaseScreenAc screen = releaseScreen(1, null, games());
        // The test expects 王者荣耀 in row 1 of the game list.
        View popular = TrusteeshipTest.row(screen.findViewById(R.id.game_recycleview), 1);
        // The parent of the name view is the item that takes the tap.
        click((View) withText(popular, "王者荣耀").getParent());
        assertTrue("the pick closes the screen", screen.isFinishing());
        // The picked game is expected first in the list that DBUtils returns.
        assertEquals("王者荣耀", DBUtils.getAllGameEntity().get(0).getName());
    }

    @Test
    public void releaseScreenOpensForTheCurrentRank() throws Exception {
        started();
        // Pop type 3, with game 107 and its cached ranks.
        ReleaseScreenAc screen = releaseScreen(3, "107", ranks(107));
        assertEquals("当前段位", ((TextView) screen.findViewById(R.id.tv_pop_title)).getText().toString());
        // no rank chosen yet: 铂金 is shown
        View platinum = withText(screen.findViewById(R.id.recycleview_right), "铂金II");
        assertNotNull(platinum);
        click(platinum);
        assertTrue("the pick closes the screen", screen.isFinishing());
    }

    @Test
    public void releaseScreenOpensForTheCurrentRankOfAGameWithoutTheDefaultRank() throws Exception {
        started();
        // 和平精英's ranks have no 白金, the current rank's default: the first rank is shown
        ReleaseScreenAc screen = releaseScreen(3, "124", ranks(124));
        View bronze = withText(screen.findViewById(R.id.recycleview_right), "青铜V");
        assertNotNull(bronze);
        click(bronze);
        assertTrue("the pick closes the screen", screen.isFinishing());
    }

    @Test
    public void releaseScreenTitlesZoneGroupsByTheirFirstAndLastServer() throws Exception {
        started();
        // 17 names, 峡谷1区 to 峡谷17区, with 默认服 put in front, making 18 servers.
        List<String> qq = servers("峡谷", 1, 17);
        qq.add(0, "默认服");
        // The zones are built in the test rather than taken from the cache, so the server counts
        // are known: 18 for 安卓QQ区 and 16 for 安卓微信区.
        ReleaseScreenAc screen = releaseScreen(2, "107", new ArrayList<>(Arrays.asList(zone("安卓QQ区", qq), zone("安卓微信区", servers("微信", 1, 16)))));
        RecyclerView groups = screen.findViewById(R.id.recycleview_right);
        // The expected titles run in fifteens from the first numbered server, 1 to 15 and then 16
        // to 17, and 默认服 appears in neither title.
        assertNotNull(HallTest.row(groups, R.id.tv_title, "峡谷1区-峡谷15区"));
        assertNotNull(HallTest.row(groups, R.id.tv_title, "峡谷16区-峡谷17区"));
        // Tapping the other zone on the left refills the same right-hand list.
        click(withText(screen.findViewById(R.id.recycleview_left), "安卓微信区"));
        assertNotNull(HallTest.row(groups, R.id.tv_title, "微信1区-微信15区"));
        // A group with a single server is titled with that server's name twice.
        assertNotNull(HallTest.row(groups, R.id.tv_title, "微信16区-微信16区"));
    }

    /** Types the query into the screen's search box and taps the result that shows value: the screen closes. */
    static void searchAndPick(ReleaseScreenAc screen, String query, String value) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_search)).setText(query);
        // The search runs off the typed text, and settle gives it time to fill its results.
        settle();
        View found = withText(screen.findViewById(R.id.search_recyclerview), value);
        assertNotNull(value + " is found", found);
        click(found);
        assertTrue("the pick closes the screen", screen.isFinishing());
    }

    @Test
    public void releaseScreenSearchFindsGamesZonesAndRanks() throws Exception {
        started();
        // One search per pop type, each on a fresh screen: games, then the zones of game 100, then
        // the ranks of game 107.
        searchAndPick(releaseScreen(1, null, games()), "英雄", "英雄联盟");
        searchAndPick(releaseScreen(2, "100", zones(100)), "zuan", "电信 祖安");
        searchAndPick(releaseScreen(3, "107", ranks(107)), "zuanshi", "钻石 钻石IV");
    }
}
