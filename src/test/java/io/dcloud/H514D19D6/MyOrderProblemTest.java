/*
 * Follows an order from its detail screen into the dispute, tips, rules-topic and progress-photo
 * screens, against a fresh StubServer for each test. takenDetail logs in as the trainer and opens
 * an order by its title. next builds whichever screen the last action started, and allTexts
 * collects every text under a view. The revoke tests check the amounts each side is shown, and the
 * publisher's agreement is followed through to both accounts' balances and fund detail rows.
 * Cleanup matches MyOrderListTest: the server stops, then the EventBus subscribers are dropped.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.MyOrderDetailTest.labelled;
import static io.dcloud.H514D19D6.MyOrderDetailTest.openDetail;
import static io.dcloud.H514D19D6.MyOrderDetailTest.state;
import static io.dcloud.H514D19D6.MyOrderDetailTest.tap;
import static io.dcloud.H514D19D6.MyOrderDetailTest.text;
import static io.dcloud.H514D19D6.MyOrderListTest.openFromMeTab;
import static io.dcloud.H514D19D6.MyOrderListTest.openMeTab;
import static io.dcloud.H514D19D6.MyOrderListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSilkBagAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** From my order's detail: a dispute, the order's tips, a rules topic, the progress photos. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderProblemTest {
    /**
     * Started fresh before each test and stopped after it.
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
        // Reuses the reflection cleanup, so subscribers left by this test's screens don't answer
        // the next test.
        MyOrderListTest.forgetSubscribers();
    }

    /** The trainer's order with this title, from "me" → my taken orders */
    static MyOrderDetailAc takenDetail(String title) throws InterruptedException {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        // openDetail finds the row with this title in the taken-orders list and opens its detail.
        return openDetail(take, take.findViewById(R.id.recycleview), title);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Returns null when nothing was started since the last call, and getComponent then throws.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** All texts shown under this view */
    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Walks depth first in child order, so texts follow the layout. Visibility is not
            // checked, so texts of hidden views are included too.
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) out.addAll(allTexts(((ViewGroup) view).getChildAt(k)));
        }
        return out;
    }

    @Test
    public void trainerTakesHisRevokeToCustomerService() throws Exception {
        MyOrderDetailAc detail = takenDetail("星耀V到星耀I 申请撤销中");
        assertEquals("申请撤销中", state(detail));
        // While a revoke is pending, the end-state button reads 查看撤销详情.
        assertEquals("查看撤销详情", AppStartTest.scrolledTo((TextView) detail.findViewById(R.id.txt_order_end_state)).getText().toString());
        LoginTest.click(detail.findViewById(R.id.txt_order_end_state));
        ProblemDeatilsAc problem = next(detail, ProblemDeatilsAc.class);
        RecyclerView options = problem.findViewById(R.id.recyclerview_check);
        // The options load asynchronously. The test waits for the customer-service option before
        // it reads the amounts.
        waitFor(() -> texts(options, R.id.tv_head).contains("申请客服介入"));
        // the amounts he asked for (CancelCmt, as the taker reads it): 20 of the fee to him, 5 of the deposit to the publisher
        assertEquals("收入代练费 ¥20", labelled(problem, R.id.tv_deatils_head1, R.id.tv_deatils_end1));
        assertEquals("赔偿保证金 ¥5", labelled(problem, R.id.tv_deatils_head2, R.id.tv_deatils_end2));
        // 15.0 is 20 minus 5, shown with one decimal place unlike the other two amounts.
        assertEquals("预计收入 ¥15.0", labelled(problem, R.id.tv_deatils_head3, R.id.tv_deatils_end3));
        // The option's index in texts is used as the child index, so it holds only while every
        // option row has a tv_head view.
        AppStartTest.tap(options.getChildAt(texts(options, R.id.tv_head).indexOf("申请客服介入")).findViewById(R.id.item));
        assertEquals("客服介入", text(problem, R.id.txt_touch_user));
        LoginTest.click(problem.findViewById(R.id.txt_touch_user));
        // the order lets customer service in at once (Intervention 1): the stand-in's estimate comes first (share/EstimatedTime)
        waitFor(() -> MyOrderDetailTest.dialogSays(problem, "预计12小时处理完成"));
        // The hint is found under its class name tag. core_cancel is the button that sends the
        // request, as the toast awaited next shows.
        DialogFragment dialog = (DialogFragment) problem.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        LoginTest.click(dialog.getDialog().findViewById(R.id.core_cancel));
        waitFor(() -> "已申请客服介入".equals(LoginTest.lastToast()));
        // The detail screen opened earlier is still alive, and its state changes to 客服介入中.
        waitFor(() -> "客服介入中".equals(state(detail)));
    }

    /** The publisher agrees to the trainer's revoke from its dispute screen: he pays 20 of the fee and gets 5 of the deposit */
    @Test
    public void publisherAgreesToTheTrainersRevokeAndTheAmountsAreSettled() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        // ll_screen_add is clicked on the way to the list, and the OrderTabsActivity it starts is
        // read next.
        RecyclerView list = MyOrderDetailTest.publishedList(manager, R.id.ll_screen_add);
        OrderTabsActivity tabs = next(manager, OrderTabsActivity.class);
        RecyclerView grid = tabs.findViewById(R.id.recycleview_top);
        waitFor(() -> texts(grid, R.id.tv_content).contains("申请撤销中(1)"));
        // Choosing the revoke filter narrows the published list, so the detail opens from a list
        // holding that order.
        AppStartTest.tap(grid.getChildAt(texts(grid, R.id.tv_content).indexOf("申请撤销中(1)")).findViewById(R.id.tv_content));
        MyOrderDetailAc detail = openDetail(manager, list, "星耀V到星耀I 申请撤销中");
        LoginTest.click(AppStartTest.scrolledTo(detail.findViewById(R.id.txt_order_end_state)));
        ProblemDeatilsAc problem = next(detail, ProblemDeatilsAc.class);
        RecyclerView options = problem.findViewById(R.id.recyclerview_check);
        waitFor(() -> texts(options, R.id.tv_head).contains("同意撤销"));
        assertEquals("支出代练费 ¥20", labelled(problem, R.id.tv_deatils_head1, R.id.tv_deatils_end1));
        assertEquals("获赔保证金 ¥5", labelled(problem, R.id.tv_deatils_head2, R.id.tv_deatils_end2));
        assertEquals("预计支出 ¥15.0", labelled(problem, R.id.tv_deatils_head3, R.id.tv_deatils_end3));
        AppStartTest.tap(options.getChildAt(texts(options, R.id.tv_head).indexOf("同意撤销")).findViewById(R.id.item));
        LoginTest.click(problem.findViewById(R.id.txt_touch_user));
        // The confirmation states both amounts before the pay password is asked for.
        waitFor(() -> MyOrderDetailTest.dialogSays(problem, "同意撤销后，您将支付代练费20元，获赔保证金5元"));
        // The pay password that succeeded in the raise test, 123456, confirms the agreement.
        MyOrderDetailTest.confirmDialog(problem, "123456");
        waitFor(() -> "已同意撤销".equals(LoginTest.lastToast()));
        // 2043 - 20 + 5, the 100 frozen at publishing released; the trainer: 410.5 + 20 - 5, his deposit of 60 released
        // each amount is a row of 资金明细, one order's rows shown as one, its bill naming each part: each side's deposit found under 保证金
        MeTabTest.assertFunds("test01", "test123", "2028.00", "1443.00");
        FundDetailsActivity publishers = FundsTest.fundDetails("获赔保证金5元,支付代练费20元 -15 撤销");
        // The publisher's bill shows the deposit gained, the fee paid as a negative amount and a
        // zero service fee.
        assertEquals(List.of("获赔保证金 ¥5.0", "支出代练费 ¥-20.0", "服务费 ¥0.00"), FundsTest.bill(publishers));
        FundsTest.filter(publishers, "保证金", List.of("获赔保证金5元 +5 撤销"));
        // The trainer's balance is 425.50, which is 410.5 + 20 − 5.
        MeTabTest.assertFunds("trainer02", "train123", "425.50", "250.00");
        FundDetailsActivity trainers = FundsTest.fundDetails("获得代练费20元,赔偿保证金5元 +15 撤销");
        // The trainer's bill mirrors the publisher's bill, with the signs reversed.
        assertEquals(List.of("收入代练费 ¥20.0", "赔偿保证金 ¥-5.0", "服务费 ¥0.00"), FundsTest.bill(trainers));
        FundsTest.filter(trainers, "保证金", List.of("赔偿保证金5元 -5 撤销"));
    }

    @Test
    public void orderTipsListTheTrainersArticlesAndOpenOne() throws Exception {
        MyOrderDetailAc detail = takenDetail("黄金I到铂金IV 代练中");
        LoginTest.click(detail.findViewById(R.id.ll_more));
        // The more button opens a PopupWindow, found as the application's latest one.
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        AppStartTest.tap(menu.getContentView().findViewById(R.id.ll_menu_5));
        NewSilkBagAc tips = next(detail, NewSilkBagAc.class);
        RecyclerView articles = tips.findViewById(R.id.recyclerView2);
        // The articles load asynchronously, so the test waits for the first one's text.
        waitFor(() -> texts(articles, R.id.txt_content).contains("接手后多久要上传首图？"));
        assertEquals("接单锦囊", text(tips, R.id.txt_title_1));

        tap(articles.getChildAt(0).findViewById(R.id.txt_content));
        SilkbagDetailActivity article = next(tips, SilkbagDetailActivity.class);
        // The article screen fills its title after it loads, so the test waits for the title
        // before it checks the body.
        waitFor(() -> "接手后多久要上传首图？".equals(text(article, R.id.txt_title)));
        assertTrue(text(article, R.id.txt_content).contains("30 分钟内上传首图"));
    }

    @Test
    public void rulesTopicShowsItsContent() throws Exception {
        MyOrderDetailAc detail = takenDetail("黄金I到铂金IV 代练中");
        LoginTest.click(AppStartTest.scrolledTo(detail.findViewById(R.id.ll_guarantee_definition)));
        OrderProblemActivity topic = next(detail, OrderProblemActivity.class);
        assertEquals("保证金定义", text(topic, R.id.tv_title));
        // the topic's last paragraph, below the first screen
        ViewGroup content = topic.findViewById(R.id.ll_content);
        // The last child of ll_content sits below the first screen, so it is scrolled into view
        // before it is read.
        TextView last = AppStartTest.scrolledTo((TextView) content.getChildAt(content.getChildCount() - 1));
        assertTrue(last.getText().toString().startsWith("6、接单者原因撤单或提交异常终止代练"));
    }

    @Test
    public void progressPhotosOpenFromTheDetail() throws Exception {
        MyOrderDetailAc detail = takenDetail("铂金IV到钻石V 待验收");
        // the first image opens once the progress has come: its stage marks the first-image node in white
        waitFor(() -> ((TextView) detail.findViewById(R.id.txt_stu)).getCurrentTextColor() == Color.WHITE);
        LoginTest.click(detail.findViewById(R.id.ll_hint2));
        NewSeePhotoAc photos = next(detail, NewSeePhotoAc.class);
        assertEquals("首图(1/1)", text(photos, R.id.tv_title));
        Rect bar = new Rect(), title = new Rect();
        photos.findViewById(R.id.rl_item).getGlobalVisibleRect(bar);
        // getGlobalVisibleRect returns false when the title is not visible, so the title must be
        // drawn and lie within the bar's rectangle.
        assertTrue("the white title on the black bar", photos.findViewById(R.id.tv_title).getGlobalVisibleRect(title) && bar.contains(title));
    }
}
