/*
 * Robolectric tests for the follow screens, run against a local stub server that is started once
 * for the class and stopped after its last test. Each test signs in through MeTabTest.meTab and
 * opens a screen from the returned "me" tab view. It then polls with AppStartTest.waitFor until
 * lists load, and acts through delayed taps, a synthetic leftward swipe and the hint dialog's
 * buttons. The server keeps its state across the tests of the class, so a follow, blacklist or
 * unfollow done in one test is what the next one sees.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.follow.BeNoticedAc;
import io.dcloud.H514D19D6.activity.user.follow.FollowSearchActivity;
import io.dcloud.H514D19D6.activity.user.follow.TrainingRecordActivity;
import io.dcloud.H514D19D6.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** My follows and blacklist, a followed trainer's record, finding someone to follow, who follows me. */
@RunWith(RobolectricTestRunner.class)
public class MeFollowTest {
    /**
     * One server for every test of the class; each test reaches it through the app's screens, not
     * through this field.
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

    /** The list of one tab of "my follows" (0 followed, 1 blacklist), once loaded. */
    private static RecyclerView tab(UserFollowActivity follows, int index) throws InterruptedException {
        // The index picks the fragment by its place in the fragment manager's list, so it relies
        // on the tab fragments being added in tab order and already having views.
        RecyclerView list = follows.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.recycleview);
        // More than one item is needed because the adapter's last item is a footer. The second
        // check waits until the first row is laid out, since findViewByPosition gives null for a
        // row not yet on screen.
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getLayoutManager().findViewByPosition(0) != null);
        return list;
    }

    /** The row's own view (a swipe layout holds it first and its menu buttons second). */
    private static View content(RecyclerView list, int position) throws InterruptedException {
        // Child 0 is the row's content, child 1 its hidden menu buttons.
        return ((ViewGroup) MeTabTest.row(list, position)).getChildAt(0);
    }

    /** A button of the row's menu, once the row is swiped left to show it, as a user opens it. */
    static View menuButton(RecyclerView list, int position, int button) throws InterruptedException {
        ViewGroup row = (ViewGroup) MeTabTest.row(list, position);
        // All four events share one time, so the swipe is delivered without any elapsed time
        // between steps.
        long t = SystemClock.uptimeMillis();
        // The y stays at the row's middle in the list's coordinates because the events go to the
        // list, not to the row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag goes from 10 px inside the right edge, through the middle, to 10 px from the
        // left, then lifts there; for a row 1080 px wide x runs 1070, 540, 10, 10.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, row.getWidth() - 10}, {MotionEvent.ACTION_MOVE, row.getWidth() / 2},
                {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            // Sending the events to the RecyclerView lets it route them to the row, the way a real
            // finger would.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], step[1], y, 0));
        }
        // Advancing the paused main looper by 300 ms lets the menu finish opening before its
        // button is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The tests use button 0 to blacklist or delete and button 1 to unfollow.
        return ((ViewGroup) row.getChildAt(1)).getChildAt(button);
    }

    /** Answers the hint dialog with its left (cancel) or right (confirm) button. */
    private static void answer(FragmentActivity activity, boolean right) throws InterruptedException {
        // The dialog is added to the fragment manager some time after the tap, under a tag equal
        // to the dialog class's simple name.
        AppStartTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()) != null);
        DialogFragment hint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName());
        // Passing true clicks core_confirm and false clicks core_cancel.
        LoginTest.click(hint.getView().findViewById(right ? R.id.core_confirm : R.id.core_cancel));
    }

    /** A tap a moment after the row was bound: the rows drop taps within 400 ms. */
    private static void tap(View view) throws InterruptedException {
        // A real sleep of 450 ms gets past the rows' 400 ms guard against taps too soon after
        // binding.
        Thread.sleep(450);
        AppStartTest.tap(view);
    }

    @Test
    public void followedTrainerHasARecordAndGoesToTheBlacklistAndBack() throws Exception {
        // The "me" tab view of the main screen, after signing in as test01.
        View me = MeTabTest.meTab("test01", "test123");
        UserFollowActivity follows = MeTabTest.open(me.findViewById(R.id.ll_user_follow), UserFollowActivity.class);
        RecyclerView followed = tab(follows, 0);
        // The first followed user and the game and level shown under the name come from the
        // server's seed data.
        assertEquals("峡谷代练师", ((TextView) content(followed, 0).findViewById(R.id.tv_top)).getText().toString());
        assertEquals("王者荣耀\t高级代练", ((TextView) content(followed, 0).findViewById(R.id.tv_center)).getText().toString());

        // the orders between us: one in progress, one settled
        Thread.sleep(450);
        // The training record link sits inside the row's content; the sleep just above gets past
        // the rows' tap guard.
        TrainingRecordActivity record = MeTabTest.open(content(followed, 0).findViewById(R.id.tv_training_record), TrainingRecordActivity.class);
        RecyclerView orders = record.findViewById(R.id.recycleview);
        // At least three items: the order in progress, the settled one and the footer.
        AppStartTest.waitFor(() -> orders.getAdapter().getItemCount() >= 3);
        // The count can rise before the first row is bound, so this waits until that row's title
        // view exists.
        AppStartTest.waitFor(() -> orders.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title) != null);
        assertEquals("黄金I到铂金IV 代练中", ((TextView) MeTabTest.row(orders, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("代练中", ((TextView) MeTabTest.row(orders, 0).findViewById(R.id.tv_state)).getText().toString());
        // the menu switches to the orders he published and I took: none
        assertEquals("我发布的", MeTabTest.text(record.getWindow().getDecorView(), R.id.tv_tab_title));
        LoginTest.click(record.findViewById(R.id.rc_top));
        // Robolectric records the most recent popup window, which is the menu opened by rc_top.
        AppStartTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleview);
        View taken = MeTabTest.row(menu, 0).findViewById(R.id.content);
        assertEquals("我接手的", ((TextView) taken).getText().toString());
        tap(taken);
        assertEquals("我接手的", MeTabTest.text(record.getWindow().getDecorView(), R.id.tv_tab_title));
        // A single item means only the footer is left: no orders of the other kind.
        AppStartTest.waitFor(() -> orders.getAdapter().getItemCount() == 1);

        // the swipe menu's first button blacklists him, after the warning ("确定" is its left button)
        AppStartTest.tap(menuButton(followed, 0, 0));
        // Passing false clicks the left button of the warning.
        answer(follows, false);
        AppStartTest.waitFor(() -> "已加入黑名单".equals(LoginTest.lastToast()));
        // The empty text shows only if the blacklisted trainer was the only user test01 follows at
        // this point.
        AppStartTest.waitFor(() -> "没有关注任何人哦".equals(((TextView) followed.findViewById(R.id.tv_empty)).getText().toString()));

        // A new activity reloads both tabs from the server, so the blacklist reflects the change
        // just made.
        UserFollowActivity again = MeTabTest.open(me.findViewById(R.id.ll_user_follow), UserFollowActivity.class);
        // Tapping tab 1 makes its fragment show and load before tab() reads its list.
        MeTabTest.tapTab(again, 1);
        RecyclerView black = tab(again, 1);
        assertEquals("峡谷代练师", ((TextView) content(black, 0).findViewById(R.id.tv_top)).getText().toString());
        TextView unblack = content(black, 0).findViewById(R.id.tv_right);
        assertEquals("取消黑名单", unblack.getText().toString());
        tap(unblack);
        AppStartTest.waitFor(() -> "已移出黑名单".equals(LoginTest.lastToast()));
    }

    @Test
    public void followingBackSomeoneWhoFollowsMeThenUnfollowing() throws Exception {
        View me = MeTabTest.meTab("test01", "test123");
        // The follower count shown on the "me" tab.
        assertEquals("1", MeTabTest.text(me, R.id.txt_coverfollow_num));
        BeNoticedAc followers = MeTabTest.open(me.findViewById(R.id.ll_benoticed), BeNoticedAc.class);
        RecyclerView list = followers.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("路人玩家", ((TextView) MeTabTest.row(list, 0).findViewById(R.id.tv_top)).getText().toString());
        TextView follow = MeTabTest.row(list, 0).findViewById(R.id.tv_right);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        AppStartTest.waitFor(() -> "关注成功".equals(LoginTest.lastToast()));
        // Row 0 is looked up again on each poll because the list may rebind a new view after the
        // follow succeeds; success shows 已关注 with the button disabled.
        AppStartTest.waitFor(() -> {
            TextView button = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_right);
            return "已关注".equals(button.getText().toString()) && !button.isEnabled();
        });

        UserFollowActivity follows = MeTabTest.open(me.findViewById(R.id.ll_user_follow), UserFollowActivity.class);
        RecyclerView followed = tab(follows, 0);
        // With two follows and the footer the count is 3, so row is 1, the last real row.
        int row = followed.getAdapter().getItemCount() - 2; // the newest follow, above the footer
        assertEquals("路人玩家", ((TextView) content(followed, row).findViewById(R.id.tv_top)).getText().toString());
        // unfollow from the swipe menu, confirmed with the right button
        AppStartTest.tap(menuButton(followed, row, 1));
        // Passing true clicks core_confirm, the right button.
        answer(follows, true);
        AppStartTest.waitFor(() -> "已取消关注".equals(LoginTest.lastToast()));
        // The count falls by one, from row + 2 to row + 1: the unfollowed row goes and the footer
        // stays.
        AppStartTest.waitFor(() -> followed.getAdapter().getItemCount() == row + 1);
    }

    @Test
    public void searchFindsSomeoneToFollowOrTellsThereIsNone() throws Exception {
        View me = MeTabTest.meTab("test01", "test123");
        UserFollowActivity follows = MeTabTest.open(me.findViewById(R.id.ll_user_follow), UserFollowActivity.class);
        // The ll_right view of the follow screen opens the search screen.
        FollowSearchActivity search = MeTabTest.open(follows.findViewById(R.id.ll_right), FollowSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);

        box.setText("没有这个人");
        // Sending the IME search action runs the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStartTest.waitFor(() -> "无搜索结果".equals(LoginTest.lastToast()));

        // one match opens that user's page, where the follow button is
        box.setText("路人");
        // The tv_right button starts the same search as the keyboard action.
        LoginTest.click(search.findViewById(R.id.tv_right));
        // The peek leaves the intent in the queue; getNextStartedActivity below takes it out.
        AppStartTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcceptanceCodeListAc.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes the assertion fail when the extra is missing.
        assertEquals(10003, next.getIntExtra("userid", 0));
    }
}
