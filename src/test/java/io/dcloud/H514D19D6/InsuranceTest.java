package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.TrusteeshipTest.openOrder;
import static io.dcloud.H514D19D6.TrusteeshipTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.activity.Insurance.ApplyRefundAc;
import io.dcloud.H514D19D6.activity.Insurance.InsurableListAc;
import io.dcloud.H514D19D6.activity.Insurance.InsuranceDetailsAc;
import io.dcloud.H514D19D6.activity.Insurance.InsuranceFillinfomationAc;
import io.dcloud.H514D19D6.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.activity.Insurance.MyInsuranceListAc;
import io.dcloud.H514D19D6.activity.Insurance.SettleAClaimAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaDeatilsAc;
import io.dcloud.H514D19D6.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.CityDialog;
import io.dcloud.H514D19D6.view.dialog.InsBuyDialog;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import stubserver.StubServer;

/** Order insurance: bought with a trusteeship order or from my published orders, raised and withdrawn from my order's detail, the claim filed and its detail, the claim result; skin insurance: bought, claimed, refunded. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void settle() throws Exception {
        new TrusteeshipTest().settle();
        MyOrderListTest.forgetSubscribers();
    }

    /** Taps 确定 on the option picker that is open. */
    static void confirmPicker() throws InterruptedException {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        click(bar.getChildAt(bar.getChildCount() - 1));
    }

    @Test
    public void insuranceBoughtWithATrusteeshipOrderProtectsTheOrder() throws Exception {
        TrusteeshipTest.startLoggedIn();
        TrusteeshipaDeatilsAc form = TrusteeshipTest.orderForm("白银I-黄金II");
        TextView total = form.findViewById(R.id.txt_order_pirce);
        waitFor(() -> "32".equals(total.getText().toString()));
        RecyclerView premiums = form.findViewById(R.id.recyclerview);
        // the premiums load twice (with the price, then with the fee) and the second load resets the choice:
        // choose the first premium (5% of the 30 yuan order, at least 1 yuan) until the choice holds
        for (int attempt = 0; attempt < 3 && !"33".equals(total.getText().toString()); attempt++) {
            waitFor(() -> premiums.getAdapter() != null && premiums.getAdapter().getItemCount() == 4);
            Thread.sleep(400);
            new TrusteeshipTest().settle(); // a reload that lands binds the rows anew
            AppStartTest.tap(AppStartTest.scrolledTo(row(premiums, 0).findViewById(R.id.rl_item)));
            waitFor(() -> "33".equals(total.getText().toString()));
            new TrusteeshipTest().settle();
        }
        assertEquals("33", total.getText().toString());
        MyTrusteeshipaOrderDetails detail = TrusteeshipTest.openRow(TrusteeshipTest.placeOrder(form), "白银I-黄金II");
        TextView state = detail.findViewById(R.id.txt_insurance_state);
        waitFor(() -> "账号保障中".equals(state.getText().toString()));
        assertEquals("1元(最高赔付20元)", ((TextView) detail.findViewById(R.id.txt_insurance_price)).getText().toString());
        assertEquals("申请理赔", ((TextView) detail.findViewById(R.id.txt_modify_price)).getText().toString());
        FundsTest.fundDetails("人寿保险支付1元 -1 保险");
    }

    @Test
    public void aClaimResultIsShownOnceAndItsDetailShowsThePayout() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T002");
        Dialog result = openDialog(detail, InsuranceDialog.class);
        assertEquals("理赔结果：理赔通过", text(result, R.id.txt_type2_2));
        assertEquals("赔付金额：40元", text(result, R.id.txt_type2_4));
        click(result.findViewById(R.id.btn_right));
        InsuranceDeatilsAc claim = Robolectric.buildActivity(InsuranceDeatilsAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView claimState = claim.findViewById(R.id.txt_bd_state);
        waitFor(() -> "理赔通过".equals(claimState.getText().toString()));
        assertEquals("40元", ((TextView) claim.findViewById(R.id.txt_pay_price)).getText().toString());
        assertEquals("代练期间账号被封7天", ((TextView) claim.findViewById(R.id.txt_reason)).getText().toString());

        // the result was marked read: the order opened again shows no dialog
        MyTrusteeshipaOrderDetails again = Robolectric.buildActivity(MyTrusteeshipaOrderDetails.class,
                new Intent(detail, MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", "D2024T002")).setup().get();
        TextView state = again.findViewById(R.id.txt_insurance_state);
        waitFor(() -> "已理赔".equals(state.getText().toString()));
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** The dialog (shown under the tag "") of this type that is open in this screen, once it is */
    static Dialog openDialog(FragmentActivity screen, Class<? extends DialogFragment> type) throws InterruptedException {
        waitFor(() -> type.isInstance(screen.getSupportFragmentManager().findFragmentByTag("")));
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** In my published orders, the row of an order taken ten minutes ago (D2024J001) offers insurance for half an hour */
    @Test
    public void insuranceBoughtFromMyPublishedOrderShowsInItsRowOnlyWithThePayPassword() throws Exception {
        String title = "白银I到黄金IV 刚接手";
        OrderManagerActivity manager = TrusteeshipTest.myOrders();
        RecyclerView list = MyOrderDetailTest.publishedList(manager, R.id.order_tv3);
        waitFor(() -> MyOrderDetailTest.row(list, title) != null);
        for (String payPass : new String[]{"111111", "123456"}) {
            View insure = MyOrderDetailTest.row(list, title).findViewById(R.id.ll_insbuy);
            assertEquals(View.VISIBLE, insure.getVisibility());
            MyOrderDetailTest.tap(insure);
            Dialog buy = openDialog(manager, InsBuyDialog.class);
            RecyclerView premiums = buy.findViewById(R.id.recyclerview);
            // the premiums for an order at no good price: 1, 2 and 3 yuan; the first is chosen at the start
            waitFor(() -> premiums.getAdapter() != null && premiums.getAdapter().getItemCount() == 3);
            click(buy.findViewById(R.id.tv_close));
            TrusteeshipTest.pay(manager, payPass);
            MyOrderDetailTest.settle();
        }
        assertTrue(LoginTest.toastShown("支付密码错误"));
        waitFor(() -> "购买成功".equals(LoginTest.lastToast()));
        // the list is read again: the row shows the policy and offers no more insurance
        waitFor(() -> MyOrderDetailTest.row(list, title).findViewById(R.id.tv_Policy_sn).getVisibility() == View.VISIBLE);
        View row = MyOrderDetailTest.row(list, title);
        assertTrue(((TextView) row.findViewById(R.id.tv_Policy_sn)).getText().toString().startsWith("保单号：BD"));
        assertEquals("账号保障中", ((TextView) row.findViewById(R.id.tv_Policy_state)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_insbuy).getVisibility());
        FundsTest.fundDetails("人寿保险支付1元 -1 保险");
    }

    /** A taken order insured for 1 yuan (D2024J002, 60 yuan): its detail raises the premium, paid with the pay password on the dialog's keyboard */
    @Test
    public void theInsuranceOfMyOrderIsRaisedFromItsDetail() throws Exception {
        MyOrderDetailAc detail = MyOrderDetailTest.publishedDetail(TrusteeshipTest.meTab(), R.id.order_tv3, "黄金I到铂金IV 已投保");
        waitFor(() -> "账号保障中".equals(MyOrderDetailTest.text(detail, R.id.txt_insurance_state)));
        assertEquals("1元(最高赔付20元)", MyOrderDetailTest.text(detail, R.id.txt_insurance_price));
        click(AppStartTest.scrolledTo(detail.findViewById(R.id.rl_insurance_bottom)));
        Dialog raise = openDialog(detail, InsuranceDialog.class);
        assertEquals("当前保费金额：1元(最高赔付20元)", text(raise, R.id.txt_type3_1));
        // the premiums are 5%, 10% and 15% of the order's price: 3, 6 and 9 yuan; the first is chosen
        RecyclerView premiums = raise.findViewById(R.id.recyclerview);
        MyOrderDetailTest.tap(row(premiums, 0).findViewById(R.id.rl_item));
        View keyboard = raise.findViewById(R.id.view_keyboard);
        waitFor(keyboard::isShown);
        for (char c : "123456".toCharArray()) AppStartTest.tap(TrusteeshipTest.key(keyboard, String.valueOf(c)));
        waitFor(() -> "保费已修改".equals(LoginTest.lastToast()));
        waitFor(() -> "3元(最高赔付60元)".equals(MyOrderDetailTest.text(detail, R.id.txt_insurance_price)));
        FundsTest.fundDetails("人寿保险支付2元 -2 保险");
    }

    /** An order not yet taken and insured for 2 yuan (D2024J003): its detail withdraws the insurance, with a reason */
    @Test
    public void theInsuranceOfMyOrderNotYetTakenIsWithdrawnWithAReason() throws Exception {
        MyOrderDetailAc detail = MyOrderDetailTest.publishedDetail(TrusteeshipTest.meTab(), R.id.order_tv2, "铂金I到钻石IV 待接手已投保");
        waitFor(() -> "申请退保".equals(MyOrderDetailTest.text(detail, R.id.txt_modify_price)));
        click(AppStartTest.scrolledTo(detail.findViewById(R.id.txt_modify_price)));
        Dialog withdraw = openDialog(detail, InsuranceDialog.class);
        assertEquals("当前保费金额：2元(最高赔付40元)", text(withdraw, R.id.txt_type1_1));
        click(withdraw.findViewById(R.id.btn_left));
        assertEquals("请输入退保原因", LoginTest.lastToast());
        ((EditText) withdraw.findViewById(R.id.et_reason)).setText("不需要了");
        click(withdraw.findViewById(R.id.btn_left));
        waitFor(() -> "退保成功，保费已退回".equals(LoginTest.lastToast()));
        waitFor(() -> detail.findViewById(R.id.rl_insurance).getVisibility() == View.GONE);
        // 退款 lists it; its bill shows no amount line (setFundBill has none for it)
        FundDetailsActivity refunds = FundsTest.fundDetails("人寿保险退款2元 +2 保险");
        FundsTest.filter(refunds, "退款", List.of("人寿保险退款2元 +2 保险"));
        assertEquals(List.of(), FundsTest.bill(refunds));
    }

    /** What the stand-in keeps under the picture that this view shows (an uploaded picture's address) */
    static byte[] shown(ImageView view) throws InterruptedException {
        waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(view) != null);
        String url = ImageLoader.getInstance().getLoadingUriForView(view);
        // the picture's address in memory-cache form: <OSS address>/<bucket>/<key>_<size>
        assertTrue(url, url.startsWith(Constants.OSS_ENDPOINT + "/"));
        return server.object(url.substring(url.indexOf("/Progress/"), url.lastIndexOf('_')));
    }

    @Test
    public void aClaimNeedsTheBanScreenshotAndOnceFiledShowsInItsDetail() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T001");
        TextView claim = detail.findViewById(R.id.txt_modify_price);
        waitFor(() -> "申请理赔".equals(claim.getText().toString()));
        click(claim);
        InsuranceApplyAc apply = Robolectric.buildActivity(InsuranceApplyAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(apply.findViewById(R.id.bottom));
        assertEquals("请选择开始时间", LoginTest.lastToast());
        click(apply.findViewById(R.id.txt_start_time));
        click(apply.findViewById(R.id.txt_submit));
        click(apply.findViewById(R.id.txt_end_time));
        click(apply.findViewById(R.id.txt_submit));
        ((EditText) apply.findViewById(R.id.et_reason)).setText("代练期间账号被封");
        click(apply.findViewById(R.id.bottom));
        assertEquals("请上传至少一张封号提示截图", LoginTest.lastToast());
        assertEquals("下一步", ((TextView) apply.findViewById(R.id.bottom)).getText().toString());

        // the screenshot is uploaded when picked; the next step opens once it is up
        click(apply.findViewById(R.id.rl_upphoto1));
        byte[] screenshot = HelpFeedbackTest.pickPicture(apply, "ban.jpg");
        View first = apply.findViewById(R.id.ll_speed1);
        waitFor(() -> {
            if (first.getVisibility() == View.VISIBLE) AppStartTest.tap(apply.findViewById(R.id.bottom));
            return first.getVisibility() == View.GONE;
        });
        ((EditText) apply.findViewById(R.id.et_bankacc)).setText("6222 0000 1111 2222");
        click(apply.findViewById(R.id.txt_bank_place));
        confirmPicker();
        // the area list opens once the provinces are loaded
        CityDialog[] open = new CityDialog[1];
        waitFor(() -> {
            for (Fragment f : apply.getSupportFragmentManager().getFragments()) if (f instanceof CityDialog) open[0] = (CityDialog) f;
            if (open[0] == null) AppStartTest.tap(apply.findViewById(R.id.txt_QCellCore));
            return open[0] != null && open[0].getDialog() != null;
        });
        Dialog area = open[0].getDialog();
        RecyclerView areas = area.findViewById(R.id.recyclerview);
        click(row(row(areas, 0).findViewById(R.id.recyclerview), 0).findViewById(R.id.txt_content));
        TextView place = apply.findViewById(R.id.txt_QCellCore);
        waitFor(() -> {
            // the cities replace the provinces once they are loaded
            try {
                Thread.sleep(1000);
                AppStartTest.tap(row(row(areas, 0).findViewById(R.id.recyclerview), 0).findViewById(R.id.txt_content));
            } catch (Exception | AssertionError e) {
                // the row was bound anew (the cities replacing the provinces), or the city was taken and the list closed
                return place.getText().toString().contains("市");
            }
            return place.getText().toString().contains("市");
        });
        click(apply.findViewById(R.id.ll_check));
        click(apply.findViewById(R.id.bottom));
        waitFor(() -> apply.findViewById(R.id.bottom).getVisibility() == View.GONE);
        assertEquals("代练期间账号被封", ((TextView) apply.findViewById(R.id.txt_reason)).getText().toString());

        // the order shows the claim under way, and its detail shows the reason and the screenshot
        MyTrusteeshipaOrderDetails again = Robolectric.buildActivity(MyTrusteeshipaOrderDetails.class,
                new Intent(detail, MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", "D2024T001")).setup().get();
        TextView view = again.findViewById(R.id.txt_modify_price);
        waitFor(() -> "查看理赔详情".equals(view.getText().toString()));
        assertEquals("理赔申请中", ((TextView) again.findViewById(R.id.txt_insurance_state)).getText().toString());
        click(view);
        InsuranceDeatilsAc filed = Robolectric.buildActivity(InsuranceDeatilsAc.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TextView claimState = filed.findViewById(R.id.txt_bd_state);
        waitFor(() -> "申请理赔中".equals(claimState.getText().toString()));
        assertEquals("代练期间账号被封", ((TextView) filed.findViewById(R.id.txt_reason)).getText().toString());
        assertArrayEquals(screenshot, shown(filed.findViewById(R.id.iv1)));
    }

    /** The skin insurance page (its controller, to pause and resume it as a phone does), logged in as the publisher; InsurancePolicyAc has no starter in the app (only the orphan MoreListActivity opens it) */
    static ActivityController<InsurancePolicyAc> skinInsurance() throws Exception {
        TrusteeshipTest.startLoggedIn();
        return Robolectric.buildActivity(InsurancePolicyAc.class).setup();
    }

    /** The list of the page's insurable orders (the section with the 7-day choice), once it has loaded */
    static RecyclerView insurableOrderList(InsurancePolicyAc page) throws InterruptedException {
        RecyclerView sections = page.findViewById(R.id.recyclerView);
        RecyclerView[] orders = new RecyclerView[1];
        waitFor(() -> {
            for (int k = 0; k < sections.getAdapter().getItemCount() && orders[0] == null; k++) {
                View section = row(sections, k);
                if (section != null && section.findViewById(R.id.rc_7) != null) orders[0] = section.findViewById(R.id.recyclerView);
            }
            return orders[0] != null && orders[0].getAdapter() != null && orders[0].getAdapter().getItemCount() > 0;
        });
        return orders[0];
    }

    /** The row of my policies (MyInsuranceListAc) that insures this rank, once the list has loaded */
    static View policyRow(MyInsuranceListAc mine, String rank) throws InterruptedException {
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        View[] found = new View[1];
        waitFor(() -> {
            for (int k = 0; list.getAdapter() != null && k < list.getAdapter().getItemCount() && found[0] == null; k++) {
                TextView grade = row(list, k).findViewById(R.id.txt_order_grade);
                if (grade != null && grade.getText().toString().equals("保障段位：" + rank)) found[0] = row(list, k);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The detail of my policy for this rank, opened from my policies */
    static InsuranceDetailsAc openPolicy(String rank) throws Exception {
        return openPolicy(skinInsurance().get(), rank);
    }

    static InsuranceDetailsAc openPolicy(InsurancePolicyAc policies, String rank) throws Exception {
        click(policies.findViewById(R.id.ll_my_insurance));
        MyInsuranceListAc mine = Robolectric.buildActivity(MyInsuranceListAc.class, shadowOf(policies).getNextStartedActivity()).setup().get();
        View policy = policyRow(mine, rank);
        Thread.sleep(400);
        AppStartTest.tap(policy.findViewById(R.id.item));
        return Robolectric.buildActivity(InsuranceDetailsAc.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSkinPolicyIsBoughtWithItsThreeScreenshotsAndThePayPasswordAndShowsInMyPolicies() throws Exception {
        ActivityController<InsurancePolicyAc> shown = skinInsurance();
        InsurancePolicyAc page = shown.get();
        RecyclerView[] orders = {insurableOrderList(page)};
        // the first insurable order (D20240001, 45 yuan) for the 7 days chosen at the start: 10% of its price, twice that for 15 days;
        // it may be bought until 24 hours after it was published (12 minutes before the stand-in started)
        assertTrue(((TextView) row(orders[0], 0).findViewById(R.id.txt_countdown)).getText().toString().startsWith("限时购买 23:"));
        assertEquals("游戏角色：峡谷小号", ((TextView) row(orders[0], 0).findViewById(R.id.txt_acount)).getText().toString());
        assertEquals(View.GONE, ((View) orders[0].getParent()).findViewById(R.id.rl_release_hint).getVisibility());
        // a tap chooses an order of the page
        Thread.sleep(1000);
        AppStartTest.tap(row(orders[0], 0).findViewById(R.id.rl_item));
        TextView price = page.findViewById(R.id.txt_price);
        waitFor(() -> "4.5".equals(price.getText().toString()));
        // 更多 lists every order that can be insured: test01's orders in this game with no skin policy (D20240003 and D20240006 have one)
        Thread.sleep(1000);
        AppStartTest.tap(((View) orders[0].getParent()).findViewById(R.id.rl_more));
        shown.pause();
        InsurableListAc insurable = Robolectric.buildActivity(InsurableListAc.class, shadowOf(page).getNextStartedActivity()).setup().get();
        String[] insurableOrders = {"D20240001", "D20240005", "D20240011", "D2024B001", "D2024B002", "D2024M001", "D2024M002",
                "D2024M003", "D2024M004", "D2024M005", "D2024M006", "D2024M007", "D2024J001", "D2024C001"};
        RecyclerView all = insurable.findViewById(R.id.recycleview);
        waitFor(() -> ShareTest.rows(all) == insurableOrders.length);
        for (int k = 0; k < insurableOrders.length; k++) {
            assertEquals(insurableOrders[k], ((TextView) row(all, k).findViewById(R.id.txt_sno)).getText().toString());
        }
        assertEquals("保障段位：青铜III到黄金I 全程不用英雄", ((TextView) row(all, 0).findViewById(R.id.txt_duan)).getText().toString());
        assertEquals("没有更多订单了", ShareTest.endLine(all));
        // an order that is only under 更多 (D20240011, 35 yuan) is picked there: back on the page it stays chosen, ticked
        View onlyUnderMore = row(all, 2).findViewById(R.id.rl_item);
        Thread.sleep(1000);
        AppStartTest.tap(onlyUnderMore);
        assertTrue(insurable.isFinishing());
        shown.resume();
        waitFor(() -> "3.5".equals(price.getText().toString()));
        assertEquals("D20240011", ((TextView) row(orders[0], 1).findViewById(R.id.txt_sno)).getText().toString());
        int[] ticks = {R.mipmap.icon_gray_uncheck, R.mipmap.icon_check_task};
        for (int k = 0; k < 2; k++) {
            ImageView tick = row(orders[0], k).findViewById(R.id.iv_check);
            AppStartTest.tappable(tick);
            assertEquals(ticks[k], shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
        View days = ((View) orders[0].getParent()).findViewById(R.id.rc_15);
        assertEquals("15天", ((TextView) days.findViewById(R.id.txt_15)).getText().toString());
        FundsTest.slowClick(days);
        waitFor(() -> "7.0".equals(price.getText().toString()));
        // only the day just chosen is lit (7天 was, from the start)
        waitFor(() -> litDays(orders[0]).equals(List.of("15天")));
        click(page.findViewById(R.id.txt_buy));
        InsuranceFillinfomationAc fill = Robolectric.buildActivity(InsuranceFillinfomationAc.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("15天", ((TextView) fill.findViewById(R.id.txt_days)).getText().toString());
        click(fill.findViewById(R.id.rc_submit));
        assertEquals("请上传账号信息照片", LoginTest.lastToast());
        // each box is tapped by its word; the submit then asks for the first box still empty
        String[][] boxes = {{"历史战绩", "请上传账号信息照片"}, {"账号信息", "请上传账号当前段位照片"}, {"账号当前段位", null}};
        for (String[] box : boxes) {
            tapWord(fill, box[0]);
            HelpFeedbackTest.pickPicture(fill, box[0] + ".jpg");
            new TrusteeshipTest().settle();
            if (box[1] == null) break;
            click(fill.findViewById(R.id.rc_submit));
            assertEquals(box[1], LoginTest.lastToast());
        }
        // the pictures are uploaded on submit, then the balance is checked and the pay password asked
        click(fill.findViewById(R.id.rc_submit));
        TrusteeshipTest.pay(fill, "111111");
        waitFor(() -> "支付密码错误".equals(LoginTest.lastToast()));
        click(fill.findViewById(R.id.rc_submit));
        TrusteeshipTest.pay(fill, "123456");
        waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        MyInsuranceListAc mine = Robolectric.buildActivity(MyInsuranceListAc.class, shadowOf(fill).getNextStartedActivity()).setup().get();
        View policy = policyRow(mine, "白银I到铂金IV");
        assertEquals("待生效", ((TextView) policy.findViewById(R.id.txt_order_state)).getText().toString());
        assertEquals("时间：15天", ((TextView) policy.findViewById(R.id.txt_order_date)).getText().toString());
        assertEquals("角色：峡谷小号", ((TextView) policy.findViewById(R.id.txt_order_role)).getText().toString());
        assertTrue(((TextView) policy.findViewById(R.id.txt_order_introduce)).getText().toString().matches("生效时间：\\d{4}-.*"));
        // 筛选 opens the status list, a status narrows my policies to it, 筛选 closes the list
        View statuses = mine.findViewById(R.id.recyclerView_status);
        assertFalse(statuses.isShown());
        click(mine.findViewById(R.id.ll_more));
        MyOrderDetailTest.settle();
        AppStartTest.tap(AppStartTest.scrolledTo((View) HelpFeedbackTest.withText(statuses, "待生效").getParent()));
        RecyclerView policies = mine.findViewById(R.id.recyclerView);
        waitFor(() -> ShareTest.rows(policies) == 1 && "待生效".equals(((TextView) row(policies, 0).findViewById(R.id.txt_order_state)).getText().toString()));
        click(AppStartTest.scrolledTo(mine.findViewById(R.id.ll_more)));
        MyOrderDetailTest.settle();
        assertFalse(statuses.isShown());
        // back from the purchase the page reloads its first two orders
        shown.pause().resume();
        waitFor(() -> orders[0].getAdapter().getItemCount() == 2 && "D20240005".equals(((TextView) row(orders[0], 1).findViewById(R.id.txt_sno)).getText().toString()));
        // with no order picked: none is ticked, a day button prices none and 立即购买 asks for an order
        for (int k = 0; k < 2; k++) {
            assertEquals(R.mipmap.icon_gray_uncheck, shadowOf(((ImageView) row(orders[0], k).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
        }
        FundsTest.slowClick(((View) orders[0].getParent()).findViewById(R.id.rc_30));
        waitFor(() -> litDays(orders[0]).equals(List.of("30天")));
        click(page.findViewById(R.id.txt_buy));
        assertEquals("请选择订单", LoginTest.lastToast());
        // its term runs 15 days from now, and a refund returns the premium
        InsuranceDetailsAc detail = openPolicy(page, "白银I到铂金IV");
        TextView term = detail.findViewById(R.id.txt_date_term);
        waitFor(() -> term.getText().toString().contains("至"));
        String[] dates = term.getText().toString().split("至");
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        assertEquals(LocalDateTime.parse(dates[0], format).plusDays(15), LocalDateTime.parse(dates[1], format));
        click(detail.findViewById(R.id.ll_settle_claim));
        ApplyRefundAc refund = Robolectric.buildActivity(ApplyRefundAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("¥:7.0", ((TextView) refund.findViewById(R.id.txt_price)).getText().toString());
        FundsTest.fundDetails("通通保订单支付7元 -7 保单");
    }

    /** The payment cancelled, a second submit uploads the three pictures again and asks for the pay password once, not once an upload */
    @Test
    public void aSkinPolicySubmittedAgainAfterACancelledPaymentAsksForThePayPasswordOnce() throws Exception {
        InsurancePolicyAc page = skinInsurance().get();
        RecyclerView[] orders = {insurableOrderList(page)};
        Thread.sleep(1000);
        AppStartTest.tap(row(orders[0], 0).findViewById(R.id.rl_item));
        waitFor(() -> "4.5".equals(((TextView) page.findViewById(R.id.txt_price)).getText().toString()));
        click(page.findViewById(R.id.txt_buy));
        InsuranceFillinfomationAc fill = Robolectric.buildActivity(InsuranceFillinfomationAc.class, shadowOf(page).getNextStartedActivity()).setup().get();
        for (String box : new String[]{"账号信息", "历史战绩", "账号当前段位"}) {
            tapWord(fill, box);
            HelpFeedbackTest.pickPicture(fill, box + ".jpg");
            new TrusteeshipTest().settle();
        }
        click(fill.findViewById(R.id.rc_submit));
        waitFor(() -> TrusteeshipTest.inputDialog(fill) != null);
        click(TrusteeshipTest.inputDialog(fill).findViewById(R.id.core_cancel));
        new TrusteeshipTest().settle();
        assertEquals(0, payDialogs(fill));
        click(fill.findViewById(R.id.rc_submit));
        waitFor(() -> payDialogs(fill) > 0);
        new TrusteeshipTest().settle(); // every upload has ended
        assertEquals(1, payDialogs(fill));
    }

    /** How many pay dialogs (MyDialogHint) are open in this screen */
    static int payDialogs(FragmentActivity screen) {
        int open = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) open++;
        }
        return open;
    }

    /** The day buttons (7天, 15天, 30天) of the skin-insurance page that are lit, blue, beside this list of its orders */
    static List<String> litDays(RecyclerView orders) {
        List<String> lit = new ArrayList<>();
        for (int day : new int[]{R.id.txt_7, R.id.txt_15, R.id.txt_30}) {
            TextView button = ((View) orders.getParent()).findViewById(day);
            int blue = ContextCompat.getColor(button.getContext(), R.color.text_color_new_blue);
            if (button.getBackground() instanceof ColorDrawable && ((ColorDrawable) button.getBackground()).getColor() == blue) lit.add(button.getText().toString());
        }
        return lit;
    }

    /** Touches the middle of an upload box's word, as a finger does (the picture under the word takes it). */
    static void tapWord(Activity screen, String word) throws InterruptedException {
        AppStartTest.touch(HelpFeedbackTest.withText(screen.getWindow().getDecorView(), word));
    }

    @Test
    public void aSkinClaimNeedsItsScreenshotAndPutsThePolicyUnderReview() throws Exception {
        InsurancePolicyAc page = skinInsurance().get();
        InsuranceDetailsAc detail = openPolicy(page, "星耀I");
        TextView state = detail.findViewById(R.id.txt_order_state), apply = detail.findViewById(R.id.txt_apply);
        waitFor(() -> "保障中".equals(state.getText().toString()));
        assertEquals("申请理赔", apply.getText().toString());
        click(detail.findViewById(R.id.ll_settle_claim));
        SettleAClaimAc claim = Robolectric.buildActivity(SettleAClaimAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) claim.findViewById(R.id.et_pass)).setText("game123");
        ((EditText) claim.findViewById(R.id.txt_duan)).setText("星耀III");
        click(claim.findViewById(R.id.rc_submit));
        assertEquals("请上传信誉积分流水照片", LoginTest.lastToast());
        tapWord(claim, "信誉积分流水");
        HelpFeedbackTest.pickPicture(claim, "credit.jpg");
        new TrusteeshipTest().settle(); // the picture is uploaded when picked
        assertNull("no loading dialog is left once the picture is uploaded", claim.getSupportFragmentManager().findFragmentByTag(Util.LoadingDialog.class.getSimpleName()));
        click(claim.findViewById(R.id.rc_submit));
        waitFor(() -> "理赔申请已提交".equals(LoginTest.lastToast()));
        waitFor(() -> "理赔审核中".equals(state.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.txt_hint)).getText().toString().startsWith("提交审核时间:"));
        // my policies list it under review, with the time it was submitted
        click(page.findViewById(R.id.ll_my_insurance));
        View policy = policyRow(Robolectric.buildActivity(MyInsuranceListAc.class, shadowOf(page).getNextStartedActivity()).setup().get(), "星耀I");
        assertEquals("理赔审核中", ((TextView) policy.findViewById(R.id.txt_order_state)).getText().toString());
        assertTrue(((TextView) policy.findViewById(R.id.txt_order_introduce)).getText().toString().startsWith("提交时间："));
    }

    @Test
    public void aSkinPolicyInItsCoolingOffPeriodIsRefundedAndTheRefundCanBeWithdrawn() throws Exception {
        InsuranceDetailsAc detail = openPolicy("王者10星");
        TextView state = detail.findViewById(R.id.txt_order_state), apply = detail.findViewById(R.id.txt_apply);
        waitFor(() -> "保障中".equals(state.getText().toString()));
        assertEquals("申请退款", apply.getText().toString());

        click(detail.findViewById(R.id.ll_settle_claim));
        ApplyRefundAc refund = Robolectric.buildActivity(ApplyRefundAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(refund.findViewById(R.id.txt_choice));
        waitFor(() -> refund.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment reasons = (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag("");
        AppStartTest.tap(row(reasons.getDialog().findViewById(R.id.recycleview), 1).findViewById(R.id.ll_item));
        ((EditText) refund.findViewById(R.id.et_comment)).setText("买错了");
        click(refund.findViewById(R.id.txt_submit));
        waitFor(() -> "取消退款".equals(apply.getText().toString()));
        assertEquals("退款中", state.getText().toString());

        click(detail.findViewById(R.id.ll_settle_claim));
        waitFor(() -> "保障中".equals(state.getText().toString()));
        assertEquals("申请退款", apply.getText().toString());
    }
}
