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
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.share.AuthInfodetailActivity;
import io.dcloud.H514D19D6.activity.share.AuthStateActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.security.AccountCancellationActivity;
import io.dcloud.H514D19D6.activity.user.security.ActingTrainerAuthAc;
import io.dcloud.H514D19D6.activity.user.security.BoundPhoneActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.PsProtectActivity;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.activity.user.security.SetLoginPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.TransferGraphicAc;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** The security hub (main screen, "me" tab, security) and its screens: passwords, phone, security question, real name, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in, opens the security hub and taps its row (0 login password ... 6 cancel account); the row's state label is checked. */
    static <T extends Activity> T openRow(String account, String pass, int userId, int row, String state, Class<T> cls) throws InterruptedException {
        loggedIn(logInAgain(account, pass), userId);
        SecurityActivity security = openSecurity();
        RecyclerView rows = security.findViewById(R.id.recycleview);
        rows.scrollToPosition(row);
        AppStartTest.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        if (state != null) assertEquals(state, ((TextView) item.findViewById(R.id.tv_end_black)).getText().toString());
        click(item.findViewById(R.id.item));
        return next(security, cls);
    }

    @Test
    public void changedLoginPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        SetLoginPsActivity set = openRow("trainer02", "train123", 10002, 0, "修改", SetLoginPsActivity.class);
        type(set, R.id.et_verifystr, "wrong99");
        type(set, R.id.et_newps, "train456");
        type(set, R.id.et_vpps, "train456");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "原密码错误".equals(lastToast()));

        type(set, R.id.et_verifystr, "train123");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "修改登录密码成功".equals(lastToast()));

        logInAgain("trainer02", "train123");
        AppStartTest.waitFor(() -> "账号或密码错误".equals(lastToast()));
        loggedIn(logInAgain("trainer02", "train456"), 10002);
    }

    @Test
    public void payPasswordIsSetThenChangedOnlyWithTheOldOne() throws Exception {
        SetPayPsActivity set = openRow("player03", "play123", 10003, 1, "未设置", SetPayPsActivity.class);
        type(set, R.id.et_newps, "246810");
        type(set, R.id.et_vpps, "246810");
        click(set.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "支付密码设置成功".equals(lastToast()));

        SetPayPsActivity change = openRow("player03", "play123", 10003, 1, "修改", SetPayPsActivity.class);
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
        click(set.findViewById(R.id.tv_to_fogetps));
        ForgetPayPsActivity forget = next(set, ForgetPayPsActivity.class);
        tap(forget.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(forget);
        AppStartTest.waitFor(() -> server.smsCode("13800000001") != null);
        type(forget, R.id.et_ems, server.smsCode("13800000001"));
        type(forget, R.id.et_new_ps, "654987");
        type(forget, R.id.et_confirm_ps, "654987");
        click(forget.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "支付密码设置成功".equals(lastToast()));
        assertEquals(null, server.smsCode("13800000001"));
    }

    @Test
    public void boundPhoneIsReplacedAfterTheOldPhoneIsVerified() throws Exception {
        BoundPhoneActivity bound = openRow("player03", "play123", 10003, 3, "修改", BoundPhoneActivity.class);
        String old = Util.getUserInfoList().getBindMobile();
        tap(bound.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(bound);
        AppStartTest.waitFor(() -> server.smsCode(old) != null);
        type(bound, R.id.et_ems, server.smsCode(old));
        click(bound.findViewById(R.id.tv_confirm));
        click(dialog(bound, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_confirm));

        type(bound, R.id.et_phone, "13700000033");
        tap(bound.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(bound);
        AppStartTest.waitFor(() -> server.smsCode("13700000033") != null);
        type(bound, R.id.et_ems, server.smsCode("13700000033"));
        click(bound.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "绑定新手机成功".equals(lastToast()));
        loggedIn(logInAgain("13700000033", "play123"), 10003);
    }

    @Test
    public void securityQuestionIsSetAndThenAskedForBeforeItChanges() throws Exception {
        PsProtectActivity protect = openRow("player03", "play123", 10003, 2, "未设置", PsProtectActivity.class);
        type(protect, R.id.et_new_answer, "阳光小学");
        type(protect, R.id.et_confirm_answer, "阳光小学");
        click(protect.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "密保设置成功".equals(lastToast()));

        PsProtectActivity change = openRow("player03", "play123", 10003, 2, "修改", PsProtectActivity.class);
        type(change, R.id.et_old_answer, "月亮小学");
        type(change, R.id.et_new_answer, "星星中学");
        type(change, R.id.et_confirm_answer, "星星中学");
        click(change.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "原密保答案错误".equals(lastToast()));
    }

    @Test
    public void realNameIsAuthenticatedWithTheCodeAndShownInTheDetails() throws Exception {
        AuthenticationActivity auth = openRow("player03", "play123", 10003, 4, null, AuthenticationActivity.class);
        String mobile = Util.getUserInfoList().getBindMobile();
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_number, "11010519900307123X");
        tap(auth.findViewById(R.id.txt_ems), 700);
        chooseTextMessage(auth);
        AppStartTest.waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(auth, R.id.et_ems, server.smsCode(mobile));
        click(auth.findViewById(R.id.txt_confirm));
        AuthStateActivity state = next(auth, AuthStateActivity.class);
        assertEquals("恭喜！认证成功", ((TextView) state.findViewById(R.id.message_text)).getText().toString());
        click(state.findViewById(R.id.btn_confirm));
        AuthInfodetailActivity detail = next(state, AuthInfodetailActivity.class);
        AppStartTest.waitFor(() -> "张三".equals(((TextView) detail.findViewById(R.id.text_name)).getText().toString()));
        assertEquals("1****************X", ((TextView) detail.findViewById(R.id.text_idnum)).getText().toString());

        // the kept state is what the hub shows afterwards; its entry then goes straight to the details
        AuthenticationActivity again = openRow("player03", "play123", 10003, 4, "已认证", AuthenticationActivity.class);
        next(again, AuthInfodetailActivity.class);
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        AccountCancellationActivity cancel = openRow("cancel06", "cancel123", 61001, 6, "", AccountCancellationActivity.class);
        tap(cancel.findViewById(R.id.tv_get_ems), 700);
        chooseTextMessage(cancel);
        AppStartTest.waitFor(() -> server.smsCode("13800000006") != null);
        type(cancel, R.id.et_ems, server.smsCode("13800000006"));
        type(cancel, R.id.txt_reason, "单纯不想用了");
        click(cancel.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "注销申请已提交".equals(lastToast()));

        logInAgain("cancel06", "cancel123");
        AppStartTest.waitFor(() -> "该账号已申请注销".equals(lastToast()));
        assertEquals(0, Util.getUserId());
    }

    @Test
    public void trainerGameIsBoundOnlyWithTheRealNameIdentityAndTheUidIsCopied() throws Exception {
        loggedIn(logInAgain("test01", "test123"), 10001);
        ActingTrainerAuthAc bind = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        type(bind, R.id.edit_name, "王五");
        type(bind, R.id.edit_id, "110105199001011234");
        click(bind.findViewById(R.id.txt_commit));
        click(dialog(bind, MyDialogHint.class.getSimpleName()).findViewById(R.id.core_cancel));

        type(bind, R.id.edit_name, "李四");
        click(bind.findViewById(R.id.txt_commit));
        AppStartTest.waitFor(() -> shadowOf(bind).getResultCode() == 1003);
        ActingTrainerAuthAc reopened = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        AppStartTest.waitFor(() -> "李四".equals(((TextView) reopened.findViewById(R.id.edit_name)).getText().toString()));

        meTab();
        TransferGraphicAc copy = Robolectric.buildActivity(TransferGraphicAc.class).setup().get();
        click(copy.findViewById(R.id.tv_copy_id));
        assertEquals("2001001", Util.getClipboard(copy));
    }
}
