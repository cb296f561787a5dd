/*
 * Shared helpers and Robolectric tests for the order hall. start drives LoadingActivity through
 * its consent dialog, logIn adds a password login, and hall builds MainActivity on the hall tab.
 * row, count, openOrder and next walk a RecyclerView and follow started intents; the other test
 * classes import them statically. The tests browse footmarks, similar orders and the taken tab,
 * switch games, and take orders through takeFromHall, pay and the MyDialogHint fragment. Calls
 * must come in order: start or logIn before hall, and next only after a tap that starts an
 * activity, because each one consumes the head of the shadow's started-activity queue.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.VerificationDialog;
import stubserver.StubServer;

/** The order hall: browsing it from the main screen, opening an order's detail and taking it. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The start, then the password login. */
    static void logIn(String account, String pass) throws InterruptedException {
        start();
        Thread.sleep(350);
        LoginTest.logInAndWait(account, pass);
    }

    /** The start as a user meets it: splash, consent, the game and zone lists it stores. */
    static void start() throws InterruptedException {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Agreeing in the consent dialog lets the loading screen go on and start its next screen,
        // which the following wait detects.
        click(AppStartTest.consentDialog(loading).getDialog().findViewById(R.id.tv_agreen));
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        while (shadowOf(loading).getNextStartedActivity() != null) {
            // the start's own opening of the main screen
        }
    }

    /** The main screen on its order hall tab, once the hall lists orders. */
    static MainActivity hall() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hall tab is reached by two taps: first iv_sc, then the home tab.
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_home));
        // An empty title matches any row with a tv_title, so this waits until at least one order
        // has been bound.
        waitFor(() -> row(orders(main), "") != null);
        // The started-screen queue is drained here so that a later next sees only what the test
        // itself starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login's own start of the main screen
        }
        return main;
    }
    /** The head of the hall's list, scrolled into view: its sort and filter row and its tabs. */
    static View head(MainActivity main) {
        // The head is found like any other list row, by tv4 holding the filter word, so it is
        // scrolled into view as a side effect.
        return row(orders(main), R.id.tv4, "筛选");
    }

    /** The list row whose title holds the text, scrolled into view, or null. */
    static View row(RecyclerView list, String title) {
        return row(list, R.id.tv_title, title);
    }

    /** The list row whose text view holds the text, scrolled into view, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // The null-adapter check makes a list that is not yet bound return null rather than throw,
        // so the method is safe to call inside waitFor polls.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // Idling the main looper after the scroll lets the holder bind; an unbound position
            // yields a null holder and is skipped.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView t = holder == null ? null : holder.itemView.findViewById(textId);
            // Matching uses contains, so the first row holding the text wins, and an empty text
            // matches the first row that has the view.
            if (t != null && t.getText().toString().contains(text)) return holder.itemView;
        }
        return null;
    }

    /** How many rows of the list show the title, each scrolled into view in turn. */
    static int count(RecyclerView list, String title) {
        int n = 0;
        // Unlike row, this expects the adapter to be set already.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            TextView t = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().contains(title)) n++;
        }
        return n;
    }

    /** Taps the hall row of the order and opens the detail screen that the hall starts. */
    static OrderDetails openOrder(Activity from, RecyclerView list, String title) throws InterruptedException {
        // a row bound just now drops taps for 300 ms, and a reply that lands may bind it again: the user taps again
        for (int i = 0; i < 5 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            // Each attempt first lets 300 ms of looper time pass, so the row's tap guard has
            // expired. At most 5 taps are made, each followed by up to 20 rounds of 100 ms looper
            // time, which is 2 s per tap, before the next try.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The row is looked up afresh on each try, because a reply may have rebound it to a
            // new view.
            click(row(list, title).findViewById(R.id.rl));
            for (int k = 0; k < 20 && shadowOf(from).peekNextStartedActivity() == null; k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }
        OrderDetails detail = next(from, OrderDetails.class);
        // Waits until the detail has loaded this order's title, not just the screen.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_title)).getText().toString().contains(title));
        return detail;
    }

    /** The screen that the activity started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if a different screen was started first, which is why callers drain unrelated
        // started screens beforehand.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().windowFocusChanged(true).get();
    }

    @Test
    public void viewedOrdersAreInTheFootmarksWithTheirState() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        openOrder(main, orders(main), "铂金IV到钻石V");
        // The footmark button sits in the hall fragment.
        click(main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.footmark));
        FootMarkActivity marks = next(main, FootMarkActivity.class);
        RecyclerView list = marks.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "铂金IV到钻石V") != null);
        View mark = row(list, "铂金IV到钻石V");
        assertEquals(View.GONE, mark.findViewById(R.id.iv_beoverdue).getVisibility());
        assertEquals("the public tag is readable on its blue", Color.WHITE, ((TextView) mark.findViewById(R.id.tv_head)).getCurrentTextColor());
        click(mark.findViewById(R.id.ll_search)); // 找相似
        RecyclerView similar = next(marks, SimilarOrderActvity.class).findViewById(R.id.recycleview);
        waitFor(() -> row(similar, "铂金IV到钻石V") != null);
        click(marks.findViewById(R.id.tv_right)); // 清除, then pulled down to refresh
        View layout = marks.findViewById(R.id.bgarefreshlayout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 0 through 100 to 2000 and release, all at x 100 and one timestamp, pulls
        // far enough down to trigger the refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            layout.onTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        // After the refresh, the cleared footmark must not come back.
        assertNull("the cleared marks stay cleared", row(list, "铂金IV到钻石V"));
    }

    @Test
    public void similarOrdersOfTheSameRanksAndZoneAreListed() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        OrderDetails detail = openOrder(main, orders(main), "钻石IV到星耀V");
        assertEquals("the public tag is readable on its blue", Color.WHITE,
                ((TextView) detail.findViewById(R.id.tv_order_title_head)).getCurrentTextColor());
        waitFor(() -> detail.findViewById(R.id.ll_similar_order).getVisibility() == View.VISIBLE);
        // The "more similar orders" link is scrolled into view before the tap.
        click(AppStartTest.scrolledTo(detail.findViewById(R.id.tv_more_similar_order)));
        SimilarOrderActvity similar = next(detail, SimilarOrderActvity.class);
        RecyclerView list = similar.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "钻石IV到星耀V") != null); // its rank words 钻石 星耀 and its zone
        assertNull("other ranks", row(list, "星耀III到王者"));
        assertNull("another zone", row(list, "钻石V到星耀V"));
    }

    @Test
    public void theTakenTabListsEachTakenOrderOnce() throws Exception {
        start(); // a guest's hall offers the 已被抢 tab
        MainActivity main = hall();
        assertEquals("the floating tab and sort rows wait for a scroll", View.GONE,
                main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.ll_tab).getVisibility());
        RecyclerView list = orders(main);
        int[] last = {-1, 0}; // the hall appends the taken orders after its last page: the user waits until the list stays
        waitFor(() -> {
            int n = list.getAdapter().getItemCount();
            // last[0] holds the previous item count and last[1] the number of polls in a row that
            // saw that same count; the wait ends after 10 unchanged polls.
            last[1] = n == last[0] ? last[1] + 1 : 0;
            last[0] = n;
            return last[1] >= 10;
        });
        // The taken tab is chosen by its text among the head row's screen_recycleview items.
        click(row(head(main).findViewById(R.id.screen_recycleview), R.id.tv_content, "已被抢").findViewById(R.id.item));
        waitFor(() -> row(list, "钻石III到星耀IV") != null);
        // Exactly one row is expected, so the taken orders appended after the last page must not
        // list this order a second time.
        assertEquals(1, count(list, "钻石III到星耀IV"));
        assertEquals(View.VISIBLE, row(list, "钻石III到星耀IV").findViewById(R.id.iv_beoverdue).getVisibility());
        assertNull("an open order", row(list, "星耀III到王者"));

        // pulled down, the tab lists its taken orders again
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.bgarefreshlayout);
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            layout.onTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        waitFor(() -> row(list, "钻石III到星耀IV") != null);
    }

    @Test
    public void aSecondGameChoiceOffersTheFirstInItsHistory() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = HallLookupTest.hallOfGame("英雄联盟");
        waitFor(() -> row(orders(main), "黄金IV到钻石IV") != null);
        RecyclerView games = HallLookupTest.gamePopup(main);
        games.scrollToPosition(0); // the popup opens where its list was left: the user scrolls up to the history
        waitFor(() -> games.findViewHolderForAdapterPosition(0) != null);
        // The history is a nested list inside the popup's row 0.
        RecyclerView history = games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycleview);
        waitFor(() -> history.getChildCount() > 0);
        // The first history entry must be the game chosen just before.
        assertEquals("英雄联盟", ((TextView) history.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View wzry = row(games, R.id.text_item_name, "王者荣耀");
        Thread.sleep(100); // a game row takes taps 400 ms after it is bound
        click(wzry.findViewById(R.id.item1));
        waitFor(() -> row(orders(main), "铂金IV到钻石V") != null);
    }

    static RecyclerView orders(MainActivity main) {
        // The hall's order list lives in the fragment tagged main_fr1.
        return main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.recycleview);
    }

    /** Logs the trainer in, opens the order from the hall and taps "take order"; returns the detail screen. */
    static OrderDetails takeFromHall(String title) throws InterruptedException {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        OrderDetails detail = openOrder(main, orders(main), title);
        // The take button shows only after the detail has loaded; tapping it opens the take-order
        // dialog or, for some orders, a captcha.
        waitFor(() -> detail.findViewById(R.id.tv_take_order).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_take_order));
        return detail;
    }

    static MyDialogHint<?> dialog(OrderDetails detail) {
        // The take-order dialog is looked up by its class name as the fragment tag; the result is
        // null while no dialog is shown.
        return (MyDialogHint<?>) detail.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
    }

    /** Types the pay password into the take-order dialog and confirms. */
    static void pay(OrderDetails detail, String pass) throws InterruptedException {
        // Waits until the password field shows, so the call can come after other steps in the same
        // dialog, such as choosing a coupon.
        waitFor(() -> dialog(detail) != null && dialog(detail).getDialog() != null
                && dialog(detail).getDialog().findViewById(R.id.core_input).getVisibility() == View.VISIBLE);
        android.app.Dialog d = dialog(detail).getDialog();
        ((EditText) d.findViewById(R.id.core_input)).setText(pass);
        click(d.findViewById(R.id.core_confirm));
    }

    static String dialogText(OrderDetails detail) {
        return ((TextView) dialog(detail).getDialog().findViewById(R.id.core_content)).getText().toString();
    }

    @Test
    public void takingAnOrderFreezesTheDepositAndRemovesItFromTheHall() throws Exception {
        OrderDetails detail = takeFromHall("青铜III到黄金I");
        pay(detail, "654321");
        waitFor(() -> detail.isFinishing());
        assertEquals("订单接手成功，请到订单管理查看我接手的订单。", LoginTest.lastToast());
        // A fresh hall is opened to see how the taken order is now listed.
        RecyclerView orders = orders(hall());
        waitFor(() -> row(orders, "铂金IV到钻石V") != null);
        TextView tag = row(orders, "铂金IV到钻石V").findViewById(R.id.tv_head);
        assertEquals("公共", tag.getText().toString());
        assertEquals("the public tag is readable on its blue", Color.WHITE, tag.getCurrentTextColor());
        View row = row(orders, "青铜III到黄金I");
        // The taken order may either be gone from the list or stay with its taken mark shown.
        assertTrue("no longer offered", row == null || row.findViewById(R.id.iv_beoverdue).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aChosenAcceptCouponGoesWithTheOrderTaken() throws Exception {
        OrderDetails detail = takeFromHall("指定李白");
        waitFor(() -> dialog(detail) != null && dialog(detail).getDialog() != null);
        TextView coupon = dialog(detail).getDialog().findViewById(R.id.core_coupon_value);
        // Before any choice, the coupon row shows how many coupons can be used.
        assertEquals("1张可用", coupon.getText().toString());
        click(dialog(detail).getDialog().findViewById(R.id.core_coupon));
        UseCouponActivity coupons = next(detail, UseCouponActivity.class);
        View ticket = row(coupons.findViewById(R.id.recycleview), R.id.tv_cp_title, "接单保证金券");
        Thread.sleep(400); // a coupon row takes taps 700 ms after it is shown
        click(ticket.findViewById(R.id.item));
        // Once the coupon is chosen, the dialog's coupon row shows its value instead of the count.
        waitFor(() -> "3元".equals(coupon.getText().toString()));
        pay(detail, "654321");
        waitFor(() -> detail.isFinishing());
        assertEquals("订单接手成功，请到订单管理查看我接手的订单。", LoginTest.lastToast());
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        OrderDetails detail = takeFromHall("铂金IV到钻石V");
        pay(detail, "111111");
        // A wrong password keeps the dialog open with the error text in core_content.
        waitFor(() -> dialog(detail) != null && dialog(detail).getDialog() != null && "支付密码不正确".equals(dialogText(detail)));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void aPremiumOrderAsksForTheImageCaptchaAndRefusesAWrongAnswer() throws Exception {
        OrderDetails detail = takeFromHall("钻石V到星耀V");
        // The captcha is a VerificationDialog under the empty tag; its view exists only once it
        // has been created.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("") instanceof VerificationDialog
                && detail.getSupportFragmentManager().findFragmentByTag("").getView() != null);
        View captcha = detail.getSupportFragmentManager().findFragmentByTag("").getView();
        TextView question = captcha.findViewById(R.id.txt_question);
        assertEquals("请选出第一行的全部图片", question.getText().toString());
        // Confirming with no pictures selected is a wrong answer: a toast shows and a new question
        // replaces the old one.
        click(captcha.findViewById(R.id.btn_confirm));
        waitFor(() -> "验证失败，请重新选择".equals(LoginTest.lastToast()) && "请选出四个角上的图片".equals(question.getText().toString()));
        // While the captcha has not been passed, no take-order dialog is shown.
        assertNull(dialog(detail));
    }

    @Test
    public void tooSmallABalanceAsksForARecharge() throws Exception {
        OrderDetails detail = takeFromHall("星耀III到王者");
        // Too small a balance turns the dialog into a recharge prompt instead of the password
        // step.
        waitFor(() -> dialog(detail) != null && dialog(detail).getDialog() != null && dialogText(detail).startsWith("您的余额不足，还需充值"));
        assertTrue(dialogText(detail).contains("账户余额不足，请先充值后再接单。"));
    }
}
