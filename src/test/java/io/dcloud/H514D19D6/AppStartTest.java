package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import stubserver.StubServer;

/**
 * The start: LoadingActivity under MyApplication, the consent dialog of a first run, on to MainActivity
 * and its order hall, against the server stand-in. Leaves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with the clock moving, until the condition holds (requests run on real threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Taps the view as a user can: only one that is shown, laid out with a size and with a part inside the window,
     * once a frame has laid out what changed.
     */
    static void tap(View view) {
        tappable(view);
        view.performClick();
    }

    /** Taps a word of the text (a link in it) as a finger does: a touch down and up on the word. */
    static void tap(TextView view, String word) {
        tappable(view);
        Layout layout = view.getLayout();
        int at = view.getText().toString().indexOf(word) + word.length() / 2, line = layout.getLineForOffset(at);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at), y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Touches the middle of a view as a finger does: down and up at that point of its window, where whatever lies on top takes it. */
    static void touch(View view) throws InterruptedException {
        tappable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Thread.sleep(350);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tappable(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is outside the window", view.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The view, once the scroll view of its screen (the nearest around it that scrolls) is scrolled to it as a user
     * swipes, half a screen at a time, until it shows whole or as much of it as the window holds; one on a screen
     * that doesn't scroll as it is.
     */
    static <T extends View> T scrolledTo(T view) {
        View scroll = view;
        while (scroll != null && !((scroll instanceof ScrollView || scroll instanceof NestedScrollView)
                && (scroll.canScrollVertically(1) || scroll.canScrollVertically(-1)))) {
            scroll = scroll.getParent() instanceof View ? (View) scroll.getParent() : null;
        }
        Rect shown = new Rect();
        int[] at = new int[2], top = new int[2];
        for (int k = 0; scroll != null && k < 40 && !(view.getGlobalVisibleRect(shown) && shown.height() == Math.min(view.getHeight(), scroll.getHeight())); k++) {
            view.getLocationInWindow(at);
            scroll.getLocationInWindow(top);
            scroll.scrollBy(0, (at[1] < top[1] ? -1 : 1) * scroll.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not reached by scrolling", view.getGlobalVisibleRect(shown));
        return view;
    }

    static DialogFragment consentDialog(LoadingActivity loading) {
        return (DialogFragment) loading.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void firstRunAgreeGoesOnToTheOrderHall() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        DialogFragment consent = consentDialog(loading);
        assertNotNull("a first run asks for consent", consent);
        AppStartTest.tap(consent.getDialog().findViewById(R.id.tv_agreen));

        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View entry = main.findViewById(R.id.iv_sc);
        assertEquals("进入首页", ((TextView) ((ViewGroup) entry.getParent()).getChildAt(1)).getText().toString());
        AppStartTest.tap(entry);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_tabs).getVisibility());
        AppStartTest.tap(main.findViewById(R.id.tv_tab_home));
        View hall = main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView();
        RecyclerView orders = hall.findViewById(R.id.recycleview);
        waitFor(() -> orders.getAdapter() != null && ((HomeListAdapter) orders.getAdapter()).getLists().size() > 0);

        screenshot(main, new File("target/main-screen.png"));
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays out what came last
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
