/*
 * Robolectric tests for the security hub, opened from the main screen's me tab, and for the
 * screens its rows lead to, run against a StubServer started once for the class. Most tests log in
 * through helpers shared from AccountLoginTest and call openRow, which checks a row's state label
 * and follows the row to its screen. They then fill that screen and wait for a toast, a later
 * screen or a changed row label. The hub opened last is kept in a static field that rowState
 * rereads, so openRow has to run before rowState. Verification codes are read back from the server
 * by phone number.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AccountLoginTest.chooseTextMessage;
import static io.dcloud.H514D19D6.AccountLoginTest.dialog;
import static io.dcloud.H514D19D6.AccountLoginTest.logInAgain;
import static io.dcloud.H514D19D6.AccountLoginTest.loggedIn;
import static io.dcloud.H514D19D6.AccountLoginTest.meTab;
import static io.dcloud.H514D19D6.AccountLoginTest.next;
import static io.dcloud.H514D19D6.AccountLoginTest.openSecurity;
import static io.dcloud.H514D19D6.AccountLoginTest.tap;
import static io.dcloud.H514D19D6.AccountLoginTest.type;
import static io.dcloud.H514D19D6.FundsTest.payPassword;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static io.dcloud.H514D19D6.PublishOrderTest.confirmPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.share.AuthInfodetailActivity;
import io.dcloud.H514D19D6.activity.share.AuthStateActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.security.AccountCancellationActivity;
import io.dcloud.H514D19D6.activity.user.security.ActingTrainerAuthAc;
import io.dcloud.H514D19D6.activity.user.security.BoundPhoneActivity;
import io.dcloud.H514D19D6.activity.user.security.LoginVerificationActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.PsProtectActivity;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.activity.user.security.SetBindPhActivity;
import io.dcloud.H514D19D6.activity.user.security.SetLoginPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.TransferGraphicAc;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** The security hub (main screen, "me" tab, security) and its screens: passwords, phone, security question, real name, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Changes a test makes on the server, such as a new password or phone, last until the
        // class ends.
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The security hub that openRow opened last; it stays open under the row's screen. */
    private static SecurityActivity hub;

    /** Logs in, opens the security hub and taps its row (0 login password ... 6 cancel account); the row's state label is checked. */
    static <T extends Activity> T openRow(String account, String pass, int userId, int row, String state, Class<T> cls) throws InterruptedException {
        // logInAgain clears the kept login first, so openRow can be called again in the same test
        // to reopen a row with fresh state, as the pay password and security question tests do.
        loggedIn(logInAgain(account, pass), userId);
        return openRow(row, state, cls);
    }

    /** openRow for the user logged in. */
    static <T extends Activity> T openRow(int row, String state, Class<T> cls) throws InterruptedException {
        // Each call replaces hub, so rowState and receiveResult act on the newest hub rather than
        // an earlier one.
        hub = openSecurity();
        // The rows fill in after the hub opens; the wait returns once this row is laid out.
        AppStartTest.waitFor(() -> rowState(row) != null);
        // A null state skips the label check, but the row is still clicked.
        if (state != null) assertEquals(state, rowState(row));
        // The holder is non-null here because rowState has just scrolled the row into place; the
        // click goes to the item view inside it.
        click(hub.<RecyclerView>findViewById(R.id.recycleview).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item));
        return next(hub, cls);
    }

    /** The state label of the hub's row, or null while the row is not laid out. */
    static String rowState(int row) {
        RecyclerView rows = hub.findViewById(R.id.recycleview);
        // A row off screen has no view holder, so the list is scrolled to it and the main looper
        // is idled to run the layout before the holder is looked up.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_end_black)).getText().toString();
    }

    @Test
    public void changedLoginPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        // Row 0 reads 修改 for an account that already has a login password.
        SetLoginPsActivity set = openRow("trainer02", "train123", 10002, 0, "修改", SetLoginPsActivity.class);
        // A wrong old password comes first; only that field is retyped for the second confirm, and
        // the new ones stay as typed.
        type(set, R.id.et_verifystr, "wrong99");
        type(set, R.id.et_newps, "train456");
        type(set, R.id.et_vpps, "train456");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "原密码错误".equals(lastToast()));

        type(set, R.id.et_verifystr, "train123");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "修改登录密码成功".equals(lastToast()));

        // The old password must now be refused, and the new one logs the same id back in.
        logInAgain("trainer02", "train123");
        AppStartTest.waitFor(() -> "账号或密码错误".equals(lastToast()));
        loggedIn(logInAgain("trainer02", "train456"), 10002);
    }

    @Test
    public void anAccountMadeBySmsLoginSetsItsFirstLoginPassword() throws Exception {
        // Clearing the prefs logs out, and the agreement flag is written afterwards so it starts
        // as not given.
        SPHelper.clearSp(MyApplication.getInstance());
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "LoginAgreen", false);
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        type(fast, R.id.et_phone_number, "13900000066");
        click(fast.findViewById(R.id.tv_get_code));
        chooseTextMessage(fast);
        // The registration code toast appears, not the login one, since this number has no account
        // yet.
        AppStartTest.waitFor(() -> "注册验证码发送成功".equals(lastToast()));
        type(fast, R.id.et_code, server.smsCode("13900000066"));
        click(fast.findViewById(R.id.iv_check));
        click(fast.findViewById(R.id.bt_login));
        // The SMS login itself creates the account, as user 10100.
        loggedIn(fast, 10100);

        SetLoginPsActivity set = openRow(0, null, SetLoginPsActivity.class);
        // With no login password yet, no old password is asked for.
        assertFalse(set.findViewById(R.id.et_verifystr).isShown());
        type(set, R.id.et_newps, "first666");
        type(set, R.id.et_vpps, "first666");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "修改登录密码成功".equals(lastToast()));
        // The first password then works for a password login.
        loggedIn(logInAgain("13900000066", "first666"), 10100);
    }

    @Test
    public void payPasswordIsSetThenChangedOnlyWithTheOldOne() throws Exception {
        // Row 1 reads 未设置, and the old pay password field is hidden while none is set.
        SetPayPsActivity set = openRow("player03", "play123", 10003, 1, "未设置", SetPayPsActivity.class);
        assertFalse(set.findViewById(R.id.et_verifystr).isShown());
        type(set, R.id.et_newps, "246810");
        type(set, R.id.et_vpps, "246810");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "支付密码设置成功".equals(lastToast()));

        // Reopening the row shows 修改 now that a pay password exists, and the old one is then
        // required.
        SetPayPsActivity change = openRow("player03", "play123", 10003, 1, "修改", SetPayPsActivity.class);
        // A wrong old password is refused before the right one is retyped.
        type(change, R.id.et_verifystr, "111111");
        type(change, R.id.et_newps, "135790");
        type(change, R.id.et_vpps, "135790");
        click(change.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "原支付密码错误".equals(lastToast()));
        type(change, R.id.et_verifystr, "246810");
        click(change.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "支付密码设置成功".equals(lastToast()));
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
        SetPayPsActivity set = openRow("test01", "test123", 10001, 1, "修改", SetPayPsActivity.class);
        // Recovery starts from the pay password screen's forgot link.
        click(set.findViewById(R.id.tv_to_fogetps));
        ForgetPayPsActivity forget = next(set, ForgetPayPsActivity.class);
        tap(forget.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(forget);
        // 13800000001 is the phone bound to test01, so that is where the code lands.
        AppStartTest.waitFor(() -> server.smsCode("13800000001") != null);
        type(forget, R.id.et_ems, server.smsCode("13800000001"));
        type(forget, R.id.et_new_ps, "654987");
        type(forget, R.id.et_confirm_ps, "654987");
        click(forget.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "支付密码设置成功".equals(lastToast()));
        // Once the reset succeeds the server holds no code for the number, so the code just used
        // can't be used again.
        assertEquals(null, server.smsCode("13800000001"));
    }

    @Test
    public void boundPhoneIsReplacedAfterTheOldPhoneIsVerified() throws Exception {
        BoundPhoneActivity bound = openRow("player03", "play123", 10003, 3, "修改", BoundPhoneActivity.class);
        // The old phone is read from the kept user info before anything changes, since step one's
        // code goes to it.
        String old = Util.getUserInfoList().getBindMobile();
        // The real-name label is kept so the test can check later that changing the phone leaves
        // it alone.
        String realName = rowState(4);
        tap(bound.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(bound);
        AppStartTest.waitFor(() -> server.smsCode(old) != null);
        type(bound, R.id.et_ems, server.smsCode(old));
        click(bound.findViewById(R.id.tv_confirm));
        // Confirming the hint after the old phone passes moves the same screen on to the new-phone
        // step.
        click(dialog(bound, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_confirm));

        type(bound, R.id.et_phone, "13700000033");
        tap(bound.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(bound);
        AppStartTest.waitFor(() -> server.smsCode("13700000033") != null);
        type(bound, R.id.et_ems, server.smsCode("13700000033"));
        click(bound.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "绑定新手机成功".equals(lastToast()));
        // Robolectric does not return a result from one separately built activity to another, so
        // the bound phone screen's result code is handed to the hub by hand before its rows are
        // reread.
        shadowOf(hub).receiveResult(bound.getIntent(), shadowOf(bound).getResultCode(), null);
        assertEquals("修改", rowState(3));
        assertEquals(realName, rowState(4));
        // The new phone then works as the login name with the unchanged password.
        loggedIn(logInAgain("13700000033", "play123"), 10003);
    }

    @Test
    public void informationCheckVerifiesTheOldPhoneThenBindsTheNewOne() throws Exception {
        BoundPhoneActivity bound = openRow("funds08", "fund123", 10800, 3, "修改", BoundPhoneActivity.class);
        // The information check is a separate screen reached from tv_official.
        tap(bound.findViewById(R.id.tv_official), 700);
        SetBindPhActivity set = next(bound, SetBindPhActivity.class);
        // step 1 shows the bound phone, the recharge numbers and the security question; the new phone and its code wait
        assertEquals("138****0800", ((TextView) set.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("您小学的名称是？", ((TextView) set.findViewById(R.id.passwt_text)).getText().toString());
        for (int id : new int[]{R.id.et_phone2, R.id.et_ems, R.id.tv_get_ems}) assertFalse(set.findViewById(id).isShown());
        type(set, R.id.lsnum_edit1, "R131002");
        type(set, R.id.lsnum_edit2, "R131004");
        type(set, R.id.pssda_phone, "月亮小学");
        click(set.findViewById(R.id.tv_confirm));
        // Confirming asks for the pay password first; the wrong security answer is reported only
        // after the pay password is entered.
        payPassword(set, "246810");
        AppStartTest.waitFor(() -> "密保答案错误".equals(lastToast()));
        // Only the answer is retyped; the recharge numbers stay filled in.
        type(set, R.id.pssda_phone, "阳光小学");
        click(set.findViewById(R.id.tv_confirm));
        payPassword(set, "246810");
        click(dialog(set, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_confirm));
        // Step two reuses the same screen: the confirm button is relabelled and the step-one
        // fields are hidden.
        assertEquals("绑定新手机", ((TextView) set.findViewById(R.id.tv_confirm)).getText().toString());
        assertFalse(set.findViewById(R.id.lsnum_edit1).isShown());

        type(set, R.id.et_phone2, "13700000069");
        tap(set.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(set);
        AppStartTest.waitFor(() -> server.smsCode("13700000069") != null);
        type(set, R.id.et_ems, server.smsCode("13700000069"));
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "绑定新手机成功".equals(lastToast()));
        // The new phone logs in to the same account with its unchanged password.
        loggedIn(logInAgain("13700000069", "fund123"), 10800);
    }

    @Test
    public void securityQuestionIsSetAndThenAskedForBeforeItChanges() throws Exception {
        // With no question set, the old question and old answer stay hidden.
        PsProtectActivity protect = openRow("player03", "play123", 10003, 2, "未设置", PsProtectActivity.class);
        assertFalse(protect.findViewById(R.id.tv_wheel_old).isShown());
        assertFalse(protect.findViewById(R.id.et_old_answer).isShown());
        // confirmPicker picks the question from the wheel, and the chosen text then shows on the
        // field.
        confirmPicker(protect, R.id.tv_wheel_new, "您小学的名称是？");
        assertEquals("您小学的名称是？", ((TextView) protect.findViewById(R.id.tv_wheel_new)).getText().toString());
        type(protect, R.id.et_new_answer, "阳光小学");
        type(protect, R.id.et_confirm_answer, "阳光小学");
        click(protect.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "密保设置成功".equals(lastToast()));

        // Reopened, the row reads 修改 and the old question is shown; a wrong old answer stops the
        // change.
        PsProtectActivity change = openRow("player03", "play123", 10003, 2, "修改", PsProtectActivity.class);
        assertEquals("您小学的名称是？", ((TextView) change.findViewById(R.id.tv_wheel_old)).getText().toString());
        type(change, R.id.et_old_answer, "月亮小学");
        type(change, R.id.et_new_answer, "星星中学");
        type(change, R.id.et_confirm_answer, "星星中学");
        click(change.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "原密保答案错误".equals(lastToast()));
    }

    @Test
    public void loginVerificationByAQuestionSetOnTheWayIsShownOnItsOwnRow() throws Exception {
        // Row 5 starts as phone verification, so neither the code field nor the answer field is
        // shown.
        LoginVerificationActivity verify = openRow("shop11", "shop123", 10803, 5, "验证手机", LoginVerificationActivity.class);
        assertFalse(verify.findViewById(R.id.et_ems).isShown() || verify.findViewById(R.id.et_answer).isShown());
        assertTrue(verify.findViewById(R.id.iv_verification_phone).isShown());
        // Choosing question verification with no question set brings up a hint; confirming it goes
        // to the security question screen.
        click(verify.findViewById(R.id.rl_verification_problem));
        click(dialog(verify, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_confirm));
        PsProtectActivity protect = next(verify, PsProtectActivity.class);
        type(protect, R.id.et_new_answer, "阳光小学");
        type(protect, R.id.et_confirm_answer, "阳光小学");
        click(protect.findViewById(R.id.tv_confirm));
        // Saving the question leads to a new login verification screen rather than back to the
        // hub.
        LoginVerificationActivity guided = next(protect, LoginVerificationActivity.class);
        // The question reaches Util later, so question verification is picked only once it is
        // there.
        AppStartTest.waitFor(() -> !TextUtils.isEmpty(Util.getQuestion()));
        click(guided.findViewById(R.id.rl_verification_problem));
        assertTrue(guided.findViewById(R.id.iv_verification_problem).isShown());
        assertFalse(guided.findViewById(R.id.iv_verification_phone).isShown());
        type(guided, R.id.et_answer, "阳光小学");
        click(guided.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "登录验证设置成功".equals(lastToast()));
        // The hub's row 5 now shows the question method, and row 6 keeps its label.
        assertEquals("验证密保问题", rowState(5));
        assertEquals("", rowState(6));
    }

    @Test
    public void realNameIsAuthenticatedWithTheCodeAndShownInTheDetails() throws Exception {
        // A null state leaves row 4's label unchecked on the way in; it is read later, once the
        // account is authenticated.
        AuthenticationActivity auth = openRow("player03", "play123", 10003, 4, null, AuthenticationActivity.class);
        String mobile = Util.getUserInfoList().getBindMobile();
        // Cancelling the hint from the right-hand action is followed by a toast saying there is no
        // pending review.
        click(auth.findViewById(R.id.txt_right));
        click(dialog(auth, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_cancel));
        AppStartTest.waitFor(() -> "没有审核中的实名认证".equals(lastToast()));
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_number, "11010519900307123X");
        tap(auth.findViewById(R.id.txt_ems), 700);
        chooseTextMessage(auth);
        AppStartTest.waitFor(() -> "验证码发送成功".equals(lastToast()));
        // The code goes to the bound phone that was read before the form was filled.
        type(auth, R.id.et_ems, server.smsCode(mobile));
        click(auth.findViewById(R.id.txt_confirm));
        // A successful check opens the state screen showing the success message.
        AuthStateActivity state = next(auth, AuthStateActivity.class);
        assertEquals("恭喜！认证成功", ((TextView) state.findViewById(R.id.message_text)).getText().toString());
        // The hub's row updates to 已认证 without a result being fed to it, while row 3 keeps 修改.
        AppStartTest.waitFor(() -> "已认证".equals(rowState(4)));
        assertEquals("修改", rowState(3));
        click(state.findViewById(R.id.btn_confirm));
        AuthInfodetailActivity detail = next(state, AuthInfodetailActivity.class);
        AppStartTest.waitFor(() -> "张三".equals(((TextView) detail.findViewById(R.id.text_name)).getText().toString()));
        // The details show the ID number masked except for its first and last characters.
        assertEquals("1****************X", ((TextView) detail.findViewById(R.id.text_idnum)).getText().toString());

        // the kept state is what the hub shows afterwards; its entry then goes straight to the details
        AuthenticationActivity again = openRow("player03", "play123", 10003, 4, "已认证", AuthenticationActivity.class);
        next(again, AuthInfodetailActivity.class);
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        // The cancellation needs a code sent to the bound phone and a reason picked from a wheel.
        AccountCancellationActivity cancel = openRow("cancel06", "cancel123", 61001, 6, "", AccountCancellationActivity.class);
        tap(cancel.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(cancel);
        AppStartTest.waitFor(() -> server.smsCode("13800000006") != null);
        type(cancel, R.id.et_ems, server.smsCode("13800000006"));
        confirmPicker(cancel, R.id.txt_reason, "单纯不想用了");
        click(cancel.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "注销申请已提交".equals(lastToast()));

        // Logging in after the request is refused with a cancellation toast, and no user id is
        // set.
        logInAgain("cancel06", "cancel123");
        AppStartTest.waitFor(() -> "该账号已申请注销".equals(lastToast()));
        assertEquals(0, Util.getUserId());
    }

    @Test
    public void bothBoundTrainerGamesAreListedApart() throws Exception {
        loggedIn(logInAgain("promo601", "promo601"), 10601);
        ActingTrainerAuthAc bind = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        type(bind, R.id.edit_name, "刘洋");
        type(bind, R.id.edit_id, "110105199808032026");
        click(bind.findViewById(R.id.txt_commit));
        // The first bind shows the success text; txt_right then starts a second bind on the same
        // screen.
        AppStartTest.waitFor(() -> "绑定成功！".equals(((TextView) bind.findViewById(R.id.txt1)).getText().toString()));
        click(bind.findViewById(R.id.txt_right));
        type(bind, R.id.edit_name, "刘洋");
        type(bind, R.id.edit_id, "110105199808032026");
        click(bind.findViewById(R.id.txt_commit));
        // After the second bind the add action is gone, and both game names are listed in one
        // label joined by 、.
        AppStartTest.waitFor(() -> "绑定成功！".equals(((TextView) bind.findViewById(R.id.txt1)).getText().toString()) && !bind.findViewById(R.id.txt_right).isShown());
        assertEquals("王者代练师、撸啊撸代练师", ((TextView) bind.findViewById(R.id.txt2)).getText().toString());
    }

    @Test
    public void trainerGameIsBoundOnlyWithTheRealNameIdentityAndTheUidAndAccountAreCopied() throws Exception {
        loggedIn(logInAgain("test01", "test123"), 10001);
        ActingTrainerAuthAc bind = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        type(bind, R.id.edit_name, "王五");
        type(bind, R.id.edit_id, "110105199001011234");
        // The first identity does not match the real name on file; cancelling the hint leaves the
        // form open for a retry.
        click(bind.findViewById(R.id.txt_commit));
        click(dialog(bind, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_cancel));

        // Only the name is changed; the ID number stays as typed.
        type(bind, R.id.edit_name, "李四");
        click(bind.findViewById(R.id.txt_commit));
        // A bind reports success through result code 1003 rather than through a toast.
        AppStartTest.waitFor(() -> shadowOf(bind).getResultCode() == 1003);
        ActingTrainerAuthAc reopened = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        // A newly built screen shows the bound name, so the binding is kept beyond the first
        // screen.
        AppStartTest.waitFor(() -> "李四".equals(((TextView) reopened.findViewById(R.id.edit_name)).getText().toString()));

        // meTab is called only for its wait, so the user info is kept before the copy screen is
        // built; its returned screen is unused.
        meTab();
        TransferGraphicAc copy = Robolectric.buildActivity(TransferGraphicAc.class).setup().get();
        click(copy.findViewById(R.id.tv_copy_id));
        // Util.getClipboard reads back what the copy button put on the clipboard.
        assertEquals("2001001", Util.getClipboard(copy));
        assertEquals("pay@platform.example", ((TextView) copy.findViewById(R.id.tv_account)).getText().toString());
        click(copy.findViewById(R.id.tv_copy_acc));
        assertEquals("pay@platform.example", Util.getClipboard(copy));
    }
}
