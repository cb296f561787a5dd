/*
 * Robolectric tests for system messages and coupons against a stub server that is started once for
 * the class and stopped after its last test. The message tests open the list from the main
 * screen's messages tab and check unread dots. They also cover opening a message, edit mode with
 * picking, mark-read and delete, the swipe delete, and marking all read after a confirmation. The
 * coupon tests open the coupon screens from the "me" tab and follow each coupon's 使用 button. They
 * take a coupon by fetching the coupon center's link directly over HTTP, and check which coupons
 * the chooser lets an order pick. Server state lasts across tests, so one test restarts the server
 * to start again from its seed data.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.HistoryCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** System messages (read, mark read, delete, mark all), my coupons and the coupon center, choosing a coupon for an order. */
@RunWith(RobolectricTestRunner.class)
public class MeMessagesCouponsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The system messages, opened from the messages tab of the main screen. */
    private static SytemsMesActivity openMessages(MainActivity main) throws Exception {
        // Tapping the messages tab makes the main screen attach the fragment tagged main_fr2 used
        // below.
        AppStartTest.tap(main.findViewById(R.id.tv_tab_msg));
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_fr2").getView();
        SytemsMesActivity messages = MeTabTest.open(tab.findViewById(R.id.tv_msg_system), SytemsMesActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        // More than one item means at least one message besides the footer.
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return messages;
    }

    /** A message row's own view (the swipe layout holds it first, its menu buttons second). */
    private static View content(RecyclerView list, int position) {
        // Unlike the follow tests' helper this does not wait: findViewByPosition gives null for a
        // row not laid out, so callers use only rows already on screen.
        return ((ViewGroup) list.getLayoutManager().findViewByPosition(position)).getChildAt(0);
    }

    private static boolean unread(RecyclerView list, int position) {
        // A message counts as unread while its core_ms_unread dot is visible.
        return content(list, position).findViewById(R.id.core_ms_unread).getVisibility() == View.VISIBLE;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) content(list, position).findViewById(R.id.core_ms_title)).getText().toString();
    }

    @Test
    public void systemMessagesAreReadMarkedReadAndDeleted() throws Exception {
        MainActivity main = (MainActivity) MeTabTest.meTab("test01", "test123").getContext();
        SytemsMesActivity messages = openMessages(main);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        // Four items: three system messages and the footer.
        assertEquals(4, list.getAdapter().getItemCount()); // three system messages and the footer
        assertEquals("系统维护通知", title(list, 0));
        assertTrue(unread(list, 0));
        assertTrue(unread(list, 1));
        assertFalse(unread(list, 2));

        // tapping a message opens it and marks it read
        AppStartTest.tap(content(list, 0));
        AppStartTest.waitFor(() -> !unread(list, 0));

        // in edit mode (tap the title): pick the second and mark it read, then pick the third and delete it
        LoginTest.click(messages.findViewById(R.id.tv_title));
        // The check boxes turning visible is the sign that edit mode is on.
        AppStartTest.waitFor(() -> content(list, 1).findViewById(R.id.core_ms_check).getVisibility() == View.VISIBLE);
        // 全选 takes the place of 返回, the back picture with its word
        assertTrue(messages.findViewById(R.id.tv_left).isShown());
        // The parent of btn_left holds the back picture and its word, so checking the parent
        // covers both.
        assertFalse(((View) messages.findViewById(R.id.btn_left).getParent()).isShown());
        // In edit mode a tap picks the row instead of opening it.
        AppStartTest.tap(content(list, 1));
        TextView read = messages.findViewById(R.id.tv_sign_read);
        assertEquals("已读", read.getText().toString());
        LoginTest.click(read);
        AppStartTest.waitFor(() -> !unread(list, 1));
        // Tapping the second row again takes it out of the picks, so the delete removes one
        // message and the count goes from 4 to 3.
        AppStartTest.tap(content(list, 1));
        AppStartTest.tap(content(list, 2));
        LoginTest.click(messages.findViewById(R.id.tv_delete));
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // the stand-in keeps it: opened again, two messages, none unread; the swipe menu deletes one more
        SytemsMesActivity again = openMessages(main);
        RecyclerView list2 = again.findViewById(R.id.recycleview);
        assertEquals(3, list2.getAdapter().getItemCount());
        assertFalse(unread(list2, 0));
        assertFalse(unread(list2, 1));
        AppStartTest.tap(MeFollowTest.menuButton(list2, 1, 0));
        AppStartTest.waitFor(() -> list2.getAdapter().getItemCount() == 2);
        // A third fresh load confirms the swipe delete was kept by the server too: two items, one
        // message and the footer.
        assertEquals(2, openMessages(main).<RecyclerView>findViewById(R.id.recycleview).getAdapter().getItemCount());
    }

    @Test
    public void readAfterCancellingSelectAllMarksOnlyWhatIsPicked() throws Exception {
        // Restarting the server brings back its seed data, since JUnit does not fix the order in
        // which tests run.
        stopServer(); // the seed again: test01's first two messages unread, whatever ran before
        startServer();
        MainActivity main = (MainActivity) MeTabTest.meTab("test01", "test123").getContext();
        SytemsMesActivity messages = openMessages(main);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        assertTrue(unread(list, 0));
        assertTrue(unread(list, 1));
        assertFalse(unread(list, 2));
        LoginTest.click(messages.findViewById(R.id.tv_title));
        AppStartTest.waitFor(() -> content(list, 2).findViewById(R.id.core_ms_check).getVisibility() == View.VISIBLE);
        // Two clicks on the same view: the first picks all, the second clears the picks again.
        LoginTest.click(messages.findViewById(R.id.tv_left)); // 全选
        LoginTest.click(messages.findViewById(R.id.tv_left)); // 取消全选
        AppStartTest.tap(content(list, 2)); // only the message already read is picked
        LoginTest.click(messages.findViewById(R.id.tv_sign_read));
        // Running the main looper's queued tasks gives a confirmation dialog the chance to appear
        // before checking that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(messages.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()));
        RecyclerView again = openMessages(main).findViewById(R.id.recycleview);
        // Picking only the message already read leaves the two unread ones unread.
        assertTrue(unread(again, 0));
        assertTrue(unread(again, 1));
    }

    @Test
    public void markAllReadAfterConfirming() throws Exception {
        MainActivity main = (MainActivity) MeTabTest.meTab("trainer02", "train123").getContext();
        SytemsMesActivity messages = openMessages(main);
        RecyclerView list = messages.findViewById(R.id.recycleview);
        assertTrue(unread(list, 0));
        // Outside edit mode, with nothing picked, this button asks before marking all messages
        // read.
        LoginTest.click(messages.findViewById(R.id.tv_sign_read));
        AppStartTest.waitFor(() -> messages.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()) != null);
        DialogFragment confirm = (DialogFragment) messages.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName());
        LoginTest.click(confirm.getView().findViewById(R.id.core_confirm));
        // A fixed wait, since this screen shows nothing to poll for while the request runs.
        Thread.sleep(1000);
        assertFalse(unread(openMessages(main).findViewById(R.id.recycleview), 0));
    }

    /** Pulls the "me" tab down until it refreshes. */
    private static void pullToRefresh(View me) {
        View layout = me.findViewById(R.id.pulltorefreshlayout);
        long t = SystemClock.uptimeMillis();
        // The drag runs at x 100 from y 0 down to y 2000 and lifts there, far enough to trigger
        // the refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            // The events go straight to the layout's onTouchEvent, so no child view can take them
            // first.
            layout.onTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    /** The text the stand-in serves at url (a page it doesn't serve throws) */
    static String get(String url) throws Exception {
        // A plain HTTP GET; the try block closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aCouponTakenInTheCenterShowsAmongMine() throws Exception {
        View me = MeTabTest.meTab("test01", "test123");
        CouponActivity coupons = MeTabTest.open(me.findViewById(R.id.ll_coupon), CouponActivity.class);
        RecyclerView mine = coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        // Two coupons and no footer item in this list.
        assertEquals(2, mine.getAdapter().getItemCount());
        // 使用 leads on as the coupon says: 发单立减券 to publishing, 托管立减券 to a trusteeship order
        Class<?>[] leadsTo = {ReleaseEvaluationActivity.class, TrusteeshipaAcNew.class};
        // Row k must open leadsTo[k]: the first coupon the publishing screen, the second the
        // trusteeship screen.
        for (int k = 0; k < 2; k++) {
            View use = MeTabTest.row(mine, k).findViewById(R.id.ll_user);
            assertEquals("使用", MeTabTest.text(use, R.id.tv_use));
            LoginTest.click(use);
            // getNextStartedActivity removes the intent it returns, so the next loop pass sees
            // only the next start.
            assertEquals(leadsTo[k].getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        }

        MeTabTest.tapTab(coupons, 1);
        RecyclerView center = coupons.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> center.getAdapter().getItemCount() == 2);
        BaseWebActivity page = MeTabTest.open(MeTabTest.row(center, 0).findViewById(R.id.iv_center), BaseWebActivity.class);
        String url = ((WebBean) page.getIntent().getSerializableExtra("bean")).getUrl();
        // The url is also the failure message, and the link must point at the stub server's own
        // port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/api/activity/TakeCoupon?ID="));
        // the page, opened as the link is given, takes the coupon for the signed-in user, once
        assertTrue(get(url).contains("\"ReturnCode\":1"));
        assertTrue(get(url).contains("您已领取过该券"));

        // The refresh reloads the "me" tab, so its coupon count goes from 2 to 3.
        pullToRefresh(me);
        AppStartTest.waitFor(() -> MeTabTest.text(me, R.id.tv_coupon_num).equals("3"));
        CouponActivity again = MeTabTest.open(me.findViewById(R.id.ll_coupon), CouponActivity.class);
        RecyclerView mine2 = again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        boolean found = false;
        // All three rows are scanned because the new coupon's place in the list is not fixed; the
        // |= keeps any match.
        for (int k = 0; k < 3; k++) {
            found |= ((TextView) MeTabTest.row(mine2, k).findViewById(R.id.tv_cp_title)).getText().toString().equals("领券中心发单券");
        }
        assertTrue(found);

        // used and expired coupons are in the history
        HistoryCouponActivity history = MeTabTest.open(again.findViewById(R.id.tv_history_cp), HistoryCouponActivity.class);
        RecyclerView old = history.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> old.getAdapter().getItemCount() > 0);
        // The first history row is an expired coupon.
        assertEquals("已过期", ((TextView) MeTabTest.row(old, 0).findViewById(R.id.tv_cp_state)).getText().toString());
    }

    /** The coupon chooser as an order's screen opens it. */
    private static UseCouponActivity chooser(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, as opening it would.
        UseCouponActivity use = Robolectric.buildActivity(UseCouponActivity.class, intent).setup().get();
        RecyclerView list = use.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Thread.sleep(700); // the rows take taps 700 ms after they were bound
        return use;
    }

    @Test
    public void aTrainerChoosesAUsableCouponForTheOrder() throws Exception {
        MeTabTest.meTab("trainer02", "train123");
        // Type 1 with a serial number and game id, opened for trainer02.
        UseCouponActivity use = chooser(new Intent().putExtra("type", 1).putExtra("SerialNo", "D20240001")
                .putExtra("modifyTicketID", "0").putExtra("ispub", 1).putExtra("GameID", "107"));
        RecyclerView list = use.findViewById(R.id.recycleview);
        // Row 0 is the header with the usable count, and row 1 is the one usable coupon.
        assertEquals("可用现金券（1张）", ((TextView) MeTabTest.row(list, 0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("接单保证金券", ((TextView) MeTabTest.row(list, 1).findViewById(R.id.tv_cp_title)).getText().toString());
        AppStartTest.tap(MeTabTest.row(list, 1).findViewById(R.id.item));
        // Choosing a usable coupon finishes the chooser, returning to the order screen.
        assertTrue(use.isFinishing());
    }

    @Test
    public void couponsBelowTheirThresholdCannotBeChosen() throws Exception {
        MeTabTest.meTab("test01", "test123");
        // A price of 20 is below the 30 yuan threshold shown in row 2, so no coupon is usable.
        UseCouponActivity use = chooser(new Intent().putExtra("type", 2).putExtra("price", "20").putExtra("IsInGoodprice", "0")
                .putExtra("modifyTicketID", "0").putExtra("ispub", 1).putExtra("GameID", "107"));
        RecyclerView list = use.findViewById(R.id.recycleview);
        assertEquals("可用现金券（0张）", ((TextView) MeTabTest.row(list, 0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("订单金额满30元可用", ((TextView) MeTabTest.row(list, 2).findViewById(R.id.tv_reason)).getText().toString());
        AppStartTest.tap(MeTabTest.row(list, 2).findViewById(R.id.item));
        // Tapping a coupon below its threshold leaves the chooser open.
        assertFalse(use.isFinishing());
    }
}
