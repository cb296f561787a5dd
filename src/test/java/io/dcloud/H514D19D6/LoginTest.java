package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/** Password login, entered the way the app enters it: the login entry (FastLoginActivity) links on to PassLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens password login from the login entry, types the account and password, ticks the agreement and logs in. */
    static PassLoginActivity logIn(String account, String pass) throws InterruptedException {
        return logIn(Robolectric.buildActivity(FastLoginActivity.class).setup().get(), account, pass);
    }

    /** logIn, done once the login screen has made its posts and closed (a main screen made before would get them). */
    static void logInAndWait(String account, String pass) throws InterruptedException {
        PassLoginActivity login = logIn(account, pass);
        AppStartTest.waitFor(login::isFinishing);
    }

    /** The same from this login entry. */
    static PassLoginActivity logIn(FastLoginActivity fast, String account, String pass) throws InterruptedException {
        click(fast.findViewById(R.id.tv_pass));
        Intent next = shadowOf(fast).getNextStartedActivity();
        assertEquals(PassLoginActivity.class.getName(), next.getComponent().getClassName());
        PassLoginActivity login = Robolectric.buildActivity(PassLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass2)).setText(pass);
        // the box keeps its last state: ticked once, a later login of the same run finds it ticked
        ImageView box = login.findViewById(R.id.iv_check);
        assertEquals("the box sits with the agreement", login.findViewById(R.id.tv_fd).getParent(), box.getParent());
        if (shadowOf(box.getDrawable()).getCreatedFromResId() != R.mipmap.icon_check2) click(box);
        click(login.findViewById(R.id.bt_login));
        return login;
    }

    /** The login entry as a guest reaches it: the main screen's entry page, whose publish entry (ll_fd) opens it. */
    static FastLoginActivity loginEntry() throws InterruptedException {
        return loginEntry(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static FastLoginActivity loginEntry(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.ll_fd));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FastLoginActivity.class, next).setup().get();
    }

    /** A tap a moment after the last one: xUtils drops clicks that come within 300 ms (wall clock) of the one before. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(350);
        AppStartTest.tap(view);
    }

    /** Whether a toast with this text was shown, even if another one came after it */
    static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString())) return true;
        }
        return false;
    }

    static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void passwordLoginStoresTheLoginAndOpensTheMainScreen() throws Exception {
        PassLoginActivity login = logIn(loginEntry(), "test01", "test123");
        AppStartTest.waitFor(() -> Util.getUserId() != 0 && shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(10001, Util.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStoresNoLogin() throws Exception {
        PassLoginActivity login = logIn(loginEntry(), "test01", "wrong123");
        AppStartTest.waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertEquals(0, Util.getUserId());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
