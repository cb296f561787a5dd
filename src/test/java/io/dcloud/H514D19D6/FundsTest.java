package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.user.PresentationNoteAc;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.BillDetailActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.FrozenDetailActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/**
 * Funds, from the "me" tab: the wallet, recharge (payment answers unpaid), withdrawal accounts, withdrawing
 * (pay password and balance checks) and the fund, withdrawal and frozen details that show it afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in, opens the main screen on the "me" tab and waits until it has fetched the user info. */
    static View meTab(String account, String pass) throws InterruptedException {
        Thread.sleep(350);
        PassLoginActivity login = LoginTest.logIn(account, pass);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        waitFor(() -> SPHelper.getUserInfoList(main) != null && Util.getUid().equals(SPHelper.getUserInfoList(main).getUID()));
        return main.getSupportFragmentManager().findFragmentByTag("main_fr3").getView();
    }

    /** The frozen details (资金管理 → 冻结明细) of the account logged in: row k's type, amount and state, e.g. "代练预付款 50.00 冻结". */
    static String frozenRow(int k) throws InterruptedException {
        FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
        FrozenDetailActivity frozen = open(row(funds.findViewById(R.id.recycleview), 5, R.id.item), FrozenDetailActivity.class);
        return rowText(rowOf(row(frozen.findViewById(R.id.recycleview), k, R.id.item)));
    }

    /** The fund details (资金管理 → 资金明细) of the account logged in, once their list (全部, newest first) starts with these rows. */
    static FundDetailsActivity fundDetails(String... newest) throws InterruptedException {
        FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
        FundDetailsActivity details = open(row(funds.findViewById(R.id.recycleview), 3, R.id.item), FundDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.recycleview);
        waitFor(() -> rows(list).size() >= newest.length && rows(list).subList(0, newest.length).equals(Arrays.asList(newest)));
        return details;
    }

    /** The bill of the newest row (BillDetailActivity): each amount line it shows as its label and amount, e.g. "获赔保证金 ¥5.0", then its 服务费 line (rl_charge) where it shows one */
    static List<String> bill(FundDetailsActivity details) throws InterruptedException {
        BillDetailActivity bill = open(row(details.findViewById(R.id.recycleview), 0, R.id.item), BillDetailActivity.class);
        List<String> lines = new ArrayList<>();
        for (int[] line : new int[][]{{R.id.tv_instructions1, R.id.tv_instructions1_price}, {R.id.tv_instructions2, R.id.tv_instructions2_price}}) {
            if (!bill.findViewById(line[0]).isShown() && !bill.findViewById(line[1]).isShown()) continue;
            AppStartTest.tappable(bill.findViewById(line[0]));
            AppStartTest.tappable(bill.findViewById(line[1]));
            lines.add(MyOrderDetailTest.labelled(bill, line[0], line[1]));
        }
        if (bill.findViewById(R.id.rl_charge).isShown()) lines.add("服务费 " + ((TextView) bill.findViewById(R.id.tv_charge)).getText());
        return lines;
    }

    /** A details row (fund, frozen, withdrawal) as its description, amount and type, e.g. "代练预付款 50.00 冻结". */
    private static String rowText(View row) {
        return ((TextView) row.findViewById(R.id.tv_describe)).getText() + " " + ((TextView) row.findViewById(R.id.tv_detailed)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_type)).getText();
    }

    /** The rows that a details list shows (its footer left out). */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            scrollTo(list, p);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && holder.itemView.findViewById(R.id.tv_type) != null) rows.add(rowText(holder.itemView));
        }
        return rows;
    }

    /** Chooses a details screen's filter (筛选) by tapping the word of the choice, and waits until its list shows just these rows. */
    static void filter(Activity details, String word, List<String> shown) throws InterruptedException {
        click(details.findViewById(R.id.tv_right));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        click(text(search.findViewById(R.id.recycleview), word));
        RecyclerView list = details.findViewById(R.id.recycleview);
        waitFor(() -> rows(list).equals(shown));
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    static <T extends Activity> T open(View view, Class<T> type) throws InterruptedException {
        slowClick(view);
        Context context = view.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        Intent next = shadowOf((Activity) context).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A tap on a view whose OnMultiClickListener was made just now: it drops taps within 700 ms of its making. */
    static void slowClick(View view) throws InterruptedException {
        Thread.sleep(750);
        AppStartTest.tap(view);
    }

    /** The view with this id in the list's row at position, once that row holds it (a header or footer doesn't). */
    static View row(RecyclerView list, int position, int id) throws InterruptedException {
        waitFor(() -> inRow(list, position, id) != null);
        return inRow(list, position, id);
    }

    private static View inRow(RecyclerView list, int position, int id) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
        scrollTo(list, position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /** Scrolls the list to the row at position, as a user does, and lets it lay out. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows this text (a list is scrolled through, row by row), or null. */
    static View find(View root, String text) {
        int rows = root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null ? ((RecyclerView) root).getAdapter().getItemCount() : 1;
        for (int p = 0; p < rows; p++) {
            if (root instanceof RecyclerView) scrollTo((RecyclerView) root, p);
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /** Waits for a view under root that shows this text. */
    static View text(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Types the pay password into the open MyDialogHint input and confirms it. */
    static void payPassword(FragmentActivity activity, String pass) throws InterruptedException {
        View dialog = hint(activity);
        ((EditText) dialog.findViewById(R.id.core_input)).setText(pass);
        click(dialog.findViewById(R.id.core_confirm));
    }

    /** The view of the MyDialogHint that is open (shown under its class's name or simple name). */
    static View hint(FragmentActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> hintFragment(activity) != null && hintFragment(activity).getView() != null);
        return hintFragment(activity).getView();
    }

    /** The MyDialogHint shown last (a dialog being dismissed no longer counts). */
    private static DialogFragment hintFragment(FragmentActivity activity) {
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.isAdded() && !f.isRemoving()) last = (DialogFragment) f;
        }
        return last;
    }

    @Test
    public void walletShowsBalancesAndMallEntrances() throws Exception {
        WalletActivity wallet = open(meTab("funds08", "fund123").findViewById(R.id.rl_wallet), WalletActivity.class);
        assertEquals("300.00", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("250.00", ((TextView) wallet.findViewById(R.id.tv_have_price)).getText().toString());
        assertEquals("50.00", ((TextView) wallet.findViewById(R.id.tv_frozen_price)).getText().toString());
        RecyclerView entrances = wallet.findViewById(R.id.recycleview);
        waitFor(() -> entrances.getAdapter().getItemCount() > 0);
        // the banner, once its picture shows, opens its link (share/WalletAd) in the web page, and the stand-in serves it
        ImageView banner = wallet.findViewById(R.id.iv_guang);
        waitFor(() -> banner.getDrawable() != null && shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        WebView web = open(banner, BaseWebActivity.class).findViewById(R.id.web_view);
        assertTrue(MeMessagesCouponsTest.get(shadowOf(web).getLastLoadedUrl()).contains("钱包活动"));
    }

    @Test
    public void rechargeByAlipayBankCardOrWechatIsNotPaidAndTheBalanceStays() throws Exception {
        RechargeActivity recharge = open(meTab("funds08", "fund123").findViewById(R.id.rl_cz), RechargeActivity.class);
        TextView available = recharge.findViewById(R.id.ky_money_text);
        waitFor(() -> available.getText().toString().contains("250.00"));
        EditText amount = recharge.findViewById(R.id.et_num);
        amount.getText().append("12.5");
        assertEquals("the amount is whole yuan (the screen reads it as a whole number)", "125", amount.getText().toString());
        amount.setText("100");
        click(recharge.findViewById(R.id.tv_confirm));
        waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("") != null);
        View sheet = ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("")).getView();
        assertEquals("￥101", ((TextView) sheet.findViewById(R.id.mone_num_text)).getText().toString());
        slowClick(rowOf(text(sheet.findViewById(R.id.recyclerView), "支付宝支付")).findViewById(R.id.rl_content));
        click(sheet.findViewById(R.id.text_ok));
        waitFor(() -> "支付失败".equals(lastToast()));

        click(recharge.findViewById(R.id.tv_confirm));
        waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("") != null);
        View bankSheet = ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("")).getView();
        slowClick(rowOf(text(bankSheet.findViewById(R.id.recyclerView), "银行卡支付")).findViewById(R.id.rl_content));
        click(bankSheet.findViewById(R.id.text_ok));
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertTrue(MeMessagesCouponsTest.get(shadowOf(recharge).getNextStartedActivity().getDataString()).contains("本页不收款"));

        shadowOf(recharge.getApplication()).checkActivities(true);
        click(recharge.findViewById(R.id.tv_confirm));
        waitFor(() -> recharge.getSupportFragmentManager().findFragmentByTag("") != null);
        click(((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.text_ok));
        waitFor(() -> "无法打开支付，请确认是否已安装".equals(lastToast()));

        RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView after = again.findViewById(R.id.ky_money_text);
        waitFor(() -> after.getText().length() > 0);
        assertEquals("可用资金: 250.00元", after.getText().toString());
    }

    @Test
    public void bindingAWithdrawalAccountNeedsTheSmsCode() throws Exception {
        View me = MeTabTest.meTab("trainer02", "train123");
        click(me.findViewById(R.id.rl_tx));
        WithdrawalsAccountActivity account = open(hint((FragmentActivity) me.getContext()).findViewById(R.id.core_confirm), WithdrawalsAccountActivity.class);
        TextView phone = account.findViewById(R.id.tv_phone);
        waitFor(() -> phone.getText().length() > 0);
        click(account.findViewById(R.id.ll_select));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = findWheel(picker);
        wheel.setValue(1);
        click(find(picker, "确定"));
        assertEquals("工商银行", ((TextView) account.findViewById(R.id.tv_bank_name)).getText().toString());
        // the name is the account's real name, which can't be typed over
        TextView name = account.findViewById(R.id.et_name);
        waitFor(() -> "张伟".equals(name.getText().toString()));
        ((EditText) account.findViewById(R.id.et_account)).setText("6222000033334444");

        ((EditText) account.findViewById(R.id.et_ems)).setText("000000");
        click(account.findViewById(R.id.tv_confirm));
        waitFor(() -> "验证码错误或已失效".equals(lastToast()));

        click(account.findViewById(R.id.tv_get_ems));
        waitFor(() -> account.getSupportFragmentManager().findFragmentByTag("pics") != null);
        DialogFragment chooser = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("pics");
        slowClick(row(chooser.getView().findViewById(R.id.lv_choose), 0, R.id.tv_content));
        waitFor(() -> server.smsCode("13800000002") != null);
        ((EditText) account.findViewById(R.id.et_ems)).setText(server.smsCode("13800000002"));
        click(account.findViewById(R.id.tv_confirm));
        waitFor(() -> LoginTest.toastShown("绑定成功"));

        FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
        waitFor(() -> SPHelper.getUserInfoList(funds).getBankAcc().equals("6222000033334444"));
    }

    @Test
    public void withdrawingChecksThePayPasswordThenShowsInTheDetails() throws Exception {
        WithdrawalsActivity withdraw = open(meTab("draw12", "draw123").findViewById(R.id.rl_tx), WithdrawalsActivity.class);
        TextView bank = withdraw.findViewById(R.id.tv_bank_number);
        waitFor(() -> bank.getText().toString().contains("6222000055556666"));
        EditText amount = withdraw.findViewById(R.id.et_withdrawals);
        amount.getText().append("25.1");
        assertEquals("whole yuan only", "251", amount.getText().toString());
        assertFalse("more than the available 250 can't be asked for", withdraw.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals("输入金额超过可用资金", ((TextView) withdraw.findViewById(R.id.tv_available_capital)).getText().toString());
        amount.setText("80");
        PresentationNoteAc note = open(withdraw.findViewById(R.id.tv_confirm), PresentationNoteAc.class);

        click(note.findViewById(R.id.tv3));
        payPassword(note, "111111");
        waitFor(() -> "支付密码不正确".equals(lastToast()));
        click(hint(note).findViewById(R.id.core_cancel));
        payPassword(note, "246810");
        waitFor(() -> "申请提现成功".equals(lastToast()));
        assertTrue(note.isFinishing());

        FundDetailsActivity details = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        View withdrawal = rowOf(text(details.findViewById(R.id.recycleview), "-80"));
        assertEquals("提现", ((TextView) withdrawal.findViewById(R.id.tv_type)).getText().toString());
        // the seeded recharge of November (2026-11-20) carries its month, whether it is the first row or the one after the withdrawal
        TextView month = rowOf(text(details.findViewById(R.id.recycleview), "+300")).findViewById(R.id.tv_month);
        assertTrue(month.isShown());
        assertEquals("11月", month.getText().toString());
        assertEquals(Arrays.asList("实际到账 ¥80", "服务费 ¥0.00"), bill(details));
        // a choice of the filters narrows the list to its rows (draw12 has a recharge too)
        filter(details, "提现", Arrays.asList(rowText(withdrawal)));
        filter(details, "充值", Arrays.asList("充值300元 +300 充值"));
        FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
        WithdrawalsDetailsActivity withdrawals = open(row(funds.findViewById(R.id.recycleview), 4, R.id.item), WithdrawalsDetailsActivity.class);
        List<String> applied = Arrays.asList(rowText(rowOf(text(withdrawals.findViewById(R.id.recycleview), "-80.00"))));
        filter(withdrawals, "已到账", Arrays.asList());
        filter(withdrawals, "处理中", applied);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView available = recharge.findViewById(R.id.ky_money_text);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("可用资金: 170.00元", available.getText().toString());
    }

    @Test
    public void frozenDetailsListTheFreezeAndOpenItsBill() throws Exception {
        meTab("funds08", "fund123");
        FundManagementActivity funds = Robolectric.buildActivity(FundManagementActivity.class).setup().get();
        FrozenDetailActivity frozen = open(row(funds.findViewById(R.id.recycleview), 5, R.id.item), FrozenDetailActivity.class);
        BillDetailActivity bill = open(row(frozen.findViewById(R.id.recycleview), 0, R.id.item), BillDetailActivity.class);
        assertTrue(((TextView) bill.findViewById(R.id.tv_price)).getText().toString().contains("50"));

        // a choice of the filter narrows the list to its rows: player03 has a released row and deposits among its prepayments
        meTab("player03", "play123");
        FrozenDetailActivity mixed = open(row(Robolectric.buildActivity(FundManagementActivity.class).setup().get().findViewById(R.id.recycleview), 5, R.id.item), FrozenDetailActivity.class);
        RecyclerView list = mixed.findViewById(R.id.recycleview);
        waitFor(() -> rows(list).size() == 12);
        List<String> all = rows(list), held = new ArrayList<>(all), prepaid = new ArrayList<>(all);
        String released = "代练预付款 100.00 解冻", deposit = "订单保证金 15.00 冻结";
        held.remove(released);
        prepaid.removeAll(Arrays.asList(deposit));
        filter(mixed, "冻结中", held);
        filter(mixed, "已解冻", Arrays.asList(released));
        filter(mixed, "订单保证金", Arrays.asList(deposit, deposit));
        filter(mixed, "代练预付款", prepaid);
    }

    /** The first wheel (NumberPicker) under root, or null. */
    private static NumberPicker findWheel(View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker w = findWheel(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
