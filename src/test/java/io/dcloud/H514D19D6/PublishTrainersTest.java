package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.PublishOrderTest.next;
import static io.dcloud.H514D19D6.PublishOrderTest.settle;
import static io.dcloud.H514D19D6.PublishOrderTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.release.InternalPracticeActivity;
import io.dcloud.H514D19D6.activity.release.RecentPractiveActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOrderActivity;
import stubserver.StubServer;

/** Choosing trainers while publishing: internal and recent trainers. */
@RunWith(RobolectricTestRunner.class)
public class PublishTrainersTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static ReleaseOrderActivity publishScreen() throws Exception {
        MainActivity main = PublishOrderTest.mainAs("test01", "test123");
        View entry = main.getSupportFragmentManager().findFragmentByTag("main_fr4").getView();
        click(entry.findViewById(R.id.ll_fd));
        return PublishOrderTest.evaluate(next(main, ReleaseEvaluationActivity.class));
    }

    @Test
    public void addRecentTrainerAsInternalAndSeeRecentList() throws Exception {
        ReleaseOrderActivity publish = publishScreen();
        click(publish.findViewById(R.id.ll_nei));
        InternalPracticeActivity internal = next(publish, InternalPracticeActivity.class);
        RecyclerView list = internal.findViewById(R.id.recycleview);
        waitFor(() -> withText(list, "峡谷代练师") != null);
        View row = (View) withText(list, "峡谷代练师").getParent().getParent();
        click(row.findViewById(R.id.add));
        waitFor(() -> "添加成功".equals(LoginTest.lastToast()));

        click(((View) withText(list, "最近接单代练").getParent()).findViewById(R.id.headMore));
        RecentPractiveActivity recent = next(internal, RecentPractiveActivity.class);
        RecyclerView recentList = recent.findViewById(R.id.recycleview);
        waitFor(() -> withText(recentList, "峡谷代练师") != null);
        settle();
        assertNotNull(withText(recentList, "峡谷代练师"));
    }
}
