/*
 * Robolectric tests that follow what an order's detail or a copied share token leads to: the
 * shared order, a similar-orders search, a trainer's profile, the report page with its pictures,
 * and the rune query page. Each test logs in through HallTest.logIn against a StubServer that the
 * class starts once before all tests and stops after them. It then drives screens by tapping views
 * and handing each started Intent to HallTest.next, which builds the next activity from it.
 * waitFor polls the conditions because the stub server's replies arrive asynchronously. hallOfGame
 * and gamePopup are also used by HallTest to switch games through the same popup.
 */
package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.HallTest.hall;
import static io.dcloud.H514D19D6.HallTest.logIn;
import static io.dcloud.H514D19D6.HallTest.next;
import static io.dcloud.H514D19D6.HallTest.openOrder;
import static io.dcloud.H514D19D6.HallTest.orders;
import static io.dcloud.H514D19D6.HallTest.row;
import static io.dcloud.H514D19D6.LoginTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.ShareOrderActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.activity.user.help.FbrDetailsActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.utils.GetImgSrc;
import io.dcloud.H514D19D6.utils.Util;
import stubserver.StubServer;

/** What an order's detail leads to: the player's heroes and records, shared tokens, reports. */
@RunWith(RobolectricTestRunner.class)
public class HallLookupTest {
    /**
     * One server serves every test in the class; the picture-report test also reads uploaded bytes
     * back from it.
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

    /** The hall switched to another game through its game popup. */
    static MainActivity hallOfGame(String game) throws InterruptedException {
        MainActivity main = hall();
        RecyclerView games = gamePopup(main);
        // The popup's list binds asynchronously, so the row is polled until it exists; row then
        // scrolls it into view again before its item1 view is tapped.
        waitFor(() -> row(games, R.id.text_item_name, game) != null);
        View item = row(games, R.id.text_item_name, game).findViewById(R.id.item1);
        Thread.sleep(100); // a game row takes taps 400 ms after it is bound
        click(item);
        // Returns as soon as the game is tapped; callers wait for that game's orders themselves,
        // as the rune query test does with its waitFor on a row.
        return main;
    }

    /** The hall's game popup (ReleaseScreenPopup), opened: its list of games, the history first. */
    static RecyclerView gamePopup(MainActivity main) throws InterruptedException {
        // Tapping tv1 in the hall fragment (tag main_fr1) opens the popup.
        click(main.getSupportFragmentManager().findFragmentByTag("main_fr1").getView().findViewById(R.id.tv1));
        // The popup is added under the empty tag; one still being removed from an earlier opening
        // is skipped, so the returned list belongs to the live popup, which matters when the popup
        // is opened a second time.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof ReleaseScreenPopup
                && !main.getSupportFragmentManager().findFragmentByTag("").isRemoving());
        return main.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.game_recycleview);
    }

    /** The main screen comes to the front with the text on the clipboard: the screen that opens the token in it. */
    private static ShareOrderActivity openCopied(String text) throws InterruptedException {
        // The token is placed on the clipboard before the main screen is built, so the screen
        // finds it as it comes up.
        Util.setClipboard(RuntimeEnvironment.getApplication(), text);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen may first start another MainActivity; those intents are consumed here so
        // that the ShareOrderActivity intent ends up at the head of the queue, where next expects
        // it.
        waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                shadowOf(main).getNextStartedActivity();
            }
            // The poll ends only when the head intent is the share screen; any other screen left
            // at the head keeps it polling.
            return next != null && next.getComponent().getClassName().equals(ShareOrderActivity.class.getName());
        });
        return next(main, ShareOrderActivity.class);
    }

    @Test
    public void aCopiedOrderTokenOpensTheSharedOrder() throws Exception {
        logIn("trainer02", "train123");
        // The token's delimiter differs per card: ¥ here for an order, $*$ for similar orders and
        // ~!~ for a profile in the tests below.
        ShareOrderActivity share = openCopied("铂金IV到钻石V\n点击链接或复制这条信息¥HallS71300¥打开即可查看");
        assertTrue(((TextView) share.findViewById(R.id.tv_content1)).getText().toString().contains("铂金IV到钻石V"));
        // The token is expected to be cleared from the clipboard once the share screen has read
        // it.
        assertEquals("", Util.getClipboard(share));
        // Order and profile cards live on the same screen; an order token must leave the profile
        // card's accept button hidden.
        assertFalse("the profile card's buttons", share.findViewById(R.id.tv_accept_paste).isShown());
        click(share.findViewById(R.id.tv_paste1));
        OrderDetails detail = next(share, OrderDetails.class);
        // The detail loads its title from the server, so the test waits until the shared order's
        // title appears.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_title)).getText().toString().contains("铂金IV到钻石V"));
    }

    @Test
    public void aCopiedSimilarOrdersTokenOpensTheirSearch() throws Exception {
        logIn("trainer02", "train123");
        ShareOrderActivity share = openCopied("「王者」的相似订单\n复制这条信息$*$HallS140001$*$打开即可查看");
        assertEquals("「王者」的相似订单", ((TextView) share.findViewById(R.id.tv_content1)).getText().toString());
        click(share.findViewById(R.id.tv_paste1));
        SimilarOrderActvity similar = next(share, SimilarOrderActvity.class);
        RecyclerView list = similar.findViewById(R.id.recycleview);
        waitFor(() -> row(list, "王者0星到王者10星") != null);
        // The internal-channel order would match the search, yet it must be left out of the
        // results.
        assertNull("internal channel", row(list, "星耀I到王者 内部单"));
    }

    /** A similar-orders token that carries only the search text and game opens their search too. */
    @Test
    public void aShortSimilarOrdersTokenOpensTheirSearch() throws Exception {
        logIn("trainer02", "train123");
        // The clipboard is bypassed: the share screen is built straight from the extras, with type
        // 2 and a content of only the search word and, after &, the game.
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, new Intent()
                .putExtra("type", 2).putExtra("content", "王者&107").putExtra("Message", "「王者」的相似订单")).setup().get();
        click(share.findViewById(R.id.tv_paste1));
        SimilarOrderActvity similar = next(share, SimilarOrderActvity.class);
        waitFor(() -> row(similar.findViewById(R.id.recycleview), "王者0星到王者10星") != null);
    }

    @Test
    public void aCopiedProfileTokenOpensTheTrainersProfile() throws Exception {
        logIn("test01", "test123");
        ShareOrderActivity share = openCopied("复制这条信息~!~HallS140002~!~打开「峡谷代练师」的接单码");
        assertEquals("峡谷代练师", ((TextView) share.findViewById(R.id.tv_accept_name)).getText().toString());
        // The mirror of the order-token check: a profile token hides the order card's button.
        assertFalse("the order card's buttons", share.findViewById(R.id.tv_paste1).isShown());
        click(share.findViewById(R.id.tv_accept_paste));
        AcceptanceCodeListAc profile = next(share, AcceptanceCodeListAc.class);
        RecyclerView list = profile.findViewById(R.id.recycleview);
        waitFor(() -> ShareTest.rows(list) >= 0);
        // The profile list must show the same trainer name as the share card.
        assertEquals("峡谷代练师", ((TextView) ShareTest.row(list, -1).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void reportingAnOrderNeedsAReasonAndIsSent() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        OrderDetails detail = openOrder(main, orders(main), "铂金IV到钻石V");
        click(detail.findViewById(R.id.tv_report));
        ReportCenterActivity report = next(detail, ReportCenterActivity.class);
        // Submitting before a reason is chosen must only raise a toast and leave the page open.
        click(report.findViewById(R.id.sub_text));
        assertEquals("请选择举报原因!", LoginTest.lastToast());
        RecyclerView reasons = report.findViewById(R.id.recyclerView1);
        click(row(reasons, R.id.text, "虚假订单"));
        click(report.findViewById(R.id.sub_text));
        // The page finishing marks an accepted submission; only then is the success toast checked.
        waitFor(report::isFinishing);
        assertEquals("提交成功", LoginTest.lastToast());
    }

    @Test
    public void aReportWithPicturesIsRecordedWithTheUploadedPictures() throws Exception {
        logIn("trainer02", "train123");
        MainActivity main = hall();
        OrderDetails detail = openOrder(main, orders(main), "铂金IV到钻石V");
        click(detail.findViewById(R.id.tv_report));
        ReportCenterActivity report = next(detail, ReportCenterActivity.class);
        click(row(report.findViewById(R.id.recyclerView1), R.id.text, "虚假订单"));
        RecyclerView pictures = report.findViewById(R.id.recyclerView2);
        // Each picked picture adds one row to the picture list, so the count goes to 2 and then 3;
        // the second picker is opened from row 1.
        click(HelpFeedbackTest.row(pictures, 0).findViewById(R.id.check_image));
        byte[] picture = HelpFeedbackTest.pickPicture(report, "fake.png");
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        click(HelpFeedbackTest.row(pictures, 1).findViewById(R.id.check_image));
        byte[] second = HelpFeedbackTest.pickPicture(report, "fake2.png");
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        click(report.findViewById(R.id.sub_text));
        waitFor(report::isFinishing);
        assertEquals("提交成功", LoginTest.lastToast());

        // The report is read back through the feedback records: the newest record sits at row 0,
        // and its detail screen carries the sent text in the bean extra.
        FeedBackRecordAc records = Robolectric.buildActivity(FeedBackRecordAc.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        click(HelpFeedbackTest.row(list, 0).findViewById(R.id.item));
        String sent = ((FbRecordBean) next(records, FbrDetailsActivity.class).getIntent().getSerializableExtra("bean")).getFeedback();
        // The sent text opens with a tag between # marks that names the order number and the
        // chosen reason.
        assertTrue(sent.startsWith("#订单举报 D20240004; 虚假订单#"));
        // GetImgSrc pulls the picture addresses out of the sent text; each one is fetched back
        // from the stub server and compared byte for byte with the picture that was picked.
        assertArrayEquals(second, HelpFeedbackTest.uploaded(server, GetImgSrc.getImgSrc(sent).get(0))); // newest first
        assertArrayEquals(picture, HelpFeedbackTest.uploaded(server, GetImgSrc.getImgSrc(sent).get(1)));
    }

    @Test
    public void runeQueryShowsThePlayersHeroesAndRecords() throws Exception {
        logIn("trainer02", "train123");
        // The order this test opens is listed under that game, so the hall switches to it first.
        MainActivity main = hallOfGame("英雄联盟");
        RecyclerView list = orders(main);
        waitFor(() -> row(list, "黄金IV到钻石IV") != null);
        OrderDetails detail = openOrder(main, list, "黄金IV到钻石IV");
        // The rune query button turns visible only once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.tv_rune_query).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_rune_query));
        RuneQueryActivity query = next(detail, RuneQueryActivity.class);
        TextView tier = query.findViewById(R.id.tv_duan1);
        waitFor(() -> tier != null && "黄金 Ⅱ".equals(tier.getText().toString()));
        RecyclerView heroes = query.findViewById(R.id.recycleview);
        waitFor(() -> row(heroes, R.id.tv_hero_name, "疾风剑豪") != null);
        // Exactly three heroes are expected, with the empty-state view hidden.
        assertEquals(3, heroes.getAdapter().getItemCount());
        assertFalse(query.findViewById(R.id.tv_empty).isShown());

        // an order with no player registered: the page says so
        OrderDetails none = openOrder(main, list, "定位赛十场");
        waitFor(() -> none.findViewById(R.id.tv_rune_query).getVisibility() == View.VISIBLE);
        click(none.findViewById(R.id.tv_rune_query));
        TextView empty = next(none, RuneQueryActivity.class).findViewById(R.id.tv_empty);
        waitFor(empty::isShown);
        assertEquals("未查询到玩家记录", empty.getText().toString());
    }
}
