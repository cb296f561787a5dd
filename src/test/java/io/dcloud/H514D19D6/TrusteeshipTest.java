package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/** Trusteeship orders (jobs 40–43): the landing reached from the main screen, placing an order, my orders and their detail. */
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

    /** The start (consent, LoadingActivity caches the games and zones), then login as the publisher; returns the main screen. */
    static MainActivity startLoggedIn() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen).performClick();
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        PassLoginActivity login = LoginTest.logIn("test01", "test123");
        waitFor(() -> Util.getUserId() != 0);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void landingFromTheMainScreenShowsTheGamesAndTheNumberOfOrders() throws Exception {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrusteeshipaAcNew.class.getName(), next.getComponent().getClassName());
        TrusteeshipaAcNew landing = Robolectric.buildActivity(TrusteeshipaAcNew.class, next).setup().get();
        TextView count = landing.findViewById(R.id.oksend_num);
        waitFor(() -> "2".equals(count.getText().toString()));
        RecyclerView games = landing.findViewById(R.id.game_recyclerview);
        waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0);
    }
}
