/*
 * Robolectric tests that drive the app's help and feedback screens against a StubServer shared by
 * the whole class: help-center and insurance topics with their searches, the help menu and contact
 * screens, feedback with picture uploads, order-bound complaints and rating of replies, deep links
 * opened from a cold start, the guide screens, companion certification with its uploads and
 * ID-card step, and the partner application with its deposit. Each test builds an activity, taps
 * views through helpers shared with sibling test classes, and follows each screen the app starts
 * by rebuilding it from the recorded Intent with next(). Replies come back in the background, so
 * every check on loaded data is polled through waitFor rather than asserted at once. Tests that
 * need a user call logIn first, which also takes the login's own started main screen off the list.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.youth.banner.Banner;

import io.dcloud.H514D19D6.activity.ExternalVisitTransitionAc;
import io.dcloud.H514D19D6.activity.GuideActivity;
import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.PassLoginActivity;
import io.dcloud.H514D19D6.activity.QiyuServiceActivity;
import io.dcloud.H514D19D6.activity.RegisterGuideAc;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.share.AuthInfodetailActivity;
import io.dcloud.H514D19D6.activity.user.SparringRzActivity;
import io.dcloud.H514D19D6.activity.user.help.ContactUsActivity;
import io.dcloud.H514D19D6.activity.user.help.FbrDetailsActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.activity.user.help.HcDetailActivity;
import io.dcloud.H514D19D6.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.activity.user.help.HelpActivity;
import io.dcloud.H514D19D6.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.activity.user.help.InsuranceListActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.activity.user.help.dialog.MyOrderListDialog;
import io.dcloud.H514D19D6.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.plrz.PlrzActivity;
import io.dcloud.H514D19D6.activity.user.plrz.PlrzEndActivity;
import io.dcloud.H514D19D6.activity.user.plrz.dialog.CheckGamDialog;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProThreeFragment;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.UserInfoFragment;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GetImgSrc;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/**
 * Deep links, guides, customer-service center and help search, insurance help,
 * complaints and feedback records, the help menu and Qiyu chat screen, companion certification and
 * partner application.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
    /**
     * One server for every test in the class: it is started before the first test and stopped
     * after the last, so anything a test stores on it, such as a submitted application, is still
     * there for the tests that run later in the same class.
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

    /**
     * Delegates to MeTabTest.row so the helpers here and the sibling test classes fetch list rows
     * by position in one shared way.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        return MeTabTest.row(list, position);
    }

    /** A tap a second after the view's listener was made or last ran (OnMultiClickListener drops taps up to 1000 ms after). */
    static void click(View view) throws InterruptedException {
        // 50 ms over the 1000 ms window, so a tap right after the previous one still counts; every
        // call therefore costs a little over a second of wall time, which is why faster taps
        // elsewhere use LoginTest.click or AppStartTest.tap.
        Thread.sleep(1050);
        AppStartTest.tap(view);
    }

    /**
     * Pops the next started Intent from the host's shadow, checks its target class, then builds
     * and runs the full setup lifecycle with that same Intent so its extras reach the new screen;
     * if nothing was started the Intent is null and the call fails with a NullPointerException
     * rather than an assertion message.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Popping consumes the Intent, so two calls on the same host take its started screens in
        // order, as the help-center test does for the answer and then the topic list.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        // The id must name a TextView under root; another view type fails with ClassCastException
        // and a missing one with NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void helpCenterListsItsTopicsAndOpensAnAnswer() throws Exception {
        // 我的 → 在线客服 (UserFragment2 rl_kefu)
        ActivityController<MyCusService> c = Robolectric.buildActivity(MyCusService.class,
                new Intent().putExtra("DisplayType", "1")).setup();
        // setup() alone does not report window focus to the screen; the list is only awaited once
        // focus has been delivered.
        c.windowFocusChanged(true);
        MyCusService center = c.get();
        RecyclerView groups = center.findViewById(R.id.recycleview);
        // the empty group is left out; the footer stays
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // isShown is false when the view or any ancestor is not visible, so this checks the
        // empty-result line really is hidden while topics are listed.
        assertFalse("没有搜索结果 under the topics", center.findViewById(R.id.tv_empty).isShown());
        View first = row(groups, 0);
        assertEquals("保证金问题", text(first, R.id.tv_head));
        // A question title inside the first group opens its answer page directly.
        click(first.findViewById(R.id.tv_title2));
        HcDetailActivity detail = next(center, HcDetailActivity.class);
        assertEquals("保证金被扣怎么办", text(detail.getWindow().getDecorView(), R.id.tv_title));

        // Tapping the group head instead opens that group's whole topic list; next() takes this
        // second started screen because the first one was already popped.
        click(first.findViewById(R.id.ll_head));
        HcListActivity topics = next(center, HcListActivity.class);
        RecyclerView items = topics.findViewById(R.id.recycleview);
        assertEquals("保证金什么时候退还", text(row(items, 0), R.id.tv_head));
    }

    @Test
    public void theCustomerServiceRowWorksWhenTheServiceInfoEndsInEmptyFields() throws Exception {
        MyCusService center = Robolectric.buildActivity(MyCusService.class, new Intent().putExtra("DisplayType", "1")).setup().get();
        // kefu is private, so the test reaches it by reflection to put the screen into the state
        // under test.
        Field kefu = MyCusService.class.getDeclaredField("kefu");
        kefu.setAccessible(true);
        // Waits until the screen has stored its own service info, so the value set next is not
        // replaced by that load arriving afterwards.
        waitFor(() -> !"".equals(get(kefu, center)));
        kefu.set(center, "-1|-1||"); // the server's staffId|groupId|faqGroupId|robotFirst with the last two left empty
        click(center.findViewById(R.id.rl_kefu)); // 在线客服 opens the chat: no crash
        // A crash in the tap would already fail the test; this also checks the tap did not close
        // the center screen.
        assertFalse(center.isFinishing());
    }

    @Test
    public void helpSearchShowsTheMatchingTopics() throws Exception {
        // the center's search (MyCusService): the button reads 取消 until words are typed, then 搜索 hands them on
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("searchType", "MYCUS_SearchHistory").putExtra("DisplayType", "1")).setup().get();
        // With nothing typed, the right-hand button reads 取消 rather than 搜索.
        assertEquals("取消", text(search.getWindow().getDecorView(), R.id.tv_right));
        ((EditText) search.findViewById(R.id.et_search)).setText("密码");
        LoginTest.click(search.findViewById(R.id.tv_right));
        // The typed words go on to HcListActivity, which runs the search; two topics match 密码.
        HcListActivity found = next(search, HcListActivity.class);
        RecyclerView items = found.findViewById(R.id.recycleview);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("如何修改登录密码", text(row(items, 0), R.id.tv_head));
        click(row(items, 0).findViewById(R.id.item));
        HcDetailActivity detail = next(found, HcDetailActivity.class);
        assertEquals("如何修改登录密码", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertFalse(found.findViewById(R.id.tv_empty).isShown());
        // Built directly with the search words in the title extra, the same way the search screen
        // hands them on, using words that match no topic.
        HcListActivity none = Robolectric.buildActivity(HcListActivity.class, new Intent().putExtra("title", "无此问题").putExtra("DisplayType", "1")).setup().get();
        waitFor(() -> none.findViewById(R.id.tv_empty).isShown()); // 没有搜索结果 after a search that finds nothing
    }

    @Test
    public void theHelpMenuLeadsToCustomerServiceAndComplaintsContactUsOffersACallAndTheQiyuChatScreenOpensEmpty() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // 联系客服 opens the customer-service center in the same display mode the other tests pass
        // when they build it themselves.
        LoginTest.click(help.findViewById(R.id.rl_contact));
        Intent service = shadowOf(help).getNextStartedActivity();
        assertEquals(MyCusService.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("DisplayType"));
        LoginTest.click(help.findViewById(R.id.rl_proposal));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        LoginTest.click(contact.findViewById(R.id.rl_phone));
        // The DialogFragment is added first and its Dialog is created later, so both must exist
        // before the dialog's views can be searched.
        waitFor(() -> shown(contact, MyDialogHint.class) != null && shown(contact, MyDialogHint.class).getDialog() != null);
        // withText needs the whole text of a TextView to match, so the call button must read
        // exactly 呼叫.
        assertNotNull(withText(shown(contact, MyDialogHint.class).getDialog().getWindow().getDecorView(), "呼叫"));

        // the Qiyu stand-in's chat fragment holds no chat
        QiyuServiceActivity qiyu = Robolectric.buildActivity(QiyuServiceActivity.class).setup().get();
        assertEquals("LOL手游代练客服", text(qiyu.getWindow().getDecorView(), R.id.tv_title));
        // The chat fragment is placed into fl_qiyu during setup; the test only checks that one is
        // there.
        assertNotNull(qiyu.getSupportFragmentManager().findFragmentById(R.id.fl_qiyu));
    }

    @Test
    public void insuranceHelpListsItsTopicsAndItsSearchShowsEachMatchOnce() throws Exception {
        // 托管订单详情 → 退保 (MyTrusteeshipaOrderDetails txt_surrender)
        ActivityController<InsuranceCusService> c = Robolectric.buildActivity(InsuranceCusService.class,
                new Intent().putExtra("ispub", 1)).setup();
        c.windowFocusChanged(true);
        RecyclerView groups = c.get().findViewById(R.id.recycleview);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        click(row(groups, 0).findViewById(R.id.tv_title1));
        HcDetailActivity detail = next(c.get(), HcDetailActivity.class);
        assertEquals("账号被封怎么理赔", text(detail.getWindow().getDecorView(), R.id.tv_title));

        // SearchActivity "Insurance_SearchHistory" hands the typed words on to InsuranceListActivity
        InsuranceListActivity found = Robolectric.buildActivity(InsuranceListActivity.class, new Intent().putExtra("title", "理赔")).setup().get();
        RecyclerView items = found.findViewById(R.id.recycleview);
        // Three rows with the expected second title: a topic matching in more than one way but
        // listed twice would raise this count.
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("理赔需要多久", text(row(items, 1), R.id.tv_head));
    }

    @Test
    public void submittedFeedbackShowsInTheRecords() throws Exception {
        // Feedback is tied to the logged-in user, and the records list read later belongs to
        // test01.
        logIn();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        pickProblem(form, 2); // 建议或意见: needs no order
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("希望增加夜间模式");
        click(form.findViewById(R.id.tv_confirm));
        // After a successful submit the form opens the records screen itself, so a started screen
        // means the reply has come back.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("提交成功！", lastToast());

        FeedBackRecordAc records = next(form, FeedBackRecordAc.class);
        RecyclerView list = records.findViewById(R.id.recycleview);
        // At least three items: the new feedback plus what the server already holds for test01.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        // Records are listed newest first, so position 0 is the feedback just sent.
        View newest = row(list, 0);
        assertEquals("希望增加夜间模式", text(newest, R.id.txt_content));
        click(newest.findViewById(R.id.item));
        FbrDetailsActivity details = next(records, FbrDetailsActivity.class);
        RecyclerView replies = details.findViewById(R.id.recycleview);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("希望增加夜间模式", text(row(replies, 0), R.id.tv_content));
    }

    /**
     * Picks a picture the way the user does, once the screen's picker is open: 从相册选择 (storage permission granted),
     * then the gallery hands back a file. Returns the picture's bytes.
     */
    static byte[] pickPicture(FragmentActivity host, String name) throws Exception {
        // Granted on the application shadow before the choice is tapped, so choosing the gallery
        // is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker is a fragment tagged "pics" that the screen adds after its add button was
        // tapped; its view appears only once it has been created.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("pics") != null
                && host.getSupportFragmentManager().findFragmentByTag("pics").getView() != null);
        View picker = host.getSupportFragmentManager().findFragmentByTag("pics").getView();
        // Row 1 of the picker's list is 从相册选择; the shared click waits past the tap throttle first.
        click(row(picker.findViewById(R.id.lv_choose), 1).findViewById(R.id.tv_content));
        ShadowActivity.IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Robolectric records a started-for-result Intent in both lists; popping it here keeps a
        // later next() from finding the gallery Intent instead of the screen under test.
        shadowOf(host).getNextStartedActivity(); // kept in both lists
        File picture = new File(host.getCacheDir(), name);
        // Each picture's bytes include its file name, so two pictures never share content and an
        // upload can be matched to the file it came from.
        byte[] bytes = ("picture " + name).getBytes();
        Files.write(picture.toPath(), bytes);
        // Delivers the gallery's answer to the host as if the user had chosen the file, with a
        // file Uri to the picture just written.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return bytes;
    }

    /** What the stand-in keeps under an uploaded picture's address */
    static byte[] uploaded(StubServer server, String url) {
        // Everything up to the slash before /Progress/ must be the storage endpoint plus
        // /dltfile01/; with an address of that endpoint followed by /dltfile01/Progress/a.png, the
        // prefix is the endpoint with /dltfile01/ and the key is /Progress/a.png. An address
        // without /Progress/ gives an index of -1, an empty prefix and a failed assertion.
        assertEquals(Constants.OSS_ENDPOINT + "/dltfile01/", url.substring(0, url.indexOf("/Progress/") + 1));
        // The server keeps uploads under the path that starts at /Progress/.
        return server.object(url.substring(url.indexOf("/Progress/")));
    }

    @Test
    public void feedbackWithPicturesUploadsThemAndTheRecordShowsThem() throws Exception {
        logIn();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        pickProblem(form, 3); // 软件使用问题: needs no order
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("订单页闪退");
        RecyclerView pictures = form.findViewById(R.id.recycler_pic);
        // Each tap on the add button opens the picker again; pickPicture then finds its freshly
        // shown fragment.
        LoginTest.click(form.findViewById(R.id.iv_add));
        byte[] first = pickPicture(form, "crash1.png");
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        LoginTest.click(form.findViewById(R.id.iv_add));
        byte[] second = pickPicture(form, "crash2.jpg");
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        click(form.findViewById(R.id.tv_confirm));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("提交成功！", lastToast());

        FeedBackRecordAc records = next(form, FeedBackRecordAc.class);
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        click(row(list, 0).findViewById(R.id.item));
        FbrDetailsActivity details = next(records, FbrDetailsActivity.class);
        // The pictures travel as img tags inside the feedback text; GetImgSrc pulls out their
        // sources in the order they appear, which matches the order they were picked.
        List<String> sent = GetImgSrc.getImgSrc(((FbRecordBean) details.getIntent().getSerializableExtra("bean")).getFeedback());
        assertEquals(2, sent.size());
        assertArrayEquals(first, uploaded(server, sent.get(0)));
        assertArrayEquals(second, uploaded(server, sent.get(1)));
        RecyclerView replies = details.findViewById(R.id.recycleview);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        // The reply's picture grid holds one child per uploaded picture.
        ViewGroup grid = row(replies, 0).findViewById(R.id.layout_nine_grid);
        assertEquals(2, grid.getChildCount());
        // The content text carries the img tags too, so they are stripped before the words are
        // compared.
        assertEquals("订单页闪退", text(row(replies, 0), R.id.tv_content).replaceAll("<img[^>]*>", ""));
        int sentTimes = 0; // one tap, one complaint
        // The last position is left out of the count; with four items p runs over positions 0, 1
        // and 2, and exactly one of them may start with the complaint's words.
        for (int p = 0; p < list.getAdapter().getItemCount() - 1; p++) if (text(row(list, p), R.id.txt_content).startsWith("订单页闪退")) sentTimes++;
        assertEquals(1, sentTimes);
    }

    @Test
    public void theOrderBoundComplaintsOfferTheOrdersTheyConcernAndTheChosenOneIsSent() throws Exception {
        logIn();
        // 游戏账号被封: orders that customer service revoked; 仲裁判决不满意: orders that it ruled on
        assertEquals("我接手的", text(offeredOrder(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), 1, "铂金I到钻石V 号被封"), R.id.tv_user_type));
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View order = offeredOrder(form, 0, "钻石V到星耀V 客服已判");
        assertEquals("我发布的", text(order, R.id.tv_user_type));
        // Choosing the order row and then 确定 on the order dialog carries its title back to the
        // form.
        click(order.findViewById(R.id.rl));
        LoginTest.click(form.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.txt_define));
        assertEquals("钻石V到星耀V 客服已判", text(form.getWindow().getDecorView(), R.id.txt_order_title));
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("判决不公");
        click(form.findViewById(R.id.tv_confirm));
        waitFor(() -> "提交成功！".equals(lastToast()));
    }

    /** Picks the problem type on the complaint form and taps 选择订单: the only order offered, with its title */
    private static View offeredOrder(FeedBackActivity form, int problem, String title) throws InterruptedException {
        pickProblem(form, problem);
        click(form.findViewById(R.id.rl_order_title));
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("") instanceof MyOrderListDialog
                && form.getSupportFragmentManager().findFragmentByTag("").getView() != null);
        RecyclerView list = form.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.recyclerview);
        // More than one item means at least one order has come in besides the footer; exactly two
        // then rules out a second order being offered.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(2, list.getAdapter().getItemCount()); // the order and the footer
        assertEquals(title, text(row(list, 0), R.id.tv_title));
        return row(list, 0);
    }

    @Test
    public void feedbackNeedsAProblemTypeAndARepliedOneCanBeRatedOnce() throws Exception {
        logIn();
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.tv_feedback)).setText("没有选类型");
        // Checked straight after the tap with no wait: the missing problem type is rejected on the
        // form, and nothing is started.
        click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择问题类型", lastToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        FeedBackRecordAc records = Robolectric.buildActivity(FeedBackRecordAc.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The second-to-last position; with four items that is position 2.
        click(row(list, list.getAdapter().getItemCount() - 2).findViewById(R.id.item)); // the seeded, replied one
        FbrDetailsActivity details = next(records, FbrDetailsActivity.class);
        RecyclerView replies = details.findViewById(R.id.recycleview);
        // Two entries on this record: it has a reply, which is what lets it be rated.
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        click(details.findViewById(R.id.submit));
        waitFor(() -> "评价成功".equals(lastToast()));

        // A fresh detail screen from the same Intent asks the server again, which now answers that
        // the record was already rated.
        FbrDetailsActivity again = Robolectric.buildActivity(FbrDetailsActivity.class, details.getIntent()).setup().get();
        click(again.findViewById(R.id.submit));
        waitFor(() -> "已评价过".equals(lastToast()));
    }

    /** Logs test01 in and takes the main screen that the login opens off the list of started screens. */
    private static void logIn() throws InterruptedException {
        logIn("test01", "test123", 10001);
    }

    static void logIn(String account, String pass, int userId) throws InterruptedException {
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one, which may be the end of the test before
        PassLoginActivity login = LoginTest.logIn(account, pass);
        // Both conditions are needed: the stored user id shows the login finished, and the started
        // screen shows the login has moved on to the main screen.
        waitFor(() -> Util.getUserId() == userId && shadowOf(login).peekNextStartedActivity() != null);
        // Popped and dropped so that it is not taken for the screen a later check expects.
        shadowOf(login).getNextStartedActivity();
    }

    /** A link opens the splash screen from cold, which hands it on to the link screen; returns the main screen that one starts */
    private static MainActivity openLink(String link) throws InterruptedException {
        // The link arrives as the data of an ACTION_VIEW Intent to the splash screen, as it would
        // when the app starts from the link.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The splash screen moves on only after the consent dialog is accepted.
        LoginTest.click(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        ExternalVisitTransitionAc visit = next(loading, ExternalVisitTransitionAc.class);
        // requests that land after the splash moved on move it on again (on a phone they go with the destroyed splash):
        // the link screens that they start are skipped
        Intent[] main = new Intent[1];
        waitFor(() -> {
            // Drains the link screen's started Intents, dropping each one that is not the main
            // screen, and stops at the first main screen; any started after it stay on the list.
            for (Intent i; main[0] == null && (i = shadowOf(visit).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = i;
            }
            return main[0] != null;
        });
        // Built with the link screen's own Intent, so whatever it passed on for the link reaches
        // the main screen.
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    @Test
    public void aDeepLinkWithATitleSearchesTheOrderHall() throws Exception {
        MainActivity main = openLink("dlt://visit?oTitle=指定打野位");
        // The order hall is the main screen's fragment tagged main_fr1.
        RecyclerView orders = main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.recycleview);
        // the one open order that matches comes first; the orders already taken follow it
        waitFor(() -> orders.getAdapter() != null && ((HomeListAdapter) orders.getAdapter()).getLists().size() > 0
                && "钻石V到星耀V 指定打野位".equals(((HomeListAdapter) orders.getAdapter()).getLists().get(0).getTitle()));
    }

    @Test
    public void aDeepLinkWithAnOrderOpensItsDetail() throws Exception {
        MainActivity main = openLink("dlt://visit?oSerialNo=D20240004&oIsPub=0&oUserid=10003");
        // The main screen itself starts the order detail for the serial number in the link.
        OrderDetails detail = next(main, OrderDetails.class);
        TextView title = detail.findViewById(R.id.tv_order_title);
        // Checked with contains, since the shown title may carry text beyond the seeded order
        // title.
        waitFor(() -> title.getText().toString().contains("铂金IV到钻石V 晚上打"));
    }

    @Test
    public void theGuidesEndOnTheMainScreenOrTheNewcomersHelp() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.experience).getVisibility());
        LoginTest.click(guide.findViewById(R.id.experience));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        RegisterGuideAc taker = Robolectric.buildActivity(RegisterGuideAc.class, new Intent().putExtra("type", 0)).setup().get();
        // Six taps go through the taker guide's steps one by one; only after them does the seventh
        // button show.
        int[] next = {R.id.txt_take_1, R.id.txt_take_2, R.id.txt_take_3, R.id.txt_take_4, R.id.txt_take_5, R.id.txt_take_6};
        for (int id : next) LoginTest.click(taker.findViewById(id));
        assertEquals(View.VISIBLE, taker.findViewById(R.id.txt_take_7).getVisibility());
        LoginTest.click(taker.findViewById(R.id.txt_take_7));
        waitFor(() -> shadowOf(taker).peekNextStartedActivity() != null);
        HcListActivity help = next(taker, HcListActivity.class);
        assertEquals("新手引导", text(help.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void companionCertificationTakesEveryStepWithItsUploadsToTheWaitingPage() throws Exception {
        logIn("trainer02", "train123", 10002);
        // A fresh main screen after login; the certification intro is reached through its banner
        // ad.
        PlIntroductionAc intro = companionAd(Robolectric.buildActivity(MainActivity.class).setup().get());
        LoginTest.click(intro.findViewById(R.id.iv_plrz));
        waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        PlrzActivity plrz = next(intro, PlrzActivity.class);

        // trainer02 has a real name: no real-name step, the application goes in from the user-info step
        certificationSteps(plrz);
        waitFor(() -> shadowOf(plrz).peekNextStartedActivity() != null);
        PlrzEndActivity end = next(plrz, PlrzEndActivity.class);
        assertEquals("等待验证", text(end.getWindow().getDecorView(), R.id.tv_title));

        // the stand-in holds the application: the entry now opens the waiting page
        PlIntroductionAc again = Robolectric.buildActivity(PlIntroductionAc.class).setup().get();
        LoginTest.click(again.findViewById(R.id.iv_plrz));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, PlrzEndActivity.class);
    }

    /** 发单 tab's banner: its last ad, the seeded one whose link is "1&&…" (Type 0), opens the companion certification */
    private static PlIntroductionAc companionAd(MainActivity main) throws InterruptedException {
        // The banner lives on the publish tab that PublishTabTest's helper opens.
        Banner banner = PublishTabTest.publishTab(main).findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 3);
        // Adapter positions start with an extra page before the first ad, so with three ads
        // position 3 is the last one.
        banner.setCurrentItem(3, false); // the looping banner keeps a page in front of the first ad
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which is where the
        // page views are found.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The page's view holder exists only after the pager has laid out that position.
        waitFor(() -> pages.findViewHolderForAdapterPosition(3) != null);
        click(pages.findViewHolderForAdapterPosition(3).itemView);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, PlIntroductionAc.class);
    }

    /** Takes the training, game (screenshot upload) and user-info (avatar upload) steps, with their checks, and taps on */
    private static void certificationSteps(PlrzActivity plrz) throws Exception {
        View training = plrz.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        LoginTest.click(training.findViewById(R.id.txt_next));
        assertEquals("请先阅读并勾选大神行为守则", lastToast());
        ((CheckBox) training.findViewById(R.id.cb_read)).setChecked(true);
        LoginTest.click(training.findViewById(R.id.txt_next));
        // Runs the queued fragment transaction so the frame holds the next step before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment games = plrz.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(ProTwoFragment.class, games.getClass());

        // a tap before the game list came back fetches it again and opens nothing: the user taps again
        for (int i = 0; i < 20 && shown(plrz, CheckGamDialog.class) == null; i++) {
            LoginTest.click(games.getView().findViewById(R.id.rl_click1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        DialogFragment pick = shown(plrz, CheckGamDialog.class);
        waitFor(() -> pick.getView() != null);
        // AppStartTest.tap is used here without the extra second's delay, as the game row is
        // tapped only once.
        AppStartTest.tap(row(pick.getView().findViewById(R.id.game_recyclerview), 0).findViewById(R.id.layout1));
        assertEquals("王者荣耀", text(games.getView(), R.id.et_end1));
        LoginTest.click(games.getView().findViewById(R.id.txt_next));
        // Choosing a game alone is not enough: the rank is still missing.
        assertEquals("请选择游戏段位", lastToast());

        LoginTest.click(games.getView().findViewById(R.id.rl_duan));
        // Confirms the rank picker with its first entry, which is 青铜.
        AppStartTest.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("青铜", text(games.getView(), R.id.et_end2));
        LoginTest.click(games.getView().findViewById(R.id.txt_next));
        assertEquals("请上传截图", lastToast());

        InsuranceTest.tapWord(plrz, "上传截图");
        byte[] shot = pickPicture(plrz, "rank.png");
        ProTwoFragment two = (ProTwoFragment) games;
        // upUrl is set once the upload has come back, and only then holds the /Progress/ path.
        waitFor(() -> two.upUrl != null && two.upUrl.contains("/Progress/"));
        assertArrayEquals(shot, uploaded(server, two.upUrl));
        LoginTest.click(games.getView().findViewById(R.id.txt_next));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment info = plrz.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(UserInfoFragment.class, info.getClass());

        // the user-info step: an avatar of one's own, the nickname, a gender
        LoginTest.click(info.getView().findViewById(R.id.txt_next));
        assertEquals("请上传头像", lastToast());
        LoginTest.click(info.getView().findViewById(R.id.iv_head));
        byte[] head = pickPicture(plrz, "head.jpg");
        // The user-info step keeps its avatar address in a private field, read here by reflection.
        Field avatar = UserInfoFragment.class.getDeclaredField("upUrl");
        avatar.setAccessible(true);
        // String.valueOf turns a still-null field into the text null, so the wait simply goes on
        // until the address is set.
        waitFor(() -> String.valueOf(get(avatar, info)).contains("/Progress/"));
        assertArrayEquals(head, uploaded(server, (String) avatar.get(info)));
        LoginTest.click(info.getView().findViewById(R.id.tv_woman));
        // This last tap submits the step; what follows depends on whether the user has a real
        // name, so the caller checks it.
        LoginTest.click(info.getView().findViewById(R.id.txt_next));
    }

    /**
     * Turns the checked IllegalAccessException into an AssertionError, so a reflection failure
     * shows as a failed test.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRejectedCertificationShowsTheReasonAndAReapplicationWithoutARealNameGoesThroughTheIdCard() throws Exception {
        logIn("player03", "play123", 10003);
        PlIntroductionAc intro = Robolectric.buildActivity(PlIntroductionAc.class).setup().get();
        LoginTest.click(intro.findViewById(R.id.iv_plrz));
        // The intro shows the rejection hint instead of starting the certification.
        waitFor(() -> shown(intro, MyDialogHint.class) != null && shown(intro, MyDialogHint.class).getDialog() != null);
        View hint = shown(intro, MyDialogHint.class).getDialog().getWindow().getDecorView();
        // The hint text must match whole, line break included, because withText compares the full
        // text.
        assertNotNull(withText(hint, "很抱歉，您的认证审核不通过，请重新提交资料！\n不通过理由：截图不清晰"));
        LoginTest.click(withText(hint, "重新申请认证"));
        PlrzActivity plrz = next(intro, PlrzActivity.class);
        // The same training, game and user-info steps as a first application, uploads included.
        certificationSteps(plrz);

        // no real name yet: the real-name step reads the ID card; the stand-in's recognition knows only its seeded cards
        shadowOf(Looper.getMainLooper()).idle();
        // Without a real name, the user-info step is followed by the ID-card step.
        Fragment realName = plrz.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(ProThreeFragment.class, realName.getClass());
        View step = realName.getView();
        LoginTest.click(step.findViewById(R.id.iv_img));
        // A picture the server's recognition does not know: name and number stay empty.
        pickPicture(plrz, "idcard.jpg");
        waitFor(() -> "未能识别身份证，请上传清晰的身份证人像面".equals(lastToast()));
        LoginTest.click(step.findViewById(R.id.getvc_text));
        // The code cannot be requested before a card has been recognised, and nothing is submitted
        // without a code.
        assertEquals("请上传身份证后再获取验证码", lastToast());
        LoginTest.click(step.findViewById(R.id.btn_confirm));
        assertEquals("请输入验证码", lastToast());
        assertNull(shadowOf(plrz).getNextStartedActivity());

        // a card that it knows fills the name and number; a code to the bound phone sets the real name and the application goes in
        click(step.findViewById(R.id.iv_img));
        pickPicture(plrz, "idcard-zhao.jpg");
        waitFor(() -> "赵一鸣".equals(text(step, R.id.et_name)));
        assertEquals("110101199203154517", text(step, R.id.et_identity));
        click(step.findViewById(R.id.getvc_text));
        waitFor(() -> shown(plrz, FragmentImgDialog.class) != null && shown(plrz, FragmentImgDialog.class).getView() != null);
        // Row 0 of the chooser that opens before the code is sent.
        click(row(shown(plrz, FragmentImgDialog.class).getView().findViewById(R.id.lv_choose), 0).findViewById(R.id.tv_content));
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        ((EditText) step.findViewById(R.id.vc_edit)).setText("000000");
        click(step.findViewById(R.id.btn_confirm));
        waitFor(() -> "验证码错误或已失效".equals(lastToast()));
        ((EditText) step.findViewById(R.id.vc_edit)).setText(server.smsCode("13800000003"));
        click(step.findViewById(R.id.btn_confirm));
        waitFor(() -> shadowOf(plrz).peekNextStartedActivity() != null);
        next(plrz, PlrzEndActivity.class);

        // the real name is the stand-in's own: the real-name details show it
        AuthInfodetailActivity details = Robolectric.buildActivity(AuthInfodetailActivity.class).setup().get();
        // The real-name details screen loads the name that the ID-card step has just set.
        waitFor(() -> "赵一鸣".equals(text(details.getWindow().getDecorView(), R.id.text_name)));
    }

    @Test
    public void aPartnerApplicationFreezesTheDepositAndWaitsForReview() throws Exception {
        logIn("trainer02", "train123", 10002);
        SparringRzActivity rz = Robolectric.buildActivity(SparringRzActivity.class).setup().get();
        TextView wz = rz.findViewById(R.id.tv_wz);
        // the buttons read 立即申请 before the state comes: it has come once the deposit line shows
        waitFor(() -> "立即申请".equals(wz.getText().toString()) && !text(rz.getWindow().getDecorView(), R.id.tv_bz_price).isEmpty());
        assertEquals("申请认证需冻结保证金100元", text(rz.getWindow().getDecorView(), R.id.tv_bz_price));
        assertTrue(rz.findViewById(R.id.tv_cj).isEnabled()); // 立即申请 takes taps in every game
        // A game where the user has settled too few orders is refused with a toast.
        LoginTest.click(rz.findViewById(R.id.tv_lol)); // 3 orders settled in that game
        assertEquals("您还不是中级代练，不能申请陪练认证", lastToast());

        // The main apply button opens a hint dialog whose confirmation submits the application.
        confirm(rz, wz);
        waitFor(() -> "审核中".equals(wz.getText().toString()));
        assertEquals("提交认证成功", lastToast());
        assertEquals("已冻结保证金100元", text(rz.getWindow().getDecorView(), R.id.tv_bz_price));
        // The first frozen-funds row now records the deposit taken for this application.
        assertEquals("陪练认证保证金 100.00 冻结", FundsTest.frozenRow(0));
    }

    @Test
    public void aPartnerApplicationNeedsTheDepositInTheBalance() throws Exception {
        logIn("player03", "play123", 10003);
        SparringRzActivity rz = Robolectric.buildActivity(SparringRzActivity.class).setup().get();
        TextView wz = rz.findViewById(R.id.tv_wz);
        waitFor(() -> "立即申请".equals(wz.getText().toString()) && !text(rz.getWindow().getDecorView(), R.id.tv_bz_price).isEmpty());
        confirm(rz, wz);
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        // The refused application leaves the button as it was.
        assertEquals("立即申请", wz.getText().toString());
    }

    /** Taps the button and confirms the hint dialog that it opens */
    private static void confirm(FragmentActivity activity, View button) throws InterruptedException {
        LoginTest.click(button);
        // Waits for the dialog's view, since its confirm button is looked up there.
        waitFor(() -> shown(activity, MyDialogHint.class) != null && shown(activity, MyDialogHint.class).getView() != null);
        LoginTest.click(shown(activity, MyDialogHint.class).getView().findViewById(R.id.core_confirm));
    }

    /**
     * Looks only at the activity's own fragment manager, not at fragments nested inside other
     * fragments, and returns the first instance of the type in its list, or null when there is
     * none.
     */
    static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The view under root whose text is text */
    static View withText(View root, String text) {
        // The root itself is checked first, then its children depth first, so the first match in
        // that order is returned; partial text never matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pickProblem(FragmentActivity form, int position) throws InterruptedException {
        // Opening the problem list uses the shared click, so a tap right after an earlier one
        // still counts.
        click(form.findViewById(R.id.rl_problem));
        // The problem dialog is added under the tag "", the same tag offeredOrder later checks for
        // the order dialog.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("");
        waitFor(() -> dialog.getView() != null);
        // Positions follow the dialog's list: 2 is 建议或意见 and 3 is 软件使用问题, both free of any order,
        // while 0 and 1 lead to offered orders.
        click(row(dialog.getView().findViewById(R.id.recyclerview), position).findViewById(R.id.item));
    }
}
