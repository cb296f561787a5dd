/*
 * Drives the app under Robolectric against a StubServer started fresh for each test, logging in as
 * a trainer or as a publisher and opening that account's order lists from the "me" tab. The path
 * each test takes is openMeTab, then openFromMeTab: the launch screen's consent, login, the main
 * screen, and then the entry's activity, built from the intent it started. Assertions read row
 * texts through texts and wait out asynchronous loads with waitFor. Dialogs are reached through
 * dialog and shown. MyOrderProblemTest reuses these static helpers, and forgetSubscribers runs
 * after each test so that EventBus subscribers don't carry over into the next one.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.MarkupDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import stubserver.StubServer;

/** My orders: the trainer's taken orders (TakeOrderActivity) and the publisher's published ones (OrderManagerActivity), as the "me" tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {
    /**
     * Set in startServer before each test and stopped in stopServer after it, so no test sees
     * orders that another test changed.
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
        // Runs only once server.stop has returned; it clears the subscribers of screens this test
        // left alive.
        forgetSubscribers();
    }

    /** Robolectric destroys no activity between tests: drop the EventBus subscribers they left, so that none of them answers this JVM's next test */
    static void forgetSubscribers() throws Exception {
        // The default EventBus instance is shared by every test in the JVM, so its private
        // mTargets list is emptied by reflection. getDeclaredField throws NoSuchFieldException if
        // the field is not there, and the cast assumes the field holds a List.
        Field targets = EventBus.class.getDeclaredField("mTargets");
        targets.setAccessible(true);
        ((List<?>) targets.get(EventBus.getDefault())).clear();
    }

    /** Starts the app (LoadingActivity, consent, which keeps the zone list), logs in and opens the "me" tab of the main screen. */
    static MainActivity openMeTab(String account, String pass) throws InterruptedException {
        // setup() runs create, start and resume, so the consent dialog is already showing when it
        // is clicked.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        LoginTest.click(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        // The consent click starts the next screen asynchronously, so the test polls until an
        // intent is recorded before it takes that intent.
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        // The intent LoadingActivity started is the one MainActivity is built from, so the main
        // screen gets the same extras it would get in the app.
        Intent next = shadowOf(loading).getNextStartedActivity();
        Thread.sleep(350); // xUtils drops a tap within 300 ms of the consent
        LoginTest.logInAndWait(account, pass);
        // MainActivity is built only after the login has finished waiting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        return main;
    }

    /** Clicks the entry with this id on the "me" tab and starts the screen it opens. */
    static <T extends Activity> T openFromMeTab(MainActivity main, int entry, Class<T> screen) throws InterruptedException {
        // The "me" tab's fragment is found by the tag main_fr3. If no fragment has that tag,
        // findFragmentByTag returns null and the getView call throws.
        View me = main.getSupportFragmentManager().findFragmentByTag("main_fr3").getView();
        LoginTest.click(me.findViewById(entry));
        // getNextStartedActivity consumes the recorded intent, so a later call returns the next
        // start or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the entry opened a different screen from the one requested.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the visible rows' views with this id */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are missing. Texts come in
        // child order, and children that have no view with this id are skipped rather than added
        // as null.
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView tv = list.getChildAt(k).findViewById(id);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    @Test
    public void takenOrdersListTheTrainersOrdersAndTheStatusGridFiltersThem() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        RecyclerView list = take.findViewById(R.id.recycleview);
        // The list fills after an asynchronous request, so the test waits for the title before it
        // checks the state label of the first row.
        waitFor(() -> texts(list, R.id.tv_title).contains("黄金I到铂金IV 代练中"));
        assertEquals("代练中", texts(list, R.id.tv_state).get(0));

        // The filter entry is scrolled into view before the click, and the tabs screen it starts
        // is built from the recorded intent.
        LoginTest.click(AppStartTest.scrolledTo(take.findViewById(R.id.ll_screen_add)));
        Intent intent = shadowOf(take).getNextStartedActivity();
        OrderTabsActivity tabs = Robolectric.buildActivity(OrderTabsActivity.class, intent).setup().get();
        RecyclerView grid = tabs.findViewById(R.id.recycleview_top);
        // Each grid label carries its count in parentheses. Waiting for one label makes sure the
        // counts have loaded before a second label is asserted.
        waitFor(() -> texts(grid, R.id.tv_content).contains("锁定订单(1)"));
        assertTrue(texts(grid, R.id.tv_content).toString(), texts(grid, R.id.tv_content).contains("正在代练(3)"));
        // The label's index in texts matches the grid's child index only while every attached
        // child has a tv_content view, because texts skips children that lack one.
        AppStartTest.tap(grid.getChildAt(texts(grid, R.id.tv_content).indexOf("锁定订单(1)")).findViewById(R.id.tv_content));
        // The test expects the TakeOrderActivity list behind the tabs screen to now hold only the
        // one locked order.
        waitFor(() -> texts(list, R.id.tv_title).equals(List.of("白银到黄金 已锁定")));
        assertEquals(List.of("锁定"), texts(list, R.id.tv_state));
    }

    @Test
    public void publishedOrdersListThePublishersOrders() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recycleview);
        // Waits for any row, then checks that the top row is the open order in the 未接手 state.
        waitFor(() -> !texts(list, R.id.tv_title).isEmpty());
        assertEquals("青铜III到黄金I 全程不用英雄", texts(list, R.id.tv_title).get(0));
        assertEquals("未接手", texts(list, R.id.tv_state).get(0));
    }

    @Test
    public void publisherScrollsToTheEndOfAllTwentyPublishedOrders() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recycleview);
        // Ten rows means the first page has loaded.
        waitFor(() -> ShareTest.rows(list) == 10);
        // scrolling on at the end of the first page (10 open orders) loads the rest: the first page stays, and the end line follows the last order
        ShareTest.row(list, 9);
        // Scrolling by a full list height from the tenth row reaches the end of the list and asks
        // for the next page.
        list.scrollBy(0, list.getHeight());
        waitFor(() -> ShareTest.rows(list) == 20);
        // Row 0 must still be the first order, which shows that the second page was appended
        // rather than replacing the first.
        assertEquals("青铜III到黄金I 全程不用英雄", ((TextView) ShareTest.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("没有更多订单了", ShareTest.endLine(list));
    }

    @Test
    public void publisherTopsAnOpenOrderTwiceThenIsOfferedARaise() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recycleview);
        waitFor(() -> !texts(list, R.id.tv_title).isEmpty());
        View top = MyOrderDetailTest.row(list, "青铜III到黄金I 全程不用英雄").findViewById(R.id.ll_upup);
        // The first two tops succeed. After each success toast the toasts are reset, so the next
        // wait needs a new toast.
        for (int k = 0; k < 2; k++) {
            // The 450 ms pause spaces the taps so that none comes too soon after the previous one.
            Thread.sleep(450);
            AppStartTest.tap(top);
            waitFor(() -> "置顶成功".equals(LoginTest.lastToast()));
            ShadowToast.reset();
        }
        Thread.sleep(450);
        AppStartTest.tap(top);
        // The third tap shows MyDialogHint rather than a toast. lastToast is null because the
        // toasts were reset after the second top.
        waitFor(() -> manager.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null);
        assertEquals(null, LoginTest.lastToast());
    }

    /** The dialog of this class that the screen shows, once it is there */
    static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> type) throws InterruptedException {
        // Polls until a fragment of this type is attached, then looks it up once more, since the
        // lambda can only return a boolean.
        waitFor(() -> shown(a, type) != null);
        return shown(a, type);
    }

    private static <T> T shown(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of this type, subclasses included. Only the
        // activity's own fragment manager is searched, not child fragment managers.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Taps the action with this id on the row with this title, once the row is there, the list has settled (a late reload binds the row anew) and it takes taps */
    static void tapRowAction(RecyclerView list, String title, int action) throws InterruptedException {
        waitFor(() -> MyOrderDetailTest.row(list, title) != null);
        // The row is looked up again after settle, because a reload can bind a different view to
        // the row between the first lookup and the tap.
        MyOrderDetailTest.settle();
        MyOrderDetailTest.tap(MyOrderDetailTest.row(list, title).findViewById(action));
    }

    @Test
    public void publisherCopiesTheShareTextOfAnOrderInPlay() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        RecyclerView list = MyOrderDetailTest.publishedList(manager, R.id.order_tv3);
        tapRowAction(list, "黄金I到铂金IV 代练中", R.id.ll_share);
        LoginTest.click(dialog(manager, ShareDialog.class).getView().findViewById(R.id.rl_copy));
        // Compares against the app's copy_success string resource rather than a literal.
        waitFor(() -> manager.getString(R.string.copy_success).equals(LoginTest.lastToast()));
        ClipboardManager clipboard = (ClipboardManager) manager.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which must hold both the order's serial number
        // and the share path.
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("D2024M001") && text.contains("/s/HallS"));
    }

    @Test
    public void publisherRaisesTheFeeOfAnOpenOrderOnlyWithTheRightPayPassword() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recycleview);
        tapRowAction(list, "青铜III到黄金I 全程不用英雄", R.id.ll_price_up);
        MarkupDialog markup = dialog(manager, MarkupDialog.class);
        // the first step (10%) of the stand-in's list is chosen: 45 yuan raised to 50
        assertEquals("50", ((EditText) markup.getView().findViewById(R.id.et1)).getText().toString());
        Thread.sleep(1500); // the button takes no tap within 1.5 s of being set up
        AppStartTest.tap(markup.getView().findViewById(R.id.tv_sure));
        // A wrong pay password, 111111, is entered first. The dialog reports it, and the row's
        // price must still read 45.00.
        MyOrderDetailTest.confirmDialog(manager, "111111");
        waitFor(() -> MyOrderDetailTest.dialogSays(manager, "支付密码不正确"));
        // After this second confirmDialog call, with null, the test waits until no hint is shown
        // before it checks the unchanged price.
        MyOrderDetailTest.confirmDialog(manager, null);
        waitFor(() -> MyOrderDetailTest.hint(manager) == null);
        assertTrue(((TextView) MyOrderDetailTest.row(list, "青铜III到黄金I 全程不用英雄").findViewById(R.id.tv_price)).getText().toString().contains("45.00"));

        // The markup dialog is still open after the failed attempt, so its confirm button is
        // tapped again once another 1.5 s have passed.
        Thread.sleep(1500);
        AppStartTest.tap(markup.getView().findViewById(R.id.tv_sure));
        MyOrderDetailTest.confirmDialog(manager, "123456");
        waitFor(() -> "订单加价成功".equals(LoginTest.lastToast()));
        // The row's price becomes 50.00, which is 45 raised by the 10% step.
        waitFor(() -> ((TextView) MyOrderDetailTest.row(list, "青铜III到黄金I 全程不用英雄").findViewById(R.id.tv_price)).getText().toString().contains("50.00"));
    }

    @Test
    public void aRaisedFeeTypedBelowTheCurrentOneAsksForNoPayPassword() throws Exception {
        OrderManagerActivity manager = openFromMeTab(openMeTab("test01", "test123"), R.id.rl_release, OrderManagerActivity.class);
        tapRowAction(manager.findViewById(R.id.recycleview), "青铜III到黄金I 全程不用英雄", R.id.ll_price_up);
        MarkupDialog markup = dialog(manager, MarkupDialog.class);
        ((EditText) markup.getView().findViewById(R.id.et1)).setText("40"); // the order pays 45
        Thread.sleep(1500);
        AppStartTest.tap(markup.getView().findViewById(R.id.tv_sure));
        // With 40 below the current 45, no pay-password hint is left once the screen settles.
        MyOrderDetailTest.settle();
        assertEquals(null, MyOrderDetailTest.hint(manager));
    }

    @Test
    public void trainerLooksForADuoRoomFromATakenOrder() throws Exception {
        TakeOrderActivity take = openFromMeTab(openMeTab("trainer02", "train123"), R.id.rl_take, TakeOrderActivity.class);
        RecyclerView list = take.findViewById(R.id.recycleview);
        // a ranked order: its title holds the rank words (Util.keyWord107) that give the rooms' ranks, 黄金 (2) to 铂金 (3)
        tapRowAction(list, "黄金I到铂金IV 代练中", R.id.ll_ranking);
        // Picking a position starts DoubleRowActivity, whose intent is checked next.
        pickPosition(take);
        Intent rooms = shadowOf(take).getNextStartedActivity();
        assertEquals(DoubleRowActivity.class.getName(), rooms.getComponent().getClassName());
        // The room search receives the order's serial number and its rank range in the
        // DOUBLEROWBEAN extra, as a RankingInentBean.
        assertEquals("D2024M001", ((RankingInentBean) rooms.getSerializableExtra("DOUBLEROWBEAN")).getSerialNo());
        // The two ranks, 2 and 3, are joined with a comma.
        assertEquals("2,3", ((RankingInentBean) rooms.getSerializableExtra("DOUBLEROWBEAN")).getDoublerowarea());
    }

    /** Picks the first position in the position dialog that IsRanking opens, and confirms it */
    static void pickPosition(FragmentActivity a) throws InterruptedException {
        View positions = dialog(a, GoodAtLocationDialog.class).getView();
        RecyclerView grid = positions.findViewById(R.id.recycleview);
        // The five choices are checked in order before the first one, 全部, is picked.
        assertEquals(List.of("全部", "上单", "打野", "中单", "射手"), texts(grid, R.id.tv_name));
        AppStartTest.tap(grid.getChildAt(0).findViewById(R.id.iv));
        // tv_close then confirms the pick and closes the dialog.
        LoginTest.click(positions.findViewById(R.id.tv_close));
    }
}
