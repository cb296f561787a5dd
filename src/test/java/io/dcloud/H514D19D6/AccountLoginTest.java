/*
 * Robolectric tests that walk the login, registration, service type, password recovery and logout
 * screens by clicking their real views, then judge the outcome by the last toast, Util.getUserId
 * and the activity each screen starts next. One StubServer serves the whole class: it is started
 * before the first test and stopped after the last, and smsCode reads back the code it issued for
 * a phone number. Most checks poll through AppStartTest.waitFor rather than asserting right after
 * a click, as the outcome of a click may come later. The static helpers for the code chooser,
 * tagged dialogs, followed activities, typing and login checks are also imported by
 * AccountSecurityTest.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static io.dcloud.H514D19D6.LoginTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.activity.user.ServiceTypeActivity;
import io.dcloud.H514D19D6.activity.user.security.EmsForgetPsActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import stubserver.StubServer;

/** Logging in (new-device SMS check, SMS code), registering, the service type, recovering the password and logging out, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Whatever the server records, such as a changed password, lasts for the whole class
        // rather than one test.
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Picks the text-message row of the "how to send the code" chooser (FragmentImgDialog, tag "pics"). */
    static void chooseTextMessage(FragmentActivity activity) throws InterruptedException {
        // The chooser may not exist yet when the click returns, so its tag is waited for before
        // the lookup.
        AppStartTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("pics") != null);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pics");
        RecyclerView rows = chooser.getDialog().findViewById(R.id.lv_choose);
        // Rows are bound after the dialog shows; waiting for a child keeps getChildAt(0) from
        // being null, and the 400 ms delay lets a freshly bound row take the tap.
        AppStartTest.waitFor(() -> rows.getChildCount() > 0);
        tap(rows.getChildAt(0).findViewById(R.id.tv_content), 400);
    }

    /** A tap on a view with an OnMultiClickListener, which drops clicks that come within its delay of its creation or its last click. */
    static void tap(View view, int delay) throws InterruptedException {
        // Sleeping before the click, not after it, is what puts the click outside the throttle
        // window.
        Thread.sleep(delay);
        click(view);
    }

    /** The main screen on its "me" tab (from the entry page, whose iv_sc shows the tabs), once the tab has loaded and kept the user info. */
    static MainActivity meTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        // The login mode turns non-null only once the tab's user info is kept in SPHelper, so
        // callers can read that info as soon as this returns.
        AppStartTest.waitFor(() -> SPHelper.getUserInfoList(main).getLoginMode() != null);
        return main;
    }

    /** The "me" tab's security entry (rl_security). */
    static SecurityActivity openSecurity() throws InterruptedException {
        MainActivity main = meTab();
        // The me tab's fragment is found by its tag main_fr3; its view exists because meTab has
        // already shown that tab.
        click(main.getSupportFragmentManager().findFragmentByTag("main_fr3").getView().findViewById(R.id.rl_security));
        return next(main, SecurityActivity.class);
    }

    /** The dialog that the screen shows under this tag, once its view is up. */
    static Dialog dialog(FragmentActivity screen, String tag) throws InterruptedException {
        // A DialogFragment can be found by tag before its Dialog is created, so both are waited
        // on; returning early would hand the caller a null Dialog.
        AppStartTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The screen that from started next, checked to be cls, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        AppStartTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the shadow's queue, unlike peek in the wait,
        // so a second next on the same screen waits for a newer start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the started intent gives the new screen the extras the app put on it,
        // which the recovery test reads back.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types into a field as a user does: one that shows inside the window (AppStartTest.tap). */
    static void type(Activity activity, int id, String text) {
        AppStartTest.tap(activity.findViewById(id));
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logged in and on to the main screen. */
    static void loggedIn(Activity screen, int userId) throws InterruptedException {
        // Waiting on both keeps the check from passing on the id alone before the main screen has
        // been started.
        AppStartTest.waitFor(() -> Util.getUserId() == userId && shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** LoginTest.logIn after a login in the same test, with the kept login cleared. */
    static PassLoginActivity logInAgain(String account, String pass) throws InterruptedException {
        // Clearing the kept prefs drops the earlier session, so logIn starts from a logged-out
        // state.
        SPHelper.clearSp(MyApplication.getInstance());
        Thread.sleep(350);
        return logIn(account, pass);
    }

    @Test
    public void newDeviceLoginAsksForTheCodeSentToTheBoundPhone() throws Exception {
        PassLoginActivity login = logIn("phone05", "phone123");
        // The new-device check is an OrderDetailDialog shown under its simple class name.
        String tag = OrderDetailDialog.class.getSimpleName();
        Dialog check = dialog(login, tag);
        // The password alone does not log this account in; the id stays 0 until the check passes.
        assertEquals(0, Util.getUserId());
        ((EditText) check.findViewById(R.id.core_od_input)).setText("000000");
        click(check.findViewById(R.id.core_od_confirm));
        // A wrong code is refused with a toast, and there is still no login.
        AppStartTest.waitFor(() -> "验证码错误或已失效".equals(lastToast()));
        assertEquals(0, Util.getUserId());

        // Pressing login again reopens the check; the code the server issued for the bound phone
        // then completes it as user 61000.
        click(login.findViewById(R.id.bt_login));
        Dialog again = dialog(login, tag);
        ((EditText) again.findViewById(R.id.core_od_input)).setText(server.smsCode("13800000005"));
        click(again.findViewById(R.id.core_od_confirm));
        loggedIn(login, 61000);
    }

    @Test
    public void smsCodeLoginSignsInWithTheCodeTheStandInIssued() throws Exception {
        FastLoginActivity fast = LoginTest.loginEntry();
        type(fast, R.id.et_phone_number, "13800000002");
        click(fast.findViewById(R.id.tv_get_code));
        chooseTextMessage(fast);
        // This toast names a login code, unlike the registration code toast a number without an
        // account gets in AccountSecurityTest.
        AppStartTest.waitFor(() -> "登录验证码发送成功".equals(lastToast()));
        type(fast, R.id.et_code, server.smsCode("13800000002"));
        assertEquals("the box sits with the agreement", fast.findViewById(R.id.tv_fd).getParent(), fast.findViewById(R.id.iv_check).getParent());
        click(fast.findViewById(R.id.iv_check));
        // The login button is asserted enabled only after a code is typed and the box is ticked.
        assertTrue(fast.findViewById(R.id.bt_login).isEnabled());
        click(fast.findViewById(R.id.bt_login));
        loggedIn(fast, 10002);
    }

    @Test
    public void registeredAccountIsLoggedInAndCanLogInAgainWithItsPassword() throws Exception {
        // The main screen is built first and handed to loginEntry so that, after registering, its
        // tabs can be checked on that same instance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FastLoginActivity fast = LoginTest.loginEntry(main);
        click(fast.findViewById(R.id.tv_register));
        RegisterActivity register = next(fast, RegisterActivity.class);
        // The code field stays hidden on the number step.
        assertFalse(register.findViewById(R.id.et_ems).isShown());
        type(register, R.id.et_account, "13900000066");
        assertTrue(register.findViewById(R.id.iv_delete).isShown()); // 清空 shows once a number is typed
        tap(register.findViewById(R.id.tv_next), 1500);
        // the agreement comes first; agreeing goes on to the number check and the code
        AppStartTest.waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment agreement = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("");
        click(agreement.getDialog().findViewById(R.id.txt_agreen));
        AppStartTest.waitFor(() -> "验证码发送成功".equals(lastToast()));
        assertFalse(register.findViewById(R.id.iv_delete).isShown()); // 清空 leaves with the number on the code step
        type(register, R.id.et_ems, server.smsCode("13900000066"));
        type(register, R.id.et_login_ps, "new666");
        // The second tap on the same next button submits the code and the password.
        tap(register.findViewById(R.id.tv_next), 1500);
        // Both must hold: the new account's id 10100 and the success toast.
        AppStartTest.waitFor(() -> Util.getUserId() == 10100 && "注册并登录成功".equals(lastToast()));
        // the main screen leaves its entry page for the tab of the service type (发单方)
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_tabs).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_fr0").isVisible());

        // A plain logIn, without clearing the prefs, must still accept the password chosen while
        // registering.
        PassLoginActivity login = logIn("13900000066", "new666");
        loggedIn(login, 10100);
    }

    @Test
    public void pickingTheServiceTypeGoesOnToTheMainScreen() throws Exception {
        PassLoginActivity login = logIn("test01", "test123");
        loggedIn(login, 10001);
        // Built directly with the logged-in id 10001 as a string, a type of 2 and a UID, rather
        // than reached through the login flow.
        ServiceTypeActivity serviceType = Robolectric.buildActivity(ServiceTypeActivity.class, new Intent()
                .putExtra("LoginID", "10001").putExtra("type", 2).putExtra("UID", "2001001")).setup().get();
        tap(serviceType.findViewById(R.id.iv_find_dl), 400);
        AppStartTest.waitFor(() -> shadowOf(serviceType).peekNextStartedActivity() != null);
        // Picking a type moves on to the main screen with a login success toast.
        assertEquals(MainActivity.class.getName(), shadowOf(serviceType).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", lastToast());
    }

    @Test
    public void recoveredPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        FastLoginActivity fast = LoginTest.loginEntry();
        // The password login is reached from the SMS entry, and recovery is reached from there.
        click(fast.findViewById(R.id.tv_pass));
        PassLoginActivity login = next(fast, PassLoginActivity.class);
        click(login.findViewById(R.id.tv_forget_pass));
        ForgetPsActivity forget = next(login, ForgetPsActivity.class);
        type(forget, R.id.et_moblie, "13800000003");
        click(forget.findViewById(R.id.tv_confirm));
        EmsForgetPsActivity ems = next(forget, EmsForgetPsActivity.class);
        // The code is the one the server issued to the number typed on the recovery screen.
        type(ems, R.id.et_ems, server.smsCode("13800000003"));
        type(ems, R.id.et_new_ps, "again456");
        type(ems, R.id.et_confirm_ps, "again456");
        click(ems.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "修改登录密码成功".equals(lastToast()));

        Thread.sleep(350);
        // player03 is bound to 13800000003, so its old password must now be refused and no user id
        // is set.
        logIn("player03", "play123");
        AppStartTest.waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertEquals(0, Util.getUserId());
        // logInAgain clears the refused attempt's prefs before the new password is tried.
        loggedIn(logInAgain("player03", "again456"), 10003);
    }

    @Test
    public void recoveryFromRegisteringSendsTheCodeToTheCorrectedNumber() throws Exception {
        FastLoginActivity fast = LoginTest.loginEntry();
        click(fast.findViewById(R.id.tv_register));
        RegisterActivity register = next(fast, RegisterActivity.class);
        type(register, R.id.et_account, "13800000001");
        tap(register.findViewById(R.id.tv_next), 1500);
        // Either dialog may come first, so the wait accepts both and the agreement is tapped
        // through only when it is present.
        AppStartTest.waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("") != null
                || register.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null);
        if (register.getSupportFragmentManager().findFragmentByTag("") != null) click(dialog(register, "").findViewById(R.id.txt_agreen));
        // Confirming the hint opens password recovery from the register screen.
        click(dialog(register, MyDialogHint.class.getName()).findViewById(R.id.core_confirm));
        ForgetPsActivity forget = next(register, ForgetPsActivity.class);
        type(forget, R.id.et_moblie, "13800000003");
        click(forget.findViewById(R.id.tv_confirm));
        EmsForgetPsActivity ems = next(forget, EmsForgetPsActivity.class);
        // The code screen must receive the number retyped on the recovery screen, not the one
        // typed while registering.
        assertEquals("13800000003", ems.getIntent().getStringExtra("phone"));
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginEntry() throws Exception {
        // Logged in as 10002 before the hub is opened from the me tab.
        loggedIn(logIn("trainer02", "train123"), 10002);
        SecurityActivity security = openSecurity();
        click(security.findViewById(R.id.tv_login_out));
        // Checked right after the click with no wait: logout has to clear the id and start the
        // login entry before the click returns.
        assertEquals(0, Util.getUserId());
        Intent next = shadowOf(security).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FastLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
