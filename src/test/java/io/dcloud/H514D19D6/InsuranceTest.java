package io.dcloud.H514D19D6;

import static io.dcloud.H514D19D6.AppStartTest.waitFor;
import static io.dcloud.H514D19D6.LoginTest.click;
import static io.dcloud.H514D19D6.TrusteeshipTest.openOrder;
import static io.dcloud.H514D19D6.TrusteeshipTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.activity.Insurance.ApplyRefundAc;
import io.dcloud.H514D19D6.activity.Insurance.InsuranceDetailsAc;
import io.dcloud.H514D19D6.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.activity.Insurance.MyInsuranceListAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaDeatilsAc;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import stubserver.StubServer;

/** Order insurance (jobs 44–46): bought with a trusteeship order, the claim result and its detail, the claim form's checks; skin insurance refund (job 48). */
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
    public void settle() throws InterruptedException {
        new TrusteeshipTest().settle();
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
            View first = row(premiums, 0).findViewById(R.id.rl_item);
            Thread.sleep(400);
            first.performClick();
            waitFor(() -> "33".equals(total.getText().toString()));
            new TrusteeshipTest().settle();
        }
        assertEquals("33", total.getText().toString());
        MyTrusteeshipaOrderDetails detail = TrusteeshipTest.openRow(TrusteeshipTest.placeOrder(form), "白银I-黄金II");
        TextView state = detail.findViewById(R.id.txt_insurance_state);
        waitFor(() -> "账号保障中".equals(state.getText().toString()));
        assertEquals("1元(最高赔付20元)", ((TextView) detail.findViewById(R.id.txt_insurance_price)).getText().toString());
        assertEquals("申请理赔", ((TextView) detail.findViewById(R.id.txt_modify_price)).getText().toString());
    }

    @Test
    public void aClaimResultIsShownOnceAndItsDetailShowsThePayout() throws Exception {
        MyTrusteeshipaOrderDetails detail = openOrder("D2024T002");
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("") instanceof InsuranceDialog);
        Dialog result = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("理赔结果：理赔通过", ((TextView) result.findViewById(R.id.txt_type2_2)).getText().toString());
        assertEquals("赔付金额：40元", ((TextView) result.findViewById(R.id.txt_type2_4)).getText().toString());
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

    @Test
    public void aClaimNeedsTheBanScreenshot() throws Exception {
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
    }

    @Test
    public void aSkinPolicyInItsCoolingOffPeriodIsRefundedAndTheRefundCanBeWithdrawn() throws Exception {
        TrusteeshipTest.startLoggedIn();
        // InsurancePolicyAc has no starter in the app (only the orphan MoreListActivity opens it)
        InsurancePolicyAc policies = Robolectric.buildActivity(InsurancePolicyAc.class).setup().get();
        click(policies.findViewById(R.id.ll_my_insurance));
        MyInsuranceListAc mine = Robolectric.buildActivity(MyInsuranceListAc.class, shadowOf(policies).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View policy = row(list, 0);
        Thread.sleep(400);
        policy.findViewById(R.id.item).performClick();
        InsuranceDetailsAc detail = Robolectric.buildActivity(InsuranceDetailsAc.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView state = detail.findViewById(R.id.txt_order_state), apply = detail.findViewById(R.id.txt_apply);
        waitFor(() -> "保障中".equals(state.getText().toString()));
        assertEquals("申请退款", apply.getText().toString());

        click(detail.findViewById(R.id.ll_settle_claim));
        ApplyRefundAc refund = Robolectric.buildActivity(ApplyRefundAc.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(refund.findViewById(R.id.txt_choice));
        waitFor(() -> refund.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment reasons = (DialogFragment) refund.getSupportFragmentManager().findFragmentByTag("");
        row(reasons.getDialog().findViewById(R.id.recycleview), 1).findViewById(R.id.ll_item).performClick();
        ((EditText) refund.findViewById(R.id.et_comment)).setText("买错了");
        click(refund.findViewById(R.id.txt_submit));
        waitFor(() -> "取消退款".equals(apply.getText().toString()));
        assertEquals("已完成", state.getText().toString());

        click(detail.findViewById(R.id.ll_settle_claim));
        waitFor(() -> "保障中".equals(state.getText().toString()));
        assertEquals("申请退款", apply.getText().toString());
    }
}
