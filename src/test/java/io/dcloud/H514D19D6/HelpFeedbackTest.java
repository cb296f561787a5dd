package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.user.help.FbrDetailsActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.activity.user.help.HcDetailActivity;
import io.dcloud.H514D19D6.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/** Customer-service center and help search (job 79), complaints and feedback records (jobs 81, 82). */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lays the list out and returns the row at position (rows exist only once laid out). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap a second after the view's listener was made or last ran (OnMultiClickListener drops taps up to 1000 ms after). */
    static void click(View view) throws InterruptedException {
        Thread.sleep(1050);
        view.performClick();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void helpCenterListsItsTopicsAndOpensAnAnswer() throws Exception {
        // 我的 → 在线客服 (UserFragment2 rl_kefu)
        ActivityController<MyCusService> c = Robolectric.buildActivity(MyCusService.class,
                new Intent().putExtra("DisplayType", "1")).setup();
        c.windowFocusChanged(true);
        MyCusService center = c.get();
        RecyclerView groups = center.findViewById(R.id.recycleview);
        // the empty group is left out; the footer stays
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        View first = row(groups, 0);
        assertEquals("保证金问题", text(first, R.id.tv_head));
        click(first.findViewById(R.id.tv_title2));
        HcDetailActivity detail = next(center, HcDetailActivity.class);
        assertEquals("保证金被扣怎么办", text(detail.getWindow().getDecorView(), R.id.tv_title));

        click(first.findViewById(R.id.ll_head));
        HcListActivity topics = next(center, HcListActivity.class);
        RecyclerView items = topics.findViewById(R.id.recycleview);
        assertEquals("保证金什么时候退还", text(row(items, 0), R.id.tv_head));
    }

    @Test
    public void helpSearchShowsTheMatchingTopics() throws Exception {
        // SearchActivity "MYCUS_SearchHistory" hands the typed words on to HcListActivity
        HcListActivity found = Robolectric.buildActivity(HcListActivity.class,
                new Intent().putExtra("title", "密码").putExtra("DisplayType", "1")).setup().get();
        RecyclerView items = found.findViewById(R.id.recycleview);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("如何修改登录密码", text(row(items, 0), R.id.tv_head));
        click(row(items, 0).findViewById(R.id.item));
        HcDetailActivity detail = next(found, HcDetailActivity.class);
        assertEquals("如何修改登录密码", text(detail.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void submittedFeedbackShowsInTheRecords() throws Exception {
        logIn();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        pickProblem(form, 2); // 建议或意见: needs no order
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("希望增加夜间模式");
        click(form.findViewById(R.id.tv_confirm));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("提交成功！", lastToast());

        FeedBackRecordAc records = next(form, FeedBackRecordAc.class);
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View newest = row(list, 0);
        assertEquals("希望增加夜间模式", text(newest, R.id.txt_content));
        click(newest.findViewById(R.id.item));
        FbrDetailsActivity details = next(records, FbrDetailsActivity.class);
        RecyclerView replies = details.findViewById(R.id.recycleview);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("希望增加夜间模式", text(row(replies, 0), R.id.tv_content));
    }

    @Test
    public void feedbackNeedsAProblemTypeAndARepliedOneCanBeRatedOnce() throws Exception {
        logIn();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("没有选类型");
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择问题类型", lastToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        FeedBackRecordAc records = Robolectric.buildActivity(FeedBackRecordAc.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        click(row(list, list.getAdapter().getItemCount() - 2).findViewById(R.id.item)); // the seeded, replied one
        FbrDetailsActivity details = next(records, FbrDetailsActivity.class);
        RecyclerView replies = details.findViewById(R.id.recycleview);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        click(details.findViewById(R.id.submit));
        waitFor(() -> "评价成功".equals(lastToast()));

        FbrDetailsActivity again = Robolectric.buildActivity(FbrDetailsActivity.class, details.getIntent()).setup().get();
        click(again.findViewById(R.id.submit));
        waitFor(() -> "已评价过".equals(lastToast()));
    }

    /** Logs test01 in and takes the main screen that the login opens off the list of started screens. */
    private static void logIn() throws InterruptedException {
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one, which may be the end of the test before
        PassLoginActivity login = LoginTest.logIn("test01", "test123");
        waitFor(() -> Util.getUserId() == 10001 && shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
    }

    private static void pickProblem(FragmentActivity form, int position) throws InterruptedException {
        click(form.findViewById(R.id.rl_problem));
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("");
        waitFor(() -> dialog.getView() != null);
        click(row(dialog.getView().findViewById(R.id.recyclerview), position).findViewById(R.id.item));
    }
}
