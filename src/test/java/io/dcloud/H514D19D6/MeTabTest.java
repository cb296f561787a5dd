/*
 * Robolectric tests of the main screen's "me" tab and the screens it opens, all run against one
 * StubServer that the class starts once, so a change one test makes to the server's data stays
 * visible to the tests after it. meTab logs in, builds a fresh MainActivity, switches to the tab
 * and waits for the account to load. open, row and tapTab then drive the UI from there: open
 * captures the intent a tap starts and builds that screen from it. Each test checks the tab's
 * counts, an entry's target screen, or a profile edit that must survive a fresh login. Other test
 * classes reuse these helpers, including assertFunds.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.activity.UpdateLogActivity;
import io.dcloud.H514D19D6.activity.UpdateLogDetailActivity;
import io.dcloud.H514D19D6.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.activity.user.account.AutographActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.SetAttributeActivity;
import io.dcloud.H514D19D6.activity.user.account.adapter.AccountSetAdapter;
import io.dcloud.H514D19D6.activity.user.activity_center.AcCenter;
import io.dcloud.H514D19D6.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.activity.user.dllevle.ThisWeekOrderListAc;
import io.dcloud.H514D19D6.activity.user.follow.BeNoticedAc;
import io.dcloud.H514D19D6.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** The "me" tab and what it opens: counts, entries, profile edits, trainer level, version history, activity center. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Static so every test shares one server instance and its seeded accounts, started before the
     * first test and stopped after the last.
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

    /** Logs in, opens the main screen on the "me" tab and waits until the account has loaded. */
    static View meTab(String account, String pass) throws Exception {
        Thread.sleep(350);
        LoginTest.logInAndWait(account, pass);
        // setup() runs the activity through create, start and resume; each meTab call builds a new
        // MainActivity, so calling meTab again after a change reads the account from the server
        // afresh rather than from the earlier screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStartTest.tap(main.findViewById(R.id.iv_sc));
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        // The tab's fragment is looked up by the tag the main screen gives it; its view exists
        // only once the tab tap above has shown it, otherwise getView() here would fail.
        View me = main.getSupportFragmentManager().findFragmentByTag("main_fr3").getView();
        // Both the name and the coupon count must be non-empty before returning, so callers read
        // loaded values and not the layout's empty defaults.
        AppStartTest.waitFor(() -> text(me, R.id.tv_name).length() > 0 && text(me, R.id.tv_coupon_num).length() > 0);
        return me;
    }

    /** The "me" tab of this account shows these funds: its balance and what is frozen. */
    static void assertFunds(String account, String pass, String balance, String frozen) throws Exception {
        View me = meTab(account, pass);
        // Only the balance is polled; the frozen amount is read once right after, so it must
        // already be on screen by the time the balance matches, e.g. waiting for "1963.00" and
        // then requiring "1463.00" for test01.
        AppStartTest.waitFor(() -> balance.equals(text(me, R.id.tv_balance)));
        assertEquals(frozen, text(me, R.id.tv_frozen_price));
    }

    static String text(View root, int id) {
        // Throws if the id is missing from root or is not a TextView, which fails the test at the
        // lookup rather than at a later assert.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and opens the screen that the tap started, which must be of the given class. */
    static <T extends Activity> T open(View view, Class<T> cls) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the queue of screens already started (login, main screen), so the intent read
        // after the click is the one this tap started and not an older one.
        while (app.getNextStartedActivity() != null) {
        }
        LoginTest.click(view);
        Intent next = app.getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent itself, so whatever extras the tap put in
        // it reach the new activity just as on a device.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row at position in a list, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // findViewByPosition stays null until the layout pass has bound the scrolled-to row, hence
        // the wait before returning it.
        list.scrollToPosition(position);
        AppStartTest.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
    /** Taps the tab at index in the screen's tab row, as a user does, once its page has slid in (on the frames the screen draws). */
    static void tapTab(Activity screen, int index) throws InterruptedException {
        tapTab(screen, R.id.slidingtablayout, index);
    }

    /** The same in the tab row with this id. */
    static void tapTab(Activity screen, int tabRow, int index) throws InterruptedException {
        // The tab row's first child is the strip holding the tabs; index picks the tab within that
        // strip.
        LoginTest.click(((ViewGroup) ((ViewGroup) screen.findViewById(tabRow)).getChildAt(0)).getChildAt(index));
        ViewPager pages = screen.findViewById(R.id.viewpager);
        View window = screen.getWindow().getDecorView();
        // Needs a measured window: a zero width or height makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        AppStartTest.waitFor(() -> {
            // Drawing the window on each poll advances the pager's scroll animation; the page has
            // landed when scrollX equals index times the pager width, e.g. index 2 on a 1080-pixel
            // pager stops at 2160.
            window.draw(frame);
            return pages.getScrollX() == index * pages.getWidth();
        });
    }

    @Test
    public void meTabShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        View me = meTab("test01", "test123");
        assertEquals("测试发单员", text(me, R.id.tv_name));
        assertEquals("2043.00", text(me, R.id.tv_balance));
        assertEquals("2", text(me, R.id.tv_coupon_num));
        assertEquals("1", text(me, R.id.txt_myfollow_num));
        assertEquals("1", text(me, R.id.txt_coverfollow_num));
        // The level is polled instead of asserted because meTab only waits for the name and coupon
        // count, so the level can still be empty at this point.
        AppStartTest.waitFor(() -> text(me, R.id.tv_level).equals("初级"));

        open(me.findViewById(R.id.ll_coupon), CouponActivity.class);
        open(me.findViewById(R.id.ll_user_follow), UserFollowActivity.class);
        open(me.findViewById(R.id.ll_benoticed), BeNoticedAc.class);
        open(me.findViewById(R.id.rl_dai_level), ActingTrainingLevelAc.class);
        open(me.findViewById(R.id.iv_head), AccountSettingActivity.class);
        // the two view numbers of the tab's @Event list are the wallet and the withdraw rows
        assertEquals(2131297938, R.id.rl_wallet);
        assertEquals(2131297921, R.id.rl_tx);
        open(me.findViewById(R.id.rl_wallet), WalletActivity.class);
        // the other areas' screens: the tab starts them
        Object[][] entries = {{R.id.rl_take, TakeOrderActivity.class}, {R.id.rl_release, OrderManagerActivity.class},
                {R.id.rl_cz, RechargeActivity.class}, {R.id.rl_kefu, MyCusService.class}, {R.id.rl_feedback, FeedBackActivity.class},
                {R.id.rl_security, SecurityActivity.class}, {R.id.ll_zj, FootMarkActivity.class}};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // No queue drain between clicks: each click must start exactly one screen, or every later
        // entry is compared with the wrong intent.
        for (Object[] entry : entries) {
            LoginTest.click(me.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
        // withdrawing with no bound account asks to bind one first
        LoginTest.click(me.findViewById(R.id.rl_tx));
        // The hint is added to MainActivity's fragment manager under its simple class name; the
        // wait covers the time the tap takes to show it.
        FragmentManager fm = ((MainActivity) me.getContext()).getSupportFragmentManager();
        AppStartTest.waitFor(() -> fm.findFragmentByTag(MyDialogHint.class.getSimpleName()) != null);
        Fragment hint = fm.findFragmentByTag(MyDialogHint.class.getSimpleName());
        assertEquals("绑定账号", text(hint.getView(), R.id.core_confirm));
    }

    @Test
    public void renameWithTheRenameCardThenNoCardLeft() throws Exception {
        View me = meTab("player03", "play123");
        AccountSettingActivity settings = open(me.findViewById(R.id.iv_head), AccountSettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        // Row 2 of the settings list is the nickname row; open checks that it starts
        // SetAttributeActivity.
        SetAttributeActivity rename = open(row(rows, 2).findViewById(R.id.item), SetAttributeActivity.class);
        // tv_num2 holds the rename cards left: 1 before this rename, 0 after it.
        AppStartTest.waitFor(() -> text(rename.getWindow().getDecorView(), R.id.tv_num2).equals("1"));
        ((EditText) rename.findViewById(R.id.et_content)).setText("峡谷新名字");
        LoginTest.click(rename.findViewById(R.id.tv_confirm));
        // The confirm dialog echoes the typed name in tv_rename before anything is sent.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("峡谷新名字", ((TextView) confirm.findViewById(R.id.tv_rename)).getText().toString());
        AppStartTest.tap(confirm.findViewById(R.id.tv_ok));
        AppStartTest.waitFor(() -> "设置成功".equals(LoginTest.lastToast()));
        // The row is fetched again because the list rebinds its rows after the "设置成功" reply.
        assertEquals("峡谷新名字", ((TextView) row(rows, 2).findViewById(R.id.tv_end_black)).getText().toString());

        // the card is used up: a second rename is refused before anything is sent
        SetAttributeActivity again = open(row(rows, 2).findViewById(R.id.item), SetAttributeActivity.class);
        AppStartTest.waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_num2).equals("0"));
        ((EditText) again.findViewById(R.id.et_content)).setText("再改一次");
        LoginTest.click(again.findViewById(R.id.tv_confirm));
        // The toast is read straight after the click, with no wait, so the refusal must be shown
        // synchronously on the tap.
        assertEquals("您的可改名次数为0，请先购买改名卡", LoginTest.lastToast());

        // A second login and a new main screen prove the name was stored on the server and not
        // only on the settings screen.
        View meAgain = meTab("player03", "play123");
        assertEquals("峡谷新名字", text(meAgain, R.id.tv_name));
    }

    @Test
    public void aNewAvatarIsUploadedAndKeptOnTheAccount() throws Exception {
        View me = meTab("trainer02", "train123");
        AccountSettingActivity settings = open(me.findViewById(R.id.iv_head), AccountSettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        // Row 0 is the avatar row; its tap starts the picture pick that pickPicture answers.
        LoginTest.click(row(rows, 0).findViewById(R.id.item));
        byte[] picture = HelpFeedbackTest.pickPicture(settings, "avatar.png");
        AccountSetAdapter adapter = (AccountSetAdapter) rows.getAdapter();
        // Until the upload reply arrives the row still holds its earlier image; the returned URL,
        // containing "/Progress/", is then looked up on the server and its bytes must equal the
        // picked file byte for byte.
        AppStartTest.waitFor(() -> adapter.getLists().get(0).getImg().contains("/Progress/"));
        String url = adapter.getLists().get(0).getImg();
        assertArrayEquals(picture, HelpFeedbackTest.uploaded(server, url));

        meTab("trainer02", "train123");
        // After the fresh login the stored user info, read through SPHelper, must carry the same
        // URL the upload returned.
        assertEquals(url, SPHelper.getUserInfoList(RuntimeEnvironment.getApplication()).getIconUrl());
    }

    @Test
    public void theSettingsStayOpenWhileThePickedAvatarUploads() throws Exception {
        View me = meTab("test01", "test123");
        AccountSettingActivity settings = open(me.findViewById(R.id.iv_head), AccountSettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        LoginTest.click(row(rows, 0).findViewById(R.id.item));
        HelpFeedbackTest.pickPicture(settings, "avatar2.png");
        AccountSetAdapter adapter = (AccountSetAdapter) rows.getAdapter();
        AppStartTest.waitFor(() -> adapter.getLists().get(0).getImg().contains("/Progress/"));
        // Checked once the upload has finished, so the settings screen must not have closed itself
        // at any point during the pick and upload.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void signatureIsSavedAndShownInTheSettings() throws Exception {
        View me = meTab("test01", "test123");
        AccountSettingActivity settings = open(me.findViewById(R.id.iv_head), AccountSettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        // Row 6 of the settings list is the signature row.
        AutographActivity sign = open(row(rows, 6).findViewById(R.id.item), AutographActivity.class);
        ((EditText) sign.findViewById(R.id.et_autograph)).setText("周末在线，来单必接");
        LoginTest.click(sign.findViewById(R.id.tv_confirm));
        AppStartTest.waitFor(() -> "设置成功".equals(LoginTest.lastToast()));
        assertEquals("周末在线，来单必接", ((TextView) row(rows, 6).findViewById(R.id.tv_end_black)).getText().toString());
    }

    @Test
    public void trainerLevelShowsTheTasksAndThisPeriodsOrdersPerGame() throws Exception {
        View me = meTab("trainer02", "train123");
        // the game list the level screen offers is the one the order hall fetched
        MainActivity main = (MainActivity) me.getContext();
        // Visiting the home tab first lets the order hall fetch the game list into SPHelper under
        // Constants.T_GameZoneServerLists; the wait below ends only once that entry is non-empty.
        AppStartTest.tap(main.findViewById(R.id.tv_tab_home));
        AppStartTest.waitFor(() -> !SPHelper.getFixedString(main, Constants.T_GameZoneServerLists, "").isEmpty());
        AppStartTest.tap(main.findViewById(R.id.tv_tab_user));
        ActingTrainingLevelAc level = open(me.findViewById(R.id.rl_dai_level), ActingTrainingLevelAc.class);
        View page = level.getWindow().getDecorView();
        AppStartTest.waitFor(() -> text(page, R.id.txt_acount).equals("1/8"));
        assertEquals("高级", text(page, R.id.tv_senior_level));
        assertEquals("已认证王者荣耀代练师", text(page, R.id.tv_rz_state));
        assertEquals("峡谷代练师", text(page, R.id.tv_username));
        assertEquals("25元", text(page, R.id.txt_SettleBal));
        // eight orders taken this period, one of them settled (the seed's dates are minutes before the start)
        assertEquals("未获得中级代练审核资格", text(page, R.id.txt_bottom));

        // scrolledTo brings the details link on screen before open taps it.
        ThisWeekOrderListAc week = open(AppStartTest.scrolledTo(level.findViewById(R.id.txt_see_details)), ThisWeekOrderListAc.class);
        assertEquals("8单", text(week.getWindow().getDecorView(), R.id.txt_EffectCount));
        // The week's orders are shown by the screen's first fragment; its list fills from a later
        // reply, hence the wait for at least two rows.
        RecyclerView orders = week.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() >= 2);
        assertEquals("白银I到铂金IV", ((TextView) row(orders, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("the tag is readable on its colour", Color.WHITE, ((TextView) row(orders, 0).findViewById(R.id.tv_head)).getCurrentTextColor());

        // another game from the game picker: one order there, settled
        LoginTest.click(level.findViewById(R.id.ll_game_click));
        AppStartTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView games = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.game_recyclerview);
        View pick = null;
        // Scans every game row without breaking, so the last row titled "和平精英" wins; if none
        // matches, pick stays null and the tap below fails.
        for (int k = 0; k < games.getAdapter().getItemCount(); k++) {
            if (text(row(games, k), R.id.tv_content).equals("和平精英")) pick = row(games, k).findViewById(R.id.ll_item);
        }
        Thread.sleep(750); // the games take taps 700 ms after they were bound
        AppStartTest.tap(pick);
        // The level page refetches for the picked game; "1/1" is its count for that game, and the
        // level and settlement values are then read from the same reply.
        AppStartTest.waitFor(() -> text(page, R.id.txt_acount).equals("1/1"));
        assertEquals("和平精英", text(page, R.id.txt_game));
        assertEquals("中级", text(page, R.id.tv_senior_level));
        assertEquals("40元", text(page, R.id.txt_SettleBal));
    }

    @Test
    public void versionHistoryOpensAVersionAndOffersTheUpdate() throws Exception {
        // Built directly, without logging in first.
        UpdateLogActivity log = Robolectric.buildActivity(UpdateLogActivity.class).setup().get();
        RecyclerView versions = log.findViewById(R.id.recycle_update);
        // Waits for exactly three versions; row 0 is the newest, 3.6.0.
        AppStartTest.waitFor(() -> versions.getAdapter() != null && versions.getAdapter().getItemCount() == 3);
        UpdateLogDetailActivity detail = open(row(versions, 0), UpdateLogDetailActivity.class);
        assertEquals("3.6.0新功能介绍", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1.新增领券中心\n2.优化消息列表", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // this build is 3.5.0: the check finds 3.6.0 and offers it
        View update = detail.findViewById(R.id.bt_update);
        AppStartTest.waitFor(() -> update.getVisibility() == View.VISIBLE);
        LoginTest.click(update);
        // Waits on the type because an earlier dialog of another class can still be the latest;
        // the offer is an androidx AlertDialog whose message repeats the version notes.
        AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.新增领券中心\n2.优化消息列表", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // 立即更新 downloads the offered package
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoginTest.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        // The download is judged by the file in the app's external files dir becoming non-empty,
        // then by the failure toast not having been shown.
        File apk = new File(detail.getExternalFilesDir(null), "update.apk");
        AppStartTest.waitFor(() -> apk.length() > 0);
        assertNotEquals("下载失败，请稍后重试", LoginTest.lastToast());
    }

    @Test
    public void activityCenterListsActivitiesAndOpensOne() throws Exception {
        // Only the login matters here; the activity center is built on its own afterwards.
        meTab("test01", "test123");
        AcCenter center = Robolectric.buildActivity(AcCenter.class).setup().get();
        RecyclerView list = center.findViewById(R.id.recyclerview);
        AppStartTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("双十二上分节", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已结束", ((TextView) row(list, 1).findViewById(R.id.tv_state)).getText().toString());
        Thread.sleep(800); // the row takes taps 800 ms after it was bound
        BaseWebActivity web = open(row(list, 0).findViewById(R.id.iv_top), BaseWebActivity.class);
        WebBean bean = (WebBean) web.getIntent().getSerializableExtra("bean");
        // The page URL points at the server's own port, so it changes with each server start and
        // is built from server.port().
        assertEquals("http://127.0.0.1:" + server.port() + "/static/act_121101.png", bean.getUrl());
    }
}
