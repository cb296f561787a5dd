/*
 * Walks the trainer-choosing steps of publishing against a StubServer shared by the class. One
 * test starts from the publish screen, adds a recent trainer as an internal one, and checks that
 * the trainer then shows under both lists yet counts once when ticked. The other logs test01 in,
 * opens KillerRecommendAc directly, filters and ticks trainers, carries one through evaluation
 * into publishing, and then logs other accounts in to see who got the order. Screens are reached
 * through helpers in PublishOrderTest, AppStartTest, LoginTest and HallTest; each helper follows
 * the last started intent, so clicks and next() calls must alternate.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.PublishOrderTest.next;
import static io.dcloud.H514D19D6.PublishOrderTest.settle;
import static io.dcloud.H514D19D6.PublishOrderTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.release.InternalPracticeActivity;
import io.dcloud.H514D19D6.activity.release.RecentPractiveActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerRecommendAc;
import stubserver.StubServer;

/** Choosing trainers while publishing: recommended trainers, internal and recent trainers. */
@RunWith(RobolectricTestRunner.class)
public class PublishTrainersTest {
    /**
     * Static so the class-level start and stop methods can reach it; every test uses the same
     * server.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void addRecentTrainerAsInternalAndSeeRecentList() throws Exception {
        ReleaseOrderActivity publish = PublishOrderTest.publishScreen();
        // isShown also requires every ancestor to be visible, so a row inside a hidden container
        // counts as not shown.
        assertFalse("a new order offers no 推荐打手: no trainers were chosen", publish.findViewById(R.id.ll_killer).isShown());
        assertFalse("nor their count", publish.findViewById(R.id.tv_killers).isShown());
        // scrolledTo brings ll_nei on screen first, so the click lands on a laid-out view.
        click(AppStartTest.scrolledTo(publish.findViewById(R.id.ll_nei)));
        InternalPracticeActivity internal = next(publish, InternalPracticeActivity.class);
        RecyclerView list = internal.findViewById(R.id.recycleview);
        waitFor(() -> withText(list, "路人玩家") != null);
        // Climbs two parents from the name's TextView to the row, so this depends on the row
        // layout's nesting depth.
        View row = (View) withText(list, "路人玩家").getParent().getParent();
        assertEquals("客服介入率：33%", ((TextView) row.findViewById(R.id.userAccountingRate)).getText().toString());
        click(row.findViewById(R.id.add));
        waitFor(() -> "添加成功".equals(LoginTest.lastToast()));

        // Here one getParent is enough, because the section title and its headMore button sit in
        // the same container.
        click(((View) withText(list, "最近接单代练").getParent()).findViewById(R.id.headMore));
        RecentPractiveActivity recent = next(internal, RecentPractiveActivity.class);
        RecyclerView recentList = recent.findViewById(R.id.recycleview);
        waitFor(() -> withText(recentList, "路人玩家") != null);
        // Asserting again after settle checks that the row survives the pending work, not just
        // that it shows for a moment.
        settle();
        assertNotNull(withText(recentList, "路人玩家"));

        // The publish screen is still alive, so the internal list is opened again from it as a
        // fresh activity.
        click(AppStartTest.scrolledTo(publish.findViewById(R.id.ll_nei)));
        InternalPracticeActivity again = next(publish, InternalPracticeActivity.class);
        RecyclerView rows = again.findViewById(R.id.recycleview);
        waitFor(() -> withText(rows, "我的内部代练") != null);
        // withText returns the first match, so this ticks the first row showing the trainer; the
        // label must still read 已选1人 even though the trainer appears under two heads.
        click(((View) withText(rows, "路人玩家").getParent().getParent()).findViewById(R.id.checkBox));
        assertEquals("listed under both heads, ticked once", "已选1人", ((TextView) again.findViewById(R.id.tv_choosed)).getText().toString());
    }

    /** KillerRecommendAc has no starter in the app; it is opened as it opens itself for a fresh choice (no extras). */
    @Test
    public void pickRecommendedTrainerAndPublishWithThem() throws Exception {
        // Logs in first, so the recommended list is loaded for a logged-in publisher.
        PublishOrderTest.mainAs("test01", "test123");
        KillerRecommendAc killers = Robolectric.buildActivity(KillerRecommendAc.class).setup().visible().get();
        // Delivered by hand because visible() does not send the window-focus callback the screen
        // would get on a device.
        killers.onWindowFocusChanged(true);
        RecyclerView list = killers.findViewById(R.id.recycleview);
        waitFor(() -> withText(list, "推广新人乙") != null);
        assertNull("空闲, the status chosen at the start, leaves out the trainers with an order in play", withText(list, "峡谷代练师"));
        // findViewByPosition only finds laid-out rows, so this reads the first row as drawn.
        assertEquals("近期结算最高段位 黄金IV", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_level_name)).getText().toString());
        click(killers.findViewById(R.id.iv_batch_zhiding));
        settle();
        assertEquals("批量指定 leaves with its picture while choosing", View.GONE, ((View) killers.findViewById(R.id.iv_batch_zhiding).getParent()).getVisibility());
        // One adapter item is not counted as a trainer row. With 3 trainers shown the label reads
        // 全选  (3/5); with 7 shown it caps at 5/5.
        int shown = list.getAdapter().getItemCount() - 1;
        click(killers.findViewById(R.id.rl_check_details));
        assertEquals("全选 ticks every trainer shown, up to five", "全选  (" + Math.min(5, shown) + "/5)", ((TextView) killers.findViewById(R.id.txt_check_num)).getText().toString());
        // A second click on select-all clears every tick, back to 0/5.
        click(killers.findViewById(R.id.rl_check_details));
        assertEquals("全选  (0/5)", ((TextView) killers.findViewById(R.id.txt_check_num)).getText().toString());
        // Lets the list settle after the select-all toggles before the first row is read and
        // clicked.
        settle();
        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_item));
        assertEquals("全选  (1/5)", ((TextView) killers.findViewById(R.id.txt_check_num)).getText().toString());
        // Confirms the choice; the next started screen is the evaluation step, which evaluate()
        // carries on to the publish screen.
        click(killers.findViewById(R.id.txt_define));
        settle();
        ReleaseOrderActivity publish = PublishOrderTest.evaluate(next(killers, ReleaseEvaluationActivity.class));
        assertEquals("1人", ((TextView) publish.findViewById(R.id.tv_killers)).getText().toString());
        // with trainers chosen, 推荐打手 shows and leads back to the recommended trainers, the chosen one counted
        click(AppStartTest.scrolledTo(publish.findViewById(R.id.ll_killer)));
        KillerRecommendAc chosen = next(publish, KillerRecommendAc.class);
        assertEquals("全选  (1/5)", ((TextView) chosen.findViewById(R.id.txt_check_num)).getText().toString());
        // Publishes with 123456 typed in, and returns the result dialog whose text is checked
        // below.
        DialogFragment done = PublishOrderTest.publish(publish, "123456");
        assertTrue(((TextView) done.getDialog().findViewById(R.id.core_content)).getText().toString().startsWith("发布订单成功"));
        // Runs while test01 is still logged in; the internalOrder calls after it log other
        // accounts in and replace the session.
        assertFalse("meant for the chosen trainer, not the public hall", PublishOrderTest.hall().contains("青铜 青铜III-黄金 黄金I"));
        assertNotNull("the chosen trainer has it among internal orders", internalOrder("promo602", "promo602", "青铜 青铜III-黄金 黄金I"));
        assertNull("another trainer has not", internalOrder("trainer02", "train123", "青铜 青铜III-黄金 黄金I"));
    }

    /** Logged in anew, the row of the hall's 内部订单 tab that shows the title, or null. */
    private static View internalOrder(String account, String pass, String title) throws InterruptedException {
        // Replaces the current session, so after this call every request runs as the given
        // account.
        PassLoginActivity login = AccountLoginTest.logInAgain(account, pass);
        waitFor(login::isFinishing);
        MainActivity main = HallTest.hall();
        RecyclerView list = HallTest.orders(main);
        // The tab label's row sits two parents above its TextView.
        click((View) withText(list, "内部订单").getParent().getParent());
        settle();
        // HallTest.row gives null when no row shows the title, which the callers check with
        // assertNotNull and assertNull.
        return HallTest.row(list, title);
    }
}
