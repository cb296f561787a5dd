/*
 * Robolectric tests of how orders are narrowed down: the hall's sort panel, the search screen, and
 * the filter screen (ScreenActivity) by price, hero, service-intervention rate and peak score; its
 * reset; and the publish tab's notice that leads to a game's taken orders. Each test logs in or
 * starts through HallTest's helpers against a StubServer shared by the class, changes a screen's
 * inputs, then polls the order list with HallTest.row until the expected rows appear and the
 * excluded ones are gone. The filter screen is reached from the hall's head row and applies its
 * choice when tv_complete is tapped; the hall then shows the reloaded list.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.HallTest.hall;
import static io.dcloud.H514D19D6.HallTest.logIn;
import static io.dcloud.H514D19D6.HallTest.next;
import static io.dcloud.H514D19D6.HallTest.orders;
import static io.dcloud.H514D19D6.HallTest.row;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.MainSearchActivity;
import io.dcloud.H514D19D6.activity.ScreenActivity;
import io.dcloud.H514D19D6.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.activity.order.AlreadyListActivity;
import io.dcloud.H514D19D6.entity.SearchBean;
import stubserver.StubServer;

/** Finding orders: the hall's search and filter, and a game's taken orders from the publish tab. */
@RunWith(RobolectricTestRunner.class)
public class HallSearchTest {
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
     * Returns the hall fragment's root view (tag main_fr1). Panels fixed above the list, such as
     * ll_sort and tv3, are found here rather than in the list's head row.
     */
    static View hallView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView();
    }

    @Test
    public void sortPanelOpensOnlyWhenAskedAndSortsTheHall() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        // The sort panel stays hidden until ll3 in the head row is tapped.
        View sortPanel = hallView(main).findViewById(R.id.ll_sort);
        assertEquals(View.GONE, sortPanel.getVisibility());
        click(HallTest.head(main).findViewById(R.id.ll3));
        assertEquals(View.VISIBLE, sortPanel.getVisibility());
        TextView highest = hallView(main).findViewById(R.id.tv_price_drop);
        assertEquals("价格最高", highest.getText().toString());
        click(highest);
        // Picking a sort closes the panel again.
        assertEquals(View.GONE, sortPanel.getVisibility());
        RecyclerView list = orders(main);
        // The poll waits for tv3 to name the chosen sort. row(list, "") returns the first row with
        // any title, because an empty string is contained in every text, so the equality means
        // that this order now comes first.
        waitFor(() -> "价格最高".equals(((TextView) hallView(main).findViewById(R.id.tv3)).getText().toString())
                && row(list, "星耀III到王者") != null && row(list, "") == row(list, "星耀III到王者"));
    }

    @Test
    public void searchListsOnlyOrdersWithTheWord() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        // rl_new_search opens the search screen, and tv_right submits the word typed into
        // et_search.
        click(hallView(main).findViewById(R.id.rl_new_search));
        HomeSearchActivity search = next(main, HomeSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("钻石");
        click(search.findViewById(R.id.tv_right));
        RecyclerView list = search.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "铂金IV到钻石V") != null);
        assertNull(row(list, "青铜III到黄金I"));
    }

    /** MainSearchActivity as SearchActivity opens it for a home search (SEARCHBEAN); nothing in the app passes that type today. */
    @Test
    public void searchResultsKeepTheWordAfterTheFilterPage() throws Exception {
        logIn("trainer02", "train123");
        SearchBean bean = new SearchBean();
        bean.searchType = "Home_SearchHistory";
        bean.SearchStr = "钻石";
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, new Intent().putExtra("SEARCHBEAN", bean)).setup().get();
        RecyclerView list = search.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "铂金IV到钻石V") != null);
        assertNull(row(list, "青铜III到黄金I"));
        while (shadowOf(search).getNextStartedActivity() != null); // the main screens that the start and the login opened
        // the area and sort panels show as the screen opens: 筛选 closes them one a tap, then opens the filter page
        for (int k = 0; k < 3; k++) click(AppStartTest.scrolledTo(search.findViewById(R.id.tv4)));
        ScreenActivity screen = next(search, ScreenActivity.class);
        click(screen.findViewById(R.id.tv_cencel)); // 重置
        // After the reset, the search word must still be shown and the excluded order must stay
        // out.
        PublishOrderTest.settle();
        assertEquals("钻石", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        assertNull(row(list, "青铜III到黄金I"));
        ((EditText) screen.findViewById(R.id.money_rgstart_edt)).setText("1");
        ((EditText) screen.findViewById(R.id.money_rgend_edt)).setText("300");
        click(screen.findViewById(R.id.tv_complete));
        PublishOrderTest.settle();
        assertNotNull(row(list, "铂金IV到钻石V"));
        assertNull(row(list, "青铜III到黄金I"));
    }

    @Test
    public void filterByPriceListsOnlyOrdersInTheRange() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        click(HallTest.head(main).findViewById(R.id.ll4));
        ScreenActivity screen = next(main, ScreenActivity.class);
        ((EditText) screen.findViewById(R.id.money_rgstart_edt)).setText("100");
        ((EditText) screen.findViewById(R.id.money_rgend_edt)).setText("300");
        click(screen.findViewById(R.id.tv_complete));
        RecyclerView list = orders(main);
        // The poll checks both the included and the excluded row, because the list may still show
        // the unfiltered page for a while.
        waitFor(() -> row(list, "星耀III到王者") != null && row(list, "铂金IV到钻石V") == null);
        assertNull(row(list, "青铜III到黄金I"));
    }

    @Test
    public void filterByHeroListsOnlyOrdersNamingIt() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        click(HallTest.head(main).findViewById(R.id.ll4));
        ScreenActivity screen = next(main, ScreenActivity.class);
        RecyclerView heroes = screen.findViewById(R.id.recycler_hero);
        // The hero list loads asynchronously; its row is scrolled into view before the tap, since
        // it may lie below the fold.
        waitFor(() -> row(heroes, R.id.tv_content8, "李白") != null);
        click(AppStartTest.scrolledTo(row(heroes, R.id.tv_content8, "李白")));
        click(screen.findViewById(R.id.tv_complete));
        RecyclerView list = orders(main);
        waitFor(() -> row(list, "指定李白") != null && row(list, "铂金IV到钻石V") == null);
    }

    @Test
    public void filterByServiceRateHidesPublishersAboveIt() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        click(HallTest.head(main).findViewById(R.id.ll4));
        ScreenActivity screen = next(main, ScreenActivity.class);
        // The rate filter's hint is shown with a blank in place of the percentage.
        assertEquals("(不显示客服介入率超过 __ %的发单者)", ((TextView) screen.findViewById(R.id.tv_content1)).getText().toString());
        // The 10% entry is chosen through its item view inside recycler4.
        View rate = row(screen.findViewById(R.id.recycler4), R.id.tv_content, "10%").findViewById(R.id.item);
        click(AppStartTest.scrolledTo(rate));
        click(screen.findViewById(R.id.tv_complete));
        RecyclerView list = orders(main);
        waitFor(() -> row(list, "青铜III到黄金I") != null && row(list, "铂金IV到钻石V") == null); // player03 has 12%
    }

    @Test
    public void resetClearsTheFilterOfAGameWithoutLevelRows() throws Exception {
        logIn("trainer02", "train123");
        // the hall's filter as it opens for 和平精英 (124): listType 3, no level rows
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, new Intent().putExtra("listType", 3)
                .putExtra("enterType", "Home_Screenbean").putExtra("state", "-1").putExtra("GameID", "124")
                .putExtra("Publish", 1)).setup().windowFocusChanged(true).get();
        EditText from = screen.findViewById(R.id.money_rgstart_edt);
        from.setText("100");
        click(screen.findViewById(R.id.tv_cencel));
        // Resetting must empty the price field even though this game's layout has no level rows.
        assertEquals("", from.getText().toString());
    }

    @Test
    public void filterByPeakScoreListsOnlyOrdersInTheRange() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        click(HallTest.head(main).findViewById(R.id.ll4));
        ScreenActivity screen = next(main, ScreenActivity.class);
        // Choosing the peak-score entry in recycler6 sets the filter to use the second pair of
        // range fields (the edt2 fields).
        click(row(screen.findViewById(R.id.recycler6), R.id.tv_content, "巅峰赛").findViewById(R.id.item));
        ((EditText) screen.findViewById(R.id.money_rgstart_edt2)).setText("1200");
        ((EditText) screen.findViewById(R.id.money_rgend_edt2)).setText("1500");
        click(screen.findViewById(R.id.tv_complete));
        RecyclerView list = orders(main);
        // The range 1200–1500 overlaps the order's 1400–1600 points, so that order stays listed
        // while one without a peak score drops out.
        waitFor(() -> row(list, "巅峰赛 1400分-1600分") != null && row(list, "青铜III到黄金I") == null);
    }

    @Test
    public void publishTabNoticeOpensTheGamesTakenOrders() throws Exception {
        // Only the start runs, with no login, before the publish tab is opened.
        HallTest.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_release));
        // The notices scroll in the release tab fragment (tag main_fr0).
        ViewGroup notices = main.getSupportFragmentManager().findFragmentByTag("main_fr0").getView().findViewById(R.id.marqueeView);
        // the tab asks for its notices twice (on resume and on its first load), and the second list replaces the first:
        // the first notice is tapped once it has stayed the same for a while, as it shows (the notices turn)
        View[] first = {null};
        int[] same = {0};
        waitFor(() -> {
            View now = notices.getChildAt(0);
            // The counter starts again at 0 whenever the first child changes or is absent. It
            // reaches 10 only after ten polls in a row see the same view.
            same[0] = now != null && now == first[0] ? same[0] + 1 : 0;
            first[0] = now;
            return same[0] >= 10 && now.isShown();
        });
        AppStartTest.tap(first[0]);
        AlreadyListActivity taken = next(main, AlreadyListActivity.class);
        RecyclerView list = taken.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "钻石III到星耀IV") != null);
        // The taken-order mark (iv_beoverdue) must show on the listed order.
        assertEquals(View.VISIBLE, row(list, "钻石III到星耀IV").findViewById(R.id.iv_beoverdue).getVisibility());
    }
}
