/*
 * Drives MainActivity under Robolectric against a StubServer that is started once for the class
 * and stopped after it. The first test logs a publisher in and checks that the entry fragment's
 * first item starts the trusteeship screen. It then switches to the publish tab, waits for the
 * coupon counts and the banner, and checks that the publish button starts the evaluation screen
 * with the release-order flag set. The second test opens the tab with no login and expects the
 * new-user hint in place of the old-user block. publishTab is the path both tests take to the
 * tab's view.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import stubserver.StubServer;

/** The entry page's way to trusteeship, and the publish tab: the new-user coupon hint for guests, banners and the publisher's coupons, and the way on to publishing. */
@RunWith(RobolectricTestRunner.class)
public class PublishTabTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Clicks iv_sc and then the release tab, and only then looks up the fragment tagged main_fr0.
     * If that fragment were not attached yet, getView would be reached on null and throw.
     */
    static View publishTab(MainActivity main) throws InterruptedException {
        click(main.findViewById(R.id.iv_sc));
        click(main.findViewById(R.id.tv_tab_release));
        return main.getSupportFragmentManager().findFragmentByTag("main_fr0").getView();
    }

    @Test
    public void publisherSeesCouponsAndBannersAndStartsPublishing() throws Exception {
        MainActivity main = PublishOrderTest.mainAs("test01", "test123");
        // Taken from the fragment tagged main_fr4 before any tab is clicked, so this is the screen
        // the app opens on.
        View entry = main.getSupportFragmentManager().findFragmentByTag("main_fr4").getView();
        Thread.sleep(500);
        click(entry.findViewById(R.id.ll_1));
        // getNextStartedActivity removes the intent it returns, so the check after bt_release sees
        // only what that button starts.
        assertEquals(TrusteeshipaAcNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View tab = publishTab(main);
        // waitFor polls until the server's coupons arrive. contentEquals compares the CharSequence
        // directly; a total of two, split one and one across tv_tg and tv_fd.
        waitFor(() -> "共2张".contentEquals(((TextView) tab.findViewById(R.id.tv_all)).getText()));
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_tg)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_fd)).getText().toString());
        waitFor(() -> tab.findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        click(tab.findViewById(R.id.bt_release));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseEvaluationActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so a missing extra fails the check the same way a false one would.
        assertTrue(next.getBooleanExtra("isReleaseOrder", false));
    }

    @Test
    public void guestSeesTheNewUserCouponHint() throws Exception {
        // A bare MainActivity with nobody logged in, which is the guest case.
        View tab = publishTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Waits for any text first, so the exact value is not read before the reply fills it.
        waitFor(() -> ((TextView) tab.findViewById(R.id.tv_qian)).length() > 0);
        assertEquals("15", ((TextView) tab.findViewById(R.id.tv_qian)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_new_money).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_old).getVisibility());
    }
}
