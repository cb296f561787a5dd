/*
 * Robolectric tests of MyOrderDetailAc as a trainer and a publisher reach it, each test against a
 * new StubServer. openDetail, reached through publishedDetail or the trainer's taken list, taps a
 * row and builds the detail from the intent it starts. It returns once the state is shown and the
 * side requests have settled. Tests then tap a bottom or state button, answer MyDialogHint through
 * confirmDialog, and build child screens from the intents they start. They check the detail's
 * state text, toasts, server logs and, after settling, both accounts' funds. settle, tap and the
 * waits pace the replies and the screens' tap delays.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.MyOrderListTest.openFromMeTab;
import static io.dcloud.H514D19D6.MyOrderListTest.openMeTab;
import static io.dcloud.H514D19D6.MyOrderListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.SubExcepActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.UpPhotoActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.CombatGradePop;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.GradeListDialog;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.PayForPricePop;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.RevokeProDialog;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** My order's detail (MyOrderDetailAc and its fragments), opened from my lists, and the actions on it. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailTest {
    /**
     * Not static: each test gets its own server, so no test sees another's order changes.
     */
    private StubServer server;

    /** A stand-in of its own for each test: the tests change the seeded orders */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        MyOrderListTest.forgetSubscribers();
    }

    /** Taps the row with this title in a list of my orders and opens the detail that it starts. */
    static MyOrderDetailAc openDetail(Activity from, RecyclerView list, String title) throws InterruptedException {
        // The row must first exist; settle then lets the remaining list replies arrive so the row
        // does not move between finding it and tapping it.
        waitFor(() -> row(list, title) != null);
        settle();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // screens started before this tap: the start opens the main screen as each of its requests ends, and the login once more
        }
        // The row's rl area takes the tap, through tap()'s one-second wait.
        tap(row(list, title).findViewById(R.id.rl));
        // peek leaves the intent in the queue so the getNextStartedActivity right after still
        // returns it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MyOrderDetailAc.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the row's extras reach the detail as they would on a
        // device.
        MyOrderDetailAc detail = Robolectric.buildActivity(MyOrderDetailAc.class, intent).setup().get();
        // A non-empty state text shows the order's data has arrived; an empty one means its first
        // reply is still pending.
        waitFor(() -> state(detail).length() > 0);
        settle(); // its progress, records and ads come in requests of their own, and move what is below them
        return detail;
    }

    /** The row showing this title, scrolled into view; null while there is none */
    static View row(RecyclerView list, String title) {
        // The adapter is checked on every pass, so the scan returns null while the list has no
        // adapter. Each position is scrolled to and the looper idled so its row is laid out; only
        // children on screen are compared, and the first whose tv_title equals title is returned.
        // Example: a match at position 5 is returned on the pass for 5, or earlier if it was
        // already visible.
        for (int k = 0; list.getAdapter() != null && k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView tv = list.getChildAt(c).findViewById(R.id.tv_title);
                if (tv != null && tv.getText().toString().equals(title)) return list.getChildAt(c);
            }
        }
        return null;
    }
    /** Lets the replies in flight arrive (the lists load in several requests) */
    static void settle() throws InterruptedException {
        // Twenty rounds each advance the looper's clock by 100 ms and sleep 50 ms of real time: 2
        // s of looper time and at least 1 s of wall time for replies on other threads.
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static String state(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A label and its amount as read across their row: the amount comes right after the label in one row */
    static String labelled(Activity a, int label, int amount) {
        // Fails unless the label's parent is a horizontal LinearLayout holding the amount at the
        // very next index; the result joins both texts with a space, e.g. "收入代练费" and "¥ 30" give
        // "收入代练费 ¥ 30".
        LinearLayout row = (LinearLayout) a.findViewById(label).getParent();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(row.indexOfChild(a.findViewById(label)) + 1, row.indexOfChild(a.findViewById(amount)));
        return text(a, label) + " " + text(a, amount);
    }

    /** The publisher's order with this title, from "me" → my published orders, under the status tab with this id (order_tv2..4: 11, 12, 13) */
    static MyOrderDetailAc publishedDetail(int tab, String title) throws InterruptedException {
        // Defaults to the test01 publisher account.
        return publishedDetail(openMeTab("test01", "test123"), tab, title);
    }

    static MyOrderDetailAc publishedDetail(MainActivity main, int tab, String title) throws InterruptedException {
        OrderManagerActivity manager = openFromMeTab(main, R.id.rl_release, OrderManagerActivity.class);
        return openDetail(manager, publishedList(manager, tab), title);
    }

    /** The list of my published orders, under the status tab with this id */
    static RecyclerView publishedList(OrderManagerActivity manager, int tab) throws InterruptedException {
        View released = null;
        // Takes the last OrderReleaseFragment in the manager; with none, released stays null and
        // the lookup below throws.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) if (f instanceof OrderReleaseFragment) released = f.getView();
        RecyclerView list = released.findViewById(R.id.recycleview);
        // More than one child means the list has rows and not only a placeholder; the status tab
        // is clicked only after that, and settle lets the filtered list load.
        waitFor(() -> list.getChildCount() > 1);
        settle();
        LoginTest.click(released.findViewById(tab));
        settle();
        return list;
    }

    /** Taps a view whose OnMultiClickListener takes no tap within a second of being set up (the detail's bottom buttons, the picker's rows) */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1000);
        AppStartTest.tap(view);
    }

    /** The dialog that the detail shows, with text typed into its input and confirmed */
    static void confirmDialog(FragmentActivity a, String input) throws InterruptedException {
        // Waits for the hint under either tag; a null input confirms without typing.
        waitFor(() -> hint(a) != null);
        DialogFragment dialog = hint(a);
        if (input != null) ((EditText) dialog.getDialog().findViewById(R.id.core_input)).setText(input);
        LoginTest.click(dialog.getDialog().findViewById(R.id.core_confirm));
    }

    @Test
    public void takenOrderDetailShowsItsStateAndTheTrainersNextStep() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "黄金I到铂金IV 代练中");
        assertEquals("代练中", state(detail));
        assertEquals("上传首图", text(detail, R.id.tv_state3));
        // the game's order advertising (mallTwo/GetOrderAdvertising, then its products), below the order's data
        RecyclerView ads = detail.findViewById(R.id.recycleview_add);
        // The ad list fills from its own replies, after the order's data, so it is polled by
        // product title.
        waitFor(() -> texts(ads, R.id.tv_adv_title).contains("王者荣耀点券60"));
        AppStartTest.scrolledTo(ads);
        // a product opens its page, and its click is counted (Advertising/AdvertisingClick answers)
        Thread.sleep(400); // the row takes taps 400 ms after it was bound
        BaseWebActivity page = MeTabTest.open(MeTabTest.row(ads, 0).findViewById(R.id.item), BaseWebActivity.class);
        assertEquals("http://127.0.0.1:" + server.port() + "/static/mall_ad.png", ((WebBean) page.getIntent().getSerializableExtra("bean")).getUrl());
        // The click count is proved by the app's log line prefixed "广告统计:" carrying a ReturnCode
        // of 1 in the reply.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("广告统计:") && l.msg.contains("\"ReturnCode\":1")));
    }

    @Test
    public void publisherSettlesAnOrderOnlyWithTheRightPayPassword() throws Exception {
        // order_tv4 is the "待验收" tab of the published list.
        MyOrderDetailAc detail = publishedDetail(R.id.order_tv4, "铂金IV到钻石V 待验收");
        assertEquals("待验收", state(detail));
        assertEquals("已检查，结算代练费", text(detail, R.id.tv_state3));
        tap(detail.findViewById(R.id.tv_state3));
        waitFor(() -> dialogSays(detail, "确认订单已完成并验收吗？"));
        // The wrong password first: the state must stay "待验收" after the refusal toast.
        confirmDialog(detail, "111111");
        waitFor(() -> "支付密码错误".equals(LoginTest.lastToast()));
        assertEquals("待验收", state(detail));

        tap(detail.findViewById(R.id.tv_state3));
        // On the second tap the dialog is not checked by text; confirmDialog itself waits for the
        // hint to appear.
        confirmDialog(detail, "123456");
        waitFor(() -> "验收成功，订单已结算".equals(LoginTest.lastToast()));
        settle();
        assertEquals("已结算", state(detail));

        // the stand-in asks once for a review (share/Invitation); "去评价" opens the market and is recorded (InsertInvite)
        waitFor(() -> dialogSays(detail, "恭喜顺利完单"));
        confirmDialog(detail, null);
        // "去评价" starts an intent whose data uses the market: scheme.
        assertEquals("market", shadowOf(detail).getNextStartedActivity().getData().getScheme());
        // the 80 frozen at publishing is paid once; the trainer gets it, and his deposit of 40 is released
        // and each one's 资金明细 lists it, under 发单支出 and 接单收入
        MeTabTest.assertFunds("test01", "test123", "1963.00", "1463.00");
        FundDetailsActivity paid = FundsTest.fundDetails("发单结算80元 -80 结算");
        // An empty list means the filter must show no row in that category for this account.
        FundsTest.filter(paid, "接单收入", List.of());
        FundsTest.filter(paid, "发单支出", List.of("发单结算80元 -80 结算"));
        MeTabTest.assertFunds("trainer02", "train123", "490.50", "270.00");
        FundDetailsActivity got = FundsTest.fundDetails("接单结算80元 +80 结算");
        FundsTest.filter(got, "发单支出", List.of());
        FundsTest.filter(got, "接单收入", List.of("接单结算80元 +80 结算"));
    }

    /** The MyDialogHint shown, under either of the tags the screens give it */
    static DialogFragment hint(FragmentActivity a) {
        // Looks up the full class name first, then the simple name, since different screens add
        // the hint under different tags; null when neither is present.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        return (DialogFragment) (f != null ? f : a.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()));
    }

    /** Whether the shown MyDialogHint holds a text containing this */
    static boolean dialogSays(FragmentActivity a, String text) {
        DialogFragment dialog = hint(a);
        // False while the dialog is absent or not yet showing, so waitFor keeps polling until it
        // is visible.
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) return false;
        for (String t : MyOrderProblemTest.allTexts(dialog.getDialog().getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    @Test
    public void publisherRepublishesAnInternalOrderToItsTrainers() throws Exception {
        // order_tv2 is the first status tab of the published list.
        MyOrderDetailAc detail = publishedDetail(R.id.order_tv2, "星耀I到王者 内部单");
        // The title head's text colour must be white on the internal order's red tag.
        assertEquals("the internal tag is readable on its red", Color.WHITE, ((TextView) detail.findViewById(R.id.tv_order_title_head)).getCurrentTextColor());
        assertEquals("重发", text(detail, R.id.tv_bottom2));
        // The rl2 area of the bottom bar holds the "重发" button; its tap starts
        // ReleaseEvaluationActivity with the order's FollowInvoiceBean under "bean", carrying the
        // title and member id 10002.
        LoginTest.click(detail.findViewById(R.id.rl2));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent release = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReleaseEvaluationActivity.class.getName(), release.getComponent().getClassName());
        FollowInvoiceBean bean = (FollowInvoiceBean) release.getSerializableExtra("bean");
        assertEquals("星耀I到王者 内部单", bean.getTitle());
        assertEquals("10002", bean.getMembersID());
    }

    @Test
    public void trainerLooksForADuoRoomFromTheDetail() throws Exception {
        MyOrderDetailAc detail = MyOrderProblemTest.takenDetail("白银I到铂金IV");
        assertEquals("找双排", text(detail, R.id.tv_state2));
        tap(detail.findViewById(R.id.tv_state2));
        // pickPosition answers the position question the button opens; only after that is the room
        // list started.
        MyOrderListTest.pickPosition(detail);
        Intent rooms = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoubleRowActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals("1,3", ((RankingInentBean) rooms.getSerializableExtra("DOUBLEROWBEAN")).getDoublerowarea()); // 白银 to 铂金
    }

    /** Taps the image slot, chooses the album (the second row of the picker) and answers the album's pick with a PNG of this colour. */
    static void pickPhoto(FragmentActivity up, int slot, int color) throws Exception {
        // Row 1 of the "pics" dialog is the album; it goes through tap() because its rows refuse
        // taps for a second after being set up.
        LoginTest.click(AppStartTest.scrolledTo(up.findViewById(slot)));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choose = (DialogFragment) up.getSupportFragmentManager().findFragmentByTag("pics");
        RecyclerView items = choose.getView().findViewById(R.id.lv_choose);
        tap(items.getChildAt(1).findViewById(R.id.tv_content));
        Intent pick;
        // Skips results-expected intents until the GET_CONTENT pick; if the queue runs out first,
        // the null result makes the loop throw.
        do pick = shadowOf(up).getNextStartedActivityForResult().intent; while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        // One file per colour so successive picks do not overwrite each other, e.g. Color.GREEN
        // gives "pick-16711936.png".
        File png = new File(up.getCacheDir(), "pick" + color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with the PNG's file Uri; settle then lets the screen load and show it.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    @Test
    public void trainerUploadsTheFirstScreenshotToTheStandIn() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "黄金I到铂金IV 代练中");
        // tv_state3 reads "上传首图" on this order, as the first test checks.
        tap(detail.findViewById(R.id.tv_state3));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        UpPhotoActivity up = Robolectric.buildActivity(UpPhotoActivity.class, intent).setup().get();

        shadowOf(up.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(up, R.id.iv_show_two_1, Color.GREEN);
        pickPhoto(up, R.id.iv_show_two_2, Color.BLUE);

        LoginTest.click(up.findViewById(R.id.tv_sub));
        waitFor(() -> "上传成功".equals(LoginTest.lastToast()));
        // After a successful upload the upload screen closes itself; the detail, still alive, must
        // then switch its button to "提交完单".
        assertTrue(up.isFinishing());
        // the detail hears "refresh", reads the progress again and now offers the finish screenshot
        waitFor(() -> "提交完单".equals(text(detail, R.id.tv_state3)));
    }

    @Test
    public void messageSentFromTheDetailShowsInTheThread() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "黄金I到铂金IV 代练中");
        LoginTest.click(detail.findViewById(R.id.rl_bottom_message));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        OrderMessageActivity thread = Robolectric.buildActivity(OrderMessageActivity.class, intent).setup().get();
        RecyclerView messages = thread.findViewById(R.id.recycleview);
        waitFor(() -> texts(messages, R.id.tv_content).contains("已上号，今晚开打"));
        View pic = thread.findViewById(R.id.iv_add_pic), frame = (View) pic.getParent();
        // The picture must fill its parent frame exactly, so no part of the frame misses the tap.
        assertTrue("a tap anywhere on 发送图片 taps its picture", pic.getWidth() == frame.getWidth() && pic.getHeight() == frame.getHeight());

        ((EditText) thread.findViewById(R.id.et_message)).setText("首图已传，请查看");
        // Typing text hides the picture button's parent frame so the send button takes its place.
        assertEquals("发送图片 gives way to 发送", View.GONE, ((View) thread.findViewById(R.id.iv_add_pic).getParent()).getVisibility());
        LoginTest.click(thread.findViewById(R.id.tv_send));
        waitFor(() -> texts(messages, R.id.tv_content).contains("首图已传，请查看"));
        // A successful send clears the input.
        assertEquals("", ((EditText) thread.findViewById(R.id.et_message)).getText().toString());

        shadowOf(thread.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(thread, R.id.iv_add_pic, Color.GREEN);
        // Polls for an iv1 image view with a loaded drawable; the picture's message arrives after
        // its upload.
        waitFor(() -> PublishOrderTest.find(messages, v -> v.getId() == R.id.iv1 && ((ImageView) v).getDrawable() != null) != null);
        LoginTest.click(PublishOrderTest.find(messages, v -> v.getId() == R.id.iv1 && ((ImageView) v).getDrawable() != null));
        NewSeePhotoAc viewer = PublishOrderTest.next(thread, NewSeePhotoAc.class);
        // The viewer's "list" extra holds the picture URLs; the first must be a file the server
        // has stored.
        assertNotNull("the picture the thread shows is kept by the stand-in", HelpFeedbackTest.uploaded(server, ((List<String>) viewer.getIntent().getSerializableExtra("list")).get(0)));
    }

    @Test
    public void trainerSubmitsAnExceptionWithAScreenshot() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "黄金I到铂金IV 代练中");
        assertEquals("异常/撤销订单", AppStartTest.scrolledTo((TextView) detail.findViewById(R.id.txt_order_end_state)).getText().toString());
        LoginTest.click(detail.findViewById(R.id.txt_order_end_state));
        OrderCheckTypeAc check = Robolectric.buildActivity(OrderCheckTypeAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        LoginTest.click(check.findViewById(R.id.rl_item1));
        SubExcepActivity exception = Robolectric.buildActivity(SubExcepActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();

        LoginTest.click(AppStartTest.scrolledTo(exception.findViewById(R.id.tv_sub)));
        // Submitting without a reason is refused synchronously with a toast.
        assertEquals("请选择异常原因", LoginTest.lastToast());
        RecyclerView reasons = exception.findViewById(R.id.recyclerview);
        // The first reason row is chosen without a tap delay.
        AppStartTest.tap(reasons.getChildAt(0).findViewById(R.id.item));
        shadowOf(exception.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(exception, R.id.rl_add, Color.RED);
        LoginTest.click(AppStartTest.scrolledTo(exception.findViewById(R.id.tv_sub)));
        waitFor(() -> "提交成功".equals(LoginTest.lastToast()));
        // The detail, still open behind the exception screens, updates its own state to "异常".
        waitFor(() -> "异常".equals(state(detail)));
    }

    @Test
    public void trainerWithdrawsHisRevokeAndTheOrderGoesOn() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "星耀V到星耀I 申请撤销中");
        assertEquals("取消撤销", text(detail, R.id.tv_state3));
        tap(detail.findViewById(R.id.tv_state3));
        confirmDialog(detail, null);
        waitFor(() -> "代练中".equals(state(detail)));
        settle();
        // After the refresh the state frame must hold exactly one child, not a second copy added
        // on top.
        assertEquals("the refreshed detail shows its state once", 1, ((ViewGroup) detail.findViewById(R.id.frameLayout1)).getChildCount());
    }

    @Test
    public void revokeApplicationAsksForTheProgressFirst() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        MyOrderDetailAc detail = openDetail(take, take.findViewById(R.id.recycleview), "黄金I到铂金IV 代练中");
        AppllyRevokeActivity revoke = openRevoke(detail);
        LoginTest.click(revoke.findViewById(R.id.tv_sub));
        // The toast is read right after the click, with no wait.
        assertEquals("请选择进度", LoginTest.lastToast());
    }

    /** "异常/撤销订单" → "申请撤销" */
    static AppllyRevokeActivity openRevoke(MyOrderDetailAc detail) throws InterruptedException {
        LoginTest.click(AppStartTest.scrolledTo(detail.findViewById(R.id.txt_order_end_state)));
        OrderCheckTypeAc check = Robolectric.buildActivity(OrderCheckTypeAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        LoginTest.click(check.findViewById(R.id.rl_item2));
        return Robolectric.buildActivity(AppllyRevokeActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
    }

    /** A ranked-match order with a suggested price (IsRecommend 1): the screen asks RecommendPrice, then the score reached */
    @Test
    public void trainerAppliesToRevokeThroughTheDialogs() throws Exception {
        MyOrderDetailAc detail = MyOrderProblemTest.takenDetail("国服高胜率 巅峰赛上分");
        AppllyRevokeActivity revoke = openRevoke(detail);

        LoginTest.click(revoke.findViewById(R.id.rl_click1));
        LoginTest.click(MyOrderListTest.dialog(revoke, RevokeProDialog.class).getView().findViewById(R.id.rl_click1));
        CombatGradePop score = MyOrderListTest.dialog(revoke, CombatGradePop.class);
        ((EditText) score.getView().findViewById(R.id.et_price)).setText("1500");
        // This key call is what puts the typed score on the screen, as the next assert shows
        // "1500" in tv_end2s.
        score.onNumberKey(-100, "");
        assertEquals("1500", text(revoke, R.id.tv_end2s));
        RecyclerView reasons = MyOrderListTest.dialog(revoke, AppllyReasonDialog.class).getView().findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the reason list is the owner-side reason shown in tv_end3 below.
        AppStartTest.tap(reasons.getChildAt(1).findViewById(R.id.rl_click1));
        PayForPricePop amounts = MyOrderListTest.dialog(revoke, PayForPricePop.class);
        ((EditText) amounts.getView().findViewById(R.id.et_price1)).setText("30");
        ((EditText) amounts.getView().findViewById(R.id.et_price2)).setText("0");
        amounts.onNumberKey(-100, "");
        assertEquals("收入代练费 ¥ 30", labelled(revoke, R.id.tv_deatils_head1, R.id.tv_deatils_end1));
        assertEquals("赔偿保证金 ¥ 0", labelled(revoke, R.id.tv_deatils_head2, R.id.tv_deatils_end2));
        // The estimate is 30 + 0 shown as "¥30.0", a decimal and not the "¥ 30" form of the two
        // amounts above.
        assertEquals("预计收入 ¥30.0", labelled(revoke, R.id.tv_deatils_head3, R.id.tv_deatils_end3));
        assertEquals("号主原因（号主不打了或中途联系不上号主）", text(revoke, R.id.tv_end3));

        shadowOf(revoke.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPhoto(revoke, R.id.rl_add, Color.YELLOW);
        LoginTest.click(revoke.findViewById(R.id.tv_sub));
        // The revoke is sent only after the pay password is confirmed in a MyDialogHint.
        confirmDialog(revoke, "654321");
        waitFor(() -> "提交成功".equals(LoginTest.lastToast()));
        waitFor(() -> "申请撤销中".equals(state(detail)));
    }

    /** The trainer takes back his finish (LevelOrderOver flag 2): the order is in play again */
    @Test
    public void trainerCancelsHisFinishAndTheOrderGoesOn() throws Exception {
        MyOrderDetailAc detail = MyOrderProblemTest.takenDetail("铂金IV到钻石V 待验收");
        assertEquals("取消完单", text(detail, R.id.tv_state3));
        tap(detail.findViewById(R.id.tv_state3));
        // The tap asks for confirmation before anything is sent; the order returns to "代练中" after
        // the success toast.
        waitFor(() -> dialogSays(detail, "确定要取消完单吗？"));
        confirmDialog(detail, null);
        waitFor(() -> "已取消完单，订单继续代练".equals(LoginTest.lastToast()));
        waitFor(() -> "代练中".equals(state(detail)));
    }

    /** 修改游戏密码 (LevelOrderModify_Special Kind 2): the detail shows the new password */
    @Test
    public void publisherChangesTheGamePassword() throws Exception {
        MyOrderDetailAc detail = publishedDetail(R.id.order_tv3, "黄金I到铂金IV 代练中");
        // tv_showps is scrolled into view before the tap that opens the password input.
        LoginTest.click(AppStartTest.scrolledTo(detail.findViewById(R.id.tv_showps)));
        confirmDialog(detail, "newpass88");
        waitFor(() -> "游戏密码已修改".equals(LoginTest.lastToast()));
        // Checked with contains because the password field holds more than the new password.
        waitFor(() -> text(detail, R.id.tv_password).contains("newpass88"));
    }

    /** A settled order's score records (share/GetScoreTermBySerialNoList), one row a term */
    @Test
    public void trainerSeesTheScoreRecordsOfASettledOrder() throws Exception {
        MyOrderDetailAc detail = MyOrderProblemTest.takenDetail("青铜到白银 已结算");
        // The score records come from their own request, so the detail is settled before the score
        // tap.
        settle();
        LoginTest.click(detail.findViewById(R.id.tv_score));
        RecyclerView records = MyOrderListTest.dialog(detail, GradeListDialog.class).getView().findViewById(R.id.recyclerview);
        // Three rows, one for each term, in the order shown: 准时完成, 好评, 投诉.
        waitFor(() -> records.getChildCount() == 3);
        assertEquals(List.of("准时完成", "好评", "投诉"), texts(records, R.id.txt_head));
        assertEquals(List.of("0.30", "0.10", "0.00"), texts(records, R.id.txt_grade));
    }

    /** An insured order's 联系客服 (below the order's data) opens the insurance help center */
    @Test
    public void insuredOrderLeadsToTheInsuranceHelpCenter() throws Exception {
        MyOrderDetailAc detail = publishedDetail(R.id.order_tv3, "黄金I到铂金IV 已投保");
        // The insurance number and the contact link lie below the order's data, so each is
        // scrolled into view before being read.
        assertEquals("BD101002", AppStartTest.scrolledTo((TextView) detail.findViewById(R.id.txt_insurance_sn)).getText().toString());
        assertEquals("联系客服", AppStartTest.scrolledTo((TextView) detail.findViewById(R.id.txt_surrender)).getText().toString());
        LoginTest.click(detail.findViewById(R.id.txt_surrender));
        assertEquals(InsuranceCusService.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publisherLocksAnOrderInPlay() throws Exception {
        MyOrderDetailAc detail = publishedDetail(R.id.order_tv3, "黄金I到铂金IV 代练中");
        // the taker's record: orders taken, revoked by agreement, revoked by customer service
        waitFor(() -> "接手订单:11单".equals(text(detail, R.id.tv_information1)));
        AppStartTest.scrolledTo(detail.findViewById(R.id.tv_information3));
        assertEquals("协商撤单:1单", text(detail, R.id.tv_information2));
        assertEquals("介入撤单:0单", text(detail, R.id.tv_information3));
        assertEquals("锁定账号", AppStartTest.scrolledTo((TextView) detail.findViewById(R.id.tv_locking)).getText().toString());
        LoginTest.click(detail.findViewById(R.id.tv_locking));
        // The lock reason is typed into the hint's input; the state turns to "锁定" once the reply
        // arrives.
        confirmDialog(detail, "号主要上号");
        waitFor(() -> "锁定".equals(state(detail)));
    }
}
