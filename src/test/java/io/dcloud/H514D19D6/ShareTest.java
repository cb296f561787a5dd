/*
 * Runs the promotion screens under Robolectric against a StubServer shared by the class. openHub
 * logs test01 in, fetches the summary through Http.getIndex, and hands the first result to
 * SemActivity as the bounsBean extra. From there, next() follows each started intent by asserting
 * its class and building that activity with the same intent, so a test walks from screen to
 * screen. The list helpers read MySimpleStateRvAdapter lists, where content index -1 lands on the
 * header row and index rows() on the footer. Acceptance-code profiles are opened through
 * openProfile or trainersProfile with the extras their starters pass. Several tests log in
 * different accounts, each before its own reads.
 */
package io.dcloud.H514D19D6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import io.dcloud.H514D19D6.activity.LoadingActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.share.CreatShareActivity;
import io.dcloud.H514D19D6.activity.share.HPriceOrderActivity;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.activity.share.IncomeListActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.share.RankingListActivity;
import io.dcloud.H514D19D6.activity.share.RpRecordActivity;
import io.dcloud.H514D19D6.activity.share.SemActivity;
import io.dcloud.H514D19D6.activity.share.ShareRpActivity;
import io.dcloud.H514D19D6.activity.share.SuperRpActivity;
import io.dcloud.H514D19D6.activity.share.ShareBonusActivity;
import io.dcloud.H514D19D6.activity.share.TeamIncomeListActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptSetActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.share.acceptance_code.ScoreRecordPopup;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import stubserver.StubServer;

/**
 * Promotion: the hub (SemActivity) with the summary that share/Index gives, earnings and their withdrawal,
 * income reports, the ranking and high-price orders. test01 invited 10601 (who took D2024S001, settled, 100 元,
 * 5% to test01), and 10601 invited 10602 (D2024S002, settled, 50 元, 2% to test01).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs test01 in and opens the promotion hub with the summary, as getExtensionDatas does. */
    static SemActivity openHub() throws Exception {
        Thread.sleep(350);
        LoginTest.logIn("test01", "test123");
        // The user id is 0 until the login reply is stored, so this waits for the login to
        // complete and not only to start.
        AppStartTest.waitFor(() -> Util.getUserId() != 0);
        // Reply is the callback that getIndex answers; await blocks until the raw JSON comes back.
        HttpSignTest.Reply index = new HttpSignTest.Reply();
        Http.getIndex(index);
        ShareBounsBean summary = GsonTools.changeGsonToBean(index.await(), ShareBounsBean.class);
        // Only the first result is handed on; an empty result list would throw here.
        Intent intent = new Intent().putExtra("bounsBean", summary.getResult().get(0));
        return Robolectric.buildActivity(SemActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so every call consumes one start. If
     * nothing was started, the intent is null and the assert line throws. The activity is built
     * with setup() and given window focus.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** The rows of a list of the app's own adapter, headers and footers left out */
    static int rows(RecyclerView list) {
        // Gives -1 until an adapter is attached, so waitFor(rows == n) keeps polling instead of
        // throwing. The cast assumes the adapter is a MySimpleStateRvAdapter.
        return list.getAdapter() == null ? -1 : ((MySimpleStateRvAdapter<?>) list.getAdapter()).getContentItemCount();
    }

    /** The view of row i, scrolled into view */
    static View row(RecyclerView list, int i) {
        // Shifts the content index by the header count. With one header, i = 0 maps to position 1
        // and i = -1 maps to position 0, the header.
        int position = ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeaderSize() + i;
        list.scrollToPosition(position);
        // Running the main looper lets the scroll lay the row out; without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The line at the list's end (layout_foot's tv_empty), scrolled into view, once it shows */
    static String endLine(RecyclerView list) throws InterruptedException {
        // The first position past the content rows is the footer.
        TextView end = row(list, rows(list)).findViewById(R.id.tv_empty);
        AppStartTest.waitFor(end::isShown);
        return end.getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsAreWithdrawnToTheBalanceOnlyWithTheTextedCode() throws Exception {
        SemActivity hub = openHub();
        LoginTest.click(hub.findViewById(R.id.tv_right));
        ShareBonusActivity bonus = next(hub, ShareBonusActivity.class);
        // 6.00 is 5% of the 100 元 order (5.00) plus 2% of the 50 元 order (1.00).
        assertEquals("6.00", text(bonus, R.id.tv_withdraw));
        assertEquals("提现", text(bonus, R.id.top_right_button));

        Thread.sleep(1000);
        LoginTest.click(bonus.findViewById(R.id.top_right_button));
        // The code dialog is attached only after the click's request returns, so it is polled for.
        AppStartTest.waitFor(() -> bonus.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) bonus.getSupportFragmentManager().findFragmentByTag("");
        EditText code = dialog.getDialog().findViewById(R.id.core_od_input);
        // A wrong code has to leave the withdrawable amount untouched.
        code.setText("000");
        LoginTest.click(dialog.getDialog().findViewById(R.id.core_od_confirm));
        AppStartTest.waitFor(() -> "验证码错误或已失效".equals(LoginTest.lastToast()));
        assertEquals("6.00", text(bonus, R.id.tv_withdraw));

        // The stub server records the code it texted to that phone number, and the test reads it
        // back from there.
        code.setText(server.smsCode("13800000001"));
        LoginTest.click(dialog.getDialog().findViewById(R.id.core_od_confirm));
        AppStartTest.waitFor(() -> "提现成功".equals(LoginTest.lastToast()));
        // The page shows a bare 0 after withdrawing, while getIndex below reports 0.00; each value
        // is checked in its own format.
        assertEquals("0", text(bonus, R.id.tv_withdraw));
        assertEquals("去赚钱", text(bonus, R.id.top_right_button));
        HttpSignTest.Reply index = new HttpSignTest.Reply();
        Http.getIndex(index);
        // Confirms the withdrawal on the server side, not just on the page.
        assertEquals("0.00", GsonTools.changeGsonToBean(index.await(), ShareBounsBean.class).getResult().get(0).getWithdrawCash());
        FundsTest.fundDetails("推广收益6元 +6 推广");
    }

    @Test
    public void shareMaterialCarriesMyLinkAndTheCopyCanBeChanged() throws Exception {
        SemActivity hub = openHub();
        LoginTest.click(hub.findViewById(R.id.tv_right));
        ShareBonusActivity bonus = next(hub, ShareBonusActivity.class);
        LoginTest.click(bonus.findViewById(R.id.tv_share));
        CreatShareActivity material = next(bonus, CreatShareActivity.class);
        // The share link must end with this user's UID query, so the material carries the
        // logged-in user's link.
        AppStartTest.waitFor(() -> text(material, R.id.tv_extension).endsWith("/share/reg?UID=2001001"));
        ViewPager viewer = material.findViewById(R.id.viewpager); // the material viewer has its pages
        // The pager has no adapter until the material loads, so both the adapter and its page
        // count are checked.
        AppStartTest.waitFor(() -> viewer.getAdapter() != null && viewer.getAdapter().getCount() > 0);
        // Saves the first copy text so the change below can be detected as a difference.
        String first = text(material, R.id.et_content);

        // with the one picked image unticked, sharing to WeChat asks for a picture
        LoginTest.click(row(material.findViewById(R.id.recycleview_img), 0).findViewById(R.id.ll_check));
        assertEquals("已选0张", text(material, R.id.tv_p_count));
        // Grants storage permissions before the share click, as on a device where the user had
        // already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginTest.click(material.findViewById(R.id.rl_wx));
        AppStartTest.waitFor(() -> "请选择图片".equals(LoginTest.lastToast()));

        LoginTest.click(material.findViewById(R.id.tv_change));
        // tv_change loads other copy text; the test waits until the text differs from the first.
        AppStartTest.waitFor(() -> !text(material, R.id.et_content).equals(first));
        String second = text(material, R.id.et_content);
        LoginTest.click(material.findViewById(R.id.tv_copy_share));
        AppStartTest.waitFor(() -> material.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) material.getSupportFragmentManager().findFragmentByTag("");
        // The copy dialog must show the text as changed, not the first text.
        assertEquals(second, ((TextView) dialog.getDialog().findViewById(R.id.core_od_content)).getText().toString());
    }

    @Test
    public void similarOrdersAreSavedAsOneLongImage() throws Exception {
        Thread.sleep(350);
        LoginTest.logIn("test01", "test123");
        AppStartTest.waitFor(() -> Util.getUserId() != 0);
        // The hall search for 到 must return more than five orders, so that the five-order cap
        // below is actually tested.
        List<OrderListBean.LevelOrderListBean> similar = GsonTools.changeGsonToBean(HttpSignTest.searchHall("到"), OrderListBean.class).getLevelOrderList();
        // These extras mirror the ones the app's starter passes; the list goes in as a
        // Serializable.
        Intent intent = new Intent().putExtra("type", 2).putExtra("list", (Serializable) similar).putExtra("SearchStr", "到").putExtra("IsPub", 1);
        PhotoGenerateActivity photo = Robolectric.buildActivity(PhotoGenerateActivity.class, intent).setup().get();
        RecyclerView list = photo.findViewById(R.id.recycleview);
        assertTrue(similar.size() > 5);
        assertEquals("the long image holds five orders at most", 5, rows(list));
        View head = photo.findViewById(R.id.iv_head);
        // The header's height is set to one eighth of the screen width; for example, a
        // 320-pixel-wide screen gives 40.
        AppStartTest.waitFor(() -> head.getLayoutParams().height == photo.getResources().getDisplayMetrics().widthPixels / 8);

        // Marks external storage as mounted so the save can write to the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginTest.click(photo.findViewById(R.id.tv_cache));
        AppStartTest.waitFor(() -> "保存图片成功".equals(LoginTest.lastToast()));
        // Lists only .png files in the external storage root; exactly one must be there.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        // The image is read back with ImageIO. Being taller than the list on screen shows that all
        // five rows were drawn into it, not just the visible part.
        assertTrue("the image holds the five orders", ImageIO.read(saved[0]).getHeight() > list.getHeight());
    }

    @Test
    public void anOrdersImageShowsItsPublishersConsultAndInterventionRates() throws Exception {
        HallTest.logIn("trainer02", "train123");
        MainActivity main = HallTest.hall();
        OrderDetails detail = HallTest.openOrder(main, HallTest.orders(main), "青铜III到黄金I");
        LoginTest.click(AppStartTest.scrolledTo(detail.findViewById(R.id.ll_photo)));
        PhotoGenerateActivity photo = HallTest.next(detail, PhotoGenerateActivity.class);
        // test01 published 20 orders: one was cancelled by agreement, and the seed gives 2% intervention
        assertEquals("协商撤销率:5%", text(photo, R.id.tv_information2));
        assertEquals("客服介入率:2%", text(photo, R.id.tv_information3));
    }

    /** The red-packet screens keep their own list; the bonus page hides their entry, so they start from SuperRpActivity */
    @Test
    public void aRedPacketLeadsToItsRecordAndItsShare() throws Exception {
        // Built directly with no login step; the class comment gives the reason.
        SuperRpActivity packets = Robolectric.buildActivity(SuperRpActivity.class).setup().get();
        RecyclerView list = packets.findViewById(R.id.recycleview);
        // The stub serves 20 red packets.
        assertEquals(20, rows(list));
        LoginTest.click(row(list, 0).findViewById(R.id.rl_content));
        RpRecordActivity record = next(packets, RpRecordActivity.class);
        LoginTest.click(record.findViewById(R.id.tv_send_rp));
        next(record, ShareRpActivity.class);

        // From the list screen itself, the send button opens a dialog and not another screen.
        LoginTest.click(packets.findViewById(R.id.tv_send_rp));
        AppStartTest.waitFor(() -> packets.getSupportFragmentManager().findFragmentByTag("") != null);
    }

    @Test
    public void incomeReportsSplitMyInviteesFromTheirs() throws Exception {
        SemActivity hub = openHub();
        LoginTest.click(hub.findViewById(R.id.tv_right));
        ShareBonusActivity bonus = next(hub, ShareBonusActivity.class);
        LoginTest.click(bonus.findViewById(R.id.rl_detailed));
        IncomeListActivity income = next(bonus, IncomeListActivity.class);
        // The 6.00 total splits into 5.00 from the direct invitee and 1.00 from the invitee's own
        // invitee.
        AppStartTest.waitFor(() -> text(income, R.id.tv_income_price).equals("6.00"));
        assertEquals("5.00", text(income, R.id.tv_income_price2));
        assertEquals("1.00", text(income, R.id.tv_income_price3));

        LoginTest.click(income.findViewById(R.id.rl_my_order_income));
        TeamIncomeListActivity mine = next(income, TeamIncomeListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> rows(list) == 2);
        // last month's tab has none: its list ends at once, saying so
        LoginTest.click(HelpFeedbackTest.withText(mine.findViewById(R.id.commontablayout), "上月"));
        // The month tab reloads the list; once no rows remain, the footer line shows.
        AppStartTest.waitFor(() -> rows(list) == 0);
        assertEquals("没有更多数据了", endLine(list));
    }

    @Test
    public void rankingPutsTheBiggestBonusFirst() throws Exception {
        SemActivity hub = openHub();
        LoginTest.click(hub.findViewById(R.id.tv_2));
        RankingListActivity ranking = next(hub, RankingListActivity.class);
        RecyclerView list = ranking.findViewById(R.id.recycleview);
        // Three entries ranked, and the check is on the nickname in first place.
        AppStartTest.waitFor(() -> rows(list) == 3);
        assertEquals("昵称：测试发单员", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aHighPriceOrderOpensTheShareChoices() throws Exception {
        SemActivity hub = openHub();
        LoginTest.click(hub.findViewById(R.id.tv_right));
        ShareBonusActivity bonus = next(hub, ShareBonusActivity.class);
        LoginTest.click(bonus.findViewById(R.id.iv_hp_order));
        HPriceOrderActivity orders = next(bonus, HPriceOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        // The first tab holds a single order, and its footer line shows right after it.
        AppStartTest.waitFor(() -> rows(list) == 1);
        assertEquals("黄金IV到钻石IV 单双排", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("没有更多数据了", endLine(list));
        LoginTest.click(orders.findViewById(R.id.tv_wz)); // 王者荣耀's, the dearest first
        AppStartTest.waitFor(() -> rows(list) == 3);
        assertEquals("星耀III到王者 高保证金", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // Compares the ARGB int returned by getCurrentTextColor.
        assertEquals("the tag is readable on its colour", Color.WHITE, ((TextView) row(list, 0).findViewById(R.id.tv_head)).getCurrentTextColor());
        View order = row(list, 0).findViewById(R.id.rl);
        Thread.sleep(500);
        LoginTest.click(order);
        // The share sheet is attached under its class name as the tag.
        AppStartTest.waitFor(() -> orders.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()) != null);

        // opened again, the page starts on 英雄联盟's orders, the game its tab shows
        HPriceOrderActivity again = Robolectric.buildActivity(HPriceOrderActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView againList = again.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> rows(againList) == 1);
        assertEquals("黄金IV到钻石IV 单双排", ((TextView) row(againList, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Logs the account in and opens an acceptance-code profile with the extras its starter gives (none: one's own) */
    static AcceptanceCodeListAc openProfile(String login, String pass, Intent extras) throws Exception {
        Thread.sleep(350);
        LoginTest.logIn(login, pass);
        AppStartTest.waitFor(() -> Util.getUserId() != 0);
        // The extras decide whose profile opens; an empty Intent opens one's own.
        return Robolectric.buildActivity(AcceptanceCodeListAc.class, extras).setup().windowFocusChanged(true).get();
    }

    /** Waits until the profile's header (the list's header row) shows the nickname */
    static void waitForProfileOf(RecyclerView list, String nickName) throws InterruptedException {
        // The header fills in after the profile loads, so this polls until the header row shows
        // the nickname.
        AppStartTest.waitFor(() -> ((TextView) row(list, -1).findViewById(R.id.tv_user_name)).getText().toString().equals(nickName));
    }

    @Test
    public void aTrainersProfileShowsTheOrdersTheyFinished() throws Exception {
        // type 1 with a userid opens another user's profile; 10601 has one finished order.
        AcceptanceCodeListAc profile = openProfile("test01", "test123", new Intent().putExtra("type", 1).putExtra("userid", 10601));
        RecyclerView list = profile.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> rows(list) == 1);
        View header = row(list, -1);
        assertEquals("推广新人甲", ((TextView) header.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("黄金I到铂金I 推广新人单", ((TextView) row(list, 0).findViewById(R.id.tv_order_title)).getText().toString());

        // Read again with row(), because the scroll in row() may have rebound the header.
        LoginTest.click(row(list, -1).findViewById(R.id.tv_warning_deatils));
        assertEquals(ReportCenterActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onesOwnProfileDropsACollectedProduct() throws Exception {
        AcceptanceCodeListAc profile = openProfile("trainer02", "train123", new Intent());
        RecyclerView list = profile.findViewById(R.id.recycleview);
        waitForProfileOf(list, "峡谷代练师");
        // The header's collection tab switches the list to collected products.
        LoginTest.click(row(list, -1).findViewById(R.id.rl_tab_collection));
        AppStartTest.waitFor(() -> rows(list) == 1);
        assertEquals("王者荣耀点券60", ((TextView) row(list, 0).findViewById(R.id.sale_title)).getText().toString());

        View buy = row(list, 0).findViewById(R.id.sale_buy);
        Thread.sleep(500);
        LoginTest.click(buy);
        // Waits for the toast and the emptied list together, since both arrive after the reply.
        AppStartTest.waitFor(() -> "操作成功!".equals(LoginTest.lastToast()) && rows(list) == 0);
    }

    @Test
    public void hidingTheOrderButtonInTheSettingsHidesItOnTheProfile() throws Exception {
        // Accepts the consent dialog on LoadingActivity and waits for its next start, before
        // anyone logs in.
        LoadingActivity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        LoginTest.click(AppStartTest.consentDialog(start).getDialog().findViewById(R.id.tv_agreen));
        AppStartTest.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        AcceptanceCodeListAc own = openProfile("trainer02", "train123", new Intent());
        LoginTest.click(AppStartTest.scrolledTo(own.findViewById(R.id.ll_right)));
        AcceptSetActivity settings = next(own, AcceptSetActivity.class);
        SwitchButton orderButton = settings.findViewById(R.id.zhiding_switch_button);
        // The switch is checked once the saved setting loads.
        AppStartTest.waitFor(orderButton::isChecked);
        ViewGroup row = (ViewGroup) orderButton.getParent(); // the switch a user finds by its word
        assertEquals("显示发单按钮", ((TextView) row.getChildAt(0)).getText().toString());
        // getGlobalVisibleRect returns true only if some of the switch is actually on screen,
        // which goes further than a visible flag.
        assertTrue(orderButton.isShown() && orderButton.getGlobalVisibleRect(new Rect()));
        // Flipping the switch saves the setting right away, and the toast confirms it.
        orderButton.toggle();
        AppStartTest.waitFor(() -> "接单码发单按钮已隐藏".equals(LoginTest.lastToast()));

        // Still logged in as trainer02, this opens profile 10002, whose nickname is the one waited
        // for below, the way another user would see it; the order button must now be gone.
        AcceptanceCodeListAc seen = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        RecyclerView list = seen.findViewById(R.id.recycleview);
        waitForProfileOf(list, "峡谷代练师");
        AppStartTest.waitFor(() -> seen.findViewById(R.id.tv_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void onesOwnProfileShowsTheScoreRecords() throws Exception {
        AcceptanceCodeListAc profile = openProfile("trainer02", "train123", new Intent());
        RecyclerView list = profile.findViewById(R.id.recycleview);
        waitForProfileOf(list, "峡谷代练师");
        LoginTest.click(row(list, -1).findViewById(R.id.tv_details));
        // Waits until the fragment attached is the score popup, not just any fragment.
        AppStartTest.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("") instanceof ScoreRecordPopup);
        RecyclerView records = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.recyclerview);
        AppStartTest.waitFor(() -> rows(records) == 2);
        View latest = row(records, 0);
        assertEquals("D2024M006", ((TextView) latest.findViewById(R.id.txt_head)).getText().toString());
        assertEquals("评分：4.9", ((TextView) latest.findViewById(R.id.txt_end)).getText().toString());
        // The inner list of the newest record holds two items.
        assertEquals("items worth 0.00 are left out", 2, rows(latest.findViewById(R.id.recyclerView)));
        ArrayList<View> close = new ArrayList<>(); // the list's head holds no second 关闭
        // Searches the whole window, so a second match anywhere would show up in the count.
        records.getRootView().findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, close.size());
        // The word's parent is the element that is clicked to close the popup.
        LoginTest.click((View) close.get(0).getParent());
        // Closing removes the fragment, so the lookup returns null again.
        AppStartTest.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void copyingAProfileLinkGivesTheLinkWithItsToken() throws Exception {
        AcceptanceCodeListAc profile = openProfile("test01", "test123", new Intent().putExtra("type", 1).putExtra("userid", 10002));
        RecyclerView list = profile.findViewById(R.id.recycleview);
        waitForProfileOf(list, "峡谷代练师");
        LoginTest.click(AppStartTest.scrolledTo(profile.findViewById(R.id.ll_right))); // 更多 opens the share sheet
        LoginTest.click(AppStartTest.scrolledTo(profile.findViewById(R.id.iv_url)));
        AppStartTest.waitFor(() -> "复制链接成功".equals(LoginTest.lastToast()));
        String link = Util.getClipboard(profile);
        // The back-reference \1 requires the same token in the path and between the markers, for
        // example /s/abc with ~!~abc~!~; the port may be any digits.
        assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/s/(\\w+) 复制这条信息~!~\\1~!~打开「峡谷代练师」的接单码"));
    }

    /** A trainer's profile (with their one finished order) as another user sees it, the screens started before it taken */
    private static AcceptanceCodeListAc trainersProfile(int userId) throws InterruptedException {
        AcceptanceCodeListAc profile = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", userId)).setup().windowFocusChanged(true).get();
        RecyclerView list = profile.findViewById(R.id.recycleview);
        AppStartTest.waitFor(() -> rows(list) == 1);
        while (shadowOf(profile).getNextStartedActivity() != null) ; // the start's and the login's own screens
        return profile;
    }

    @Test
    public void orderingATrainerLeadsToAPublishScreenThatNamesThem() throws Exception {
        PublishOrderTest.mainAs("test01", "test123");
        new TrusteeshipTest().settle(); // the splash's later replies land (each starts the main screen) before the profiles open
        // 10602 has no order in play, so ordering goes straight to evaluation with no hint dialog.
        AcceptanceCodeListAc free = trainersProfile(10602); // no order in play: straight on
        LoginTest.click(free.findViewById(R.id.tv_bottom));
        AppStartTest.waitFor(() -> shadowOf(free).peekNextStartedActivity() != null);
        // Checked before getNextStartedActivity consumes the start, confirming no hint was
        // attached along the way.
        assertNull(free.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()));
        assertEquals(ReleaseEvaluationActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        AcceptanceCodeListAc profile = trainersProfile(10601); // an order in play: asked first
        LoginTest.click(profile.findViewById(R.id.tv_bottom));
        AppStartTest.waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName()) != null);
        DialogFragment busy = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getSimpleName());
        // Confirming the hint continues to the evaluation screen.
        LoginTest.click(busy.getDialog().findViewById(R.id.core_confirm));
        AppStartTest.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ReleaseEvaluationActivity evaluation = PublishOrderTest.next(profile, ReleaseEvaluationActivity.class);
        // The evaluation screen is started with type 5 when it is reached from a profile.
        assertEquals(5, evaluation.getIntent().getIntExtra("type", 0));
        ReleaseOrderActivity publish = PublishOrderTest.evaluate(evaluation);
        // The publish screen names the chosen trainer in tv_beater.
        assertEquals("推广新人甲", text(publish, R.id.tv_beater));
    }
}
