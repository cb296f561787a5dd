/*
 * Shows the detail screen for one money record. initView reads up to three Serializable extras,
 * keyed "FundBill", "Withdrawals" and "Frozen", and hands each non-null one to its own renderer in
 * that order. All three renderers write into the same injected views. If an Intent carried more
 * than one extra, the later renderer overwrites labels, amounts and visibility set by the earlier
 * one. Amounts in the rows go through the end_price string resource, and a withdrawal comment
 * becomes keyword text whose tap opens customer service.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FundBillDetailBean;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 资金详情
 */
@ContentView(R.layout.activity_billdetail)
public class BillDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_instructions1_price)
    TextView tv_instructions1_price;
    @ViewInject(R.id.tv_instructions1)
    TextView tv_instructions1;
    @ViewInject(R.id.tv_order_explain)
    TextView tv_order_explain;
    @ViewInject(R.id.tv_order_explain_head)
    TextView tv_order_explain_head;
    @ViewInject(R.id.tv_orderid_head)
    TextView tv_orderid_head;
    @ViewInject(R.id.tv_orderid)
    TextView tv_orderid;
    @ViewInject(R.id.rl_arrival)
    RelativeLayout rl_arrival;
    @ViewInject(R.id.tv_arrival)
    TextView tv_arrival;
    @ViewInject(R.id.rl_whihdrawals)
    RelativeLayout rl_whihdrawals;
    @ViewInject(R.id.tv_whihdrawals_explain)
    MyTextView tv_whihdrawals_explain;
    @ViewInject(R.id.tv_bank)
    TextView tv_bank;
    @ViewInject(R.id.tv_bank_head)
    TextView tv_bank_head;
    @ViewInject(R.id.tv_bankuser)
    TextView tv_bankuser;
    @ViewInject(R.id.tv_bankuser_head)
    TextView tv_bankuser_head;
    @ViewInject(R.id.tv_order_applydate)
    TextView tv_order_applydate;
    @ViewInject(R.id.tv_order_applydate_head)
    TextView tv_order_applydate_head;
    @ViewInject(R.id.rl_remitdate)
    RelativeLayout rl_remitdate;
    @ViewInject(R.id.tv_remitdat)
    TextView tv_remitdat;
    @ViewInject(R.id.tv_remitdate_head)
    TextView tv_remitdate_head;
    @ViewInject(R.id.tv_instructions2_price)
    TextView tv_instructions2_price;
    @ViewInject(R.id.tv_instructions2)
    TextView tv_instructions2;
    @ViewInject(R.id.tv_create)
    TextView tv_create;
    @ViewInject(R.id.tv_create_head)
    TextView tv_create_head;
    @ViewInject(R.id.rl_charge)
    RelativeLayout rl_charge;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.tv_charge)
    TextView tv_charge;
    /**
     * Filled from the bank_names array resource in initView and indexed by bank ID in
     * setWhihDrawals, so it must be loaded before that call.
     */
    private String[] bankList;
    FundBillDetailBean FundBill;
    WithdrawalsDetailsBean.UserWithdrawListBean Withdrawals;
    private FrozenBean.UserMoneyFreezeListBean Frozen;

    /**
     * Indexed by withdrawal status minus 10: status 10 gives the first entry, 12 the third and 13
     * the last; only statuses 10 to 13 fall inside the array.
     */
    String[] StatusList = new String[]{"提现处理中", "提现已完成", "提现已撤销 ", "提现审核中"};
    /**
     * Indexed by freeze type minus 10, so types 10 through 16 map onto its seven entries;
     * setFrozen shows "其它" for types above 16.
     */
    String[] FreezeType = new String[]{"代练预付款", "订单保证金", "效率保证金", "提现", "订单补款", "高级代练认证保证金", "陪练认证保证金"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.s_bill_detail);
        bankList = getResources().getStringArray(R.array.bank_names);
        // Each extra is optional; a missing key yields null and its renderer is skipped.
        FundBill = (FundBillDetailBean) getIntent().getSerializableExtra("FundBill");
        Withdrawals = (WithdrawalsDetailsBean.UserWithdrawListBean) getIntent().getSerializableExtra("Withdrawals");
        Frozen = (FrozenBean.UserMoneyFreezeListBean) getIntent().getSerializableExtra("Frozen");
        if (FundBill != null) {
            setFundBill(FundBill);
        }

        if (Withdrawals != null) {
            setWhihDrawals(Withdrawals);
        }
        if (Frozen != null) {
            setFrozen(Frozen);
        }
        // The back control only calls onBackPressed, so leaving this screen behaves like the
        // system back key.
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Renders a withdrawal. For any status but 12, the two rows show the amount actually received
     * (bal minus fee) and the fee: bal 100 with fee 2 shows 98 and 2. Status 12 hides the second
     * row and shows the whole bal as returned funds.
     */
    private void setWhihDrawals(WithdrawalsDetailsBean.UserWithdrawListBean bean) {
        tv_price.setText("" + bean.getBal());
        tv_state.setText(StatusList[bean.getStatus() - 10]);
        if (bean.getStatus() != 12) {
            tv_instructions1.setText("实际到账");
            tv_instructions1_price.setText(getString(R.string.end_price, "" + (bean.getBal() - bean.getFee())));
            tv_instructions2.setText("服务费");
            tv_instructions2_price.setText(getString(R.string.end_price, "" + (bean.getFee())));
            // isShown is false when the view or any ancestor is hidden, so each guard ends with
            // the row visible and undoes a GONE left by an earlier renderer.
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2.isShown()) {
                tv_instructions2.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2_price.isShown()) {
                tv_instructions2_price.setVisibility(View.VISIBLE);
            }

        } else {
            tv_instructions2.setVisibility(View.GONE);
            tv_instructions2_price.setVisibility(View.GONE);
            tv_instructions1.setText("返还资金");
            tv_instructions1_price.setText(getString(R.string.end_price, "" + (bean.getBal())));
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
        }
        tv_orderid.setText(bean.getSerialNo());
        tv_order_applydate.setText(bean.getApplyDate());
        // Only status 10 reveals the predicted-arrival row and only status 11 the remittance-date
        // row; other statuses leave both as the layout set them.
        if (bean.getStatus() == 10) {
            rl_arrival.setVisibility(View.VISIBLE);
            tv_arrival.setText(bean.getPredictDate());
        }
        if (bean.getStatus() == 11) {
            rl_remitdate.setVisibility(View.VISIBLE);
            tv_remitdat.setText(bean.getRemitDate());
        }
        // The remittance text is written for every status, but the row holding it is made visible
        // only for status 11 above.
        tv_remitdat.setText(bean.getRemitDate());
        // Maps bank ID to a bank_names entry. IDs 10, 11 and 23 take the third-last, second-last
        // and last entries, and 22 takes index 0. IDs 12 to 21 take index ID minus 11 (12 gives 1,
        // 21 gives 10). IDs above 23 hide the bank row.
        if (bean.getBankID() == 10) {
            tv_bank.setText(bankList[bankList.length - 3]);
        } else if (bean.getBankID() == 11) {
            tv_bank.setText(bankList[bankList.length - 2]);
        } else if (bean.getBankID() == (22)) {
            tv_bank.setText(bankList[0]);
        } else if (bean.getBankID() <= 21) {
            tv_bank.setText(bankList[bean.getBankID() - 11]);
        } else if (bean.getBankID() == 23) {
            tv_bank.setText(bankList[bankList.length - 1]);
        } else {
            tv_bank_head.setVisibility(View.GONE);
            tv_bank.setVisibility(View.GONE);
        }
        // An empty or null bank user hides both the value and its heading.
        if (!TextUtils.isEmpty(bean.getBankUser())) {
            tv_bankuser.setText(bean.getBankUser());
        } else {
            tv_bankuser.setVisibility(View.GONE);
            tv_bankuser_head.setVisibility(View.GONE);
        }
        // The comment row stays as the layout set it unless a comment is present.
        if (!TextUtils.isEmpty(bean.getComment())) {
            rl_whihdrawals.setVisibility(View.VISIBLE);
            setKeyWord(bean.getComment());
        }

    }

    /**
     * Turns the withdrawal comment into tappable text. One keyword, "财务客服", is passed with the
     * text to MyTextView.insertData. The callback ignores which index or keyword was tapped and
     * calls Util.toKeFu with the app version and this page named as the source.
     */
    private void setKeyWord(String data) {
        // Empty or null text clears the view and skips building the keyword list.
        if (TextUtils.isEmpty(data)) {
            tv_whihdrawals_explain.setText("");
            return;
        }
        ArrayList<KeyBean> list = new ArrayList<>();
        list.add(new KeyBean("财务客服", ""));
        tv_whihdrawals_explain.insertData(data, "", list, new MyTextView.OnClick() {
            @Override
            public void OnClick(int index, KeyBean key) {
                Util.toKeFu(BillDetailActivity.this, "当前版本：" + Util.getVersionName(BillDetailActivity.this)
                        + "安卓原生LOL手游代练 来源页：账单详情", -1L, -1L, Constants.faqGroupId, true);
            }
        });
    }

    /**
     * Renders a fund bill by its change type, which is parsed from a string, so a non-numeric
     * value throws NumberFormatException. Types 10, 12, 21 and 23 show one amount row, and 12 adds
     * the charge row. Types 14 and 15 are settlements, and 15 adds the fee. Types 17 and 19 show
     * two amounts plus a charge when poundage is not "0", and 18 hides all four rows. Any other
     * type leaves the rows as they were.
     */
    private void setFundBill(FundBillDetailBean bean) {
        int type = Integer.parseInt(bean.getChangeTyPe());
        rl1.setVisibility(View.GONE);
        tv_price.setText(getString(R.string.end_price, bean.getTotalPrice()));
        tv_state.setText(bean.getColorchanged());
        if (type == 10 || type == 12 || type == 21 || type == 23) {
            tv_instructions2_price.setVisibility(View.GONE);
            tv_instructions2.setVisibility(View.GONE);
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
            if (type == 23) {
                tv_instructions1.setText("金额");
                tv_instructions1_price.setText(getString(R.string.end_price, bean.getSum()));
            } else if (type == 12) {
                tv_instructions1.setText("实际到账");
                tv_instructions1_price.setText(getString(R.string.end_price, bean.getSum()));
                if (!rl_charge.isShown()) {
                    rl_charge.setVisibility(View.VISIBLE);
                }
                tv_charge.setText(getString(R.string.end_price, bean.getPoundage()));
            } else {
                tv_instructions1_price.setText(getString(R.string.end_price, bean.getSum()));
                tv_instructions1.setText("金额");
            }

        } else if (type == 15) {
            tv_instructions1.setText("接单结算");
            tv_instructions1_price.setText(getString(R.string.end_price, bean.getSum()));
            tv_instructions2.setText("服务费");
            tv_instructions2_price.setText(getString(R.string.end_price, bean.getPoundage()));
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2.isShown()) {
                tv_instructions2.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2_price.isShown()) {
                tv_instructions2_price.setVisibility(View.VISIBLE);
            }
        } else if (type == 14) {
            tv_instructions1.setText("发单结算");
            tv_instructions1_price.setText(getString(R.string.end_price, bean.getSum()));
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
        } else if (type == 17) {
            tv_instructions1.setText("收入代练费");
            tv_instructions1_price.setText(getString(R.string.end_price, bean.getZMoney()));
            tv_instructions2.setText("赔偿保证金");
            tv_instructions2_price.setText(getString(R.string.end_price, bean.getPay()));
            // The test is an exact string match, so only the text "0" leaves the charge row
            // untouched; a value such as "0.00" shows it.
            if (!"0".equals(bean.getPoundage())) {
                if (!rl_charge.isShown()) {
                    rl_charge.setVisibility(View.VISIBLE);
                }
                tv_charge.setText(getString(R.string.end_price, bean.getPoundage()));
            }
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2.isShown()) {
                tv_instructions2.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2_price.isShown()) {
                tv_instructions2_price.setVisibility(View.VISIBLE);
            }
        } else if (type == 18) {
            tv_instructions1.setVisibility(View.GONE);
            tv_instructions1_price.setVisibility(View.GONE);
            tv_instructions2_price.setVisibility(View.GONE);
            tv_instructions2.setVisibility(View.GONE);
        } else if (type == 19) {
            tv_instructions1.setText("获赔保证金");
            tv_instructions1_price.setText(getString(R.string.end_price, bean.getZMoney()));
            tv_instructions2.setText("支出代练费");
            tv_instructions2_price.setText(getString(R.string.end_price, bean.getPay()));
            if (!"0".equals(bean.getPoundage())) {
                if (!rl_charge.isShown()) {
                    rl_charge.setVisibility(View.VISIBLE);
                }
                tv_charge.setText(getString(R.string.end_price, bean.getPoundage()));
            }
            if (!tv_instructions1.isShown()) {
                tv_instructions1.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions1_price.isShown()) {
                tv_instructions1_price.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2.isShown()) {
                tv_instructions2.setVisibility(View.VISIBLE);
            }
            if (!tv_instructions2_price.isShown()) {
                tv_instructions2_price.setVisibility(View.VISIBLE);
            }
        }
        // Shared trailer for every type: the order comment, creation time and order id are shown.
        // The id is labelled as a serial number for types 10 and 12 and as an order number
        // otherwise.
        tv_order_explain_head.setVisibility(View.VISIBLE);
        tv_order_explain.setVisibility(View.VISIBLE);
        tv_order_explain.setText(bean.getOrderComment());
        tv_orderid_head.setText((type == 10 || type == 12) ? "流水号" : "订单编号");
        tv_create_head.setVisibility(View.VISIBLE);
        tv_create.setVisibility(View.VISIBLE);
        tv_create.setText(bean.getOrderTime());
        tv_orderid.setText(bean.getOrderId());
    }

    /**
     * 冻结  资金资产
     */
    public void setFrozen(FrozenBean.UserMoneyFreezeListBean frozen) {
        // Renders a freeze record with a single amount row. The second row and rl1 are hidden, and
        // the state reads "冻结" for status 10 and "解冻" otherwise. The order-id pair is hidden while
        // the create slot shows the freeze date.
        tv_instructions2_price.setVisibility(View.GONE);
        tv_instructions2.setVisibility(View.GONE);
        rl1.setVisibility(View.GONE);
        // The header amount is the raw balance, while the row amount below goes through the
        // end_price format.
        tv_price.setText(String.valueOf(frozen.getFreezeBal()));
        tv_state.setText(frozen.getStatus() == 10 ? "冻结" : "解冻");

        // Only types 10 to 16 land inside FreezeType here; type 13, for example, gives index 3.
        if (frozen.getFreezeType() <= 16) {
            tv_instructions1.setText(FreezeType[frozen.getFreezeType() - 10]);
        } else {
            tv_instructions1.setText("其它");
        }

        tv_instructions1_price.setText(getString(R.string.end_price, "" + frozen.getFreezeBal()));
        tv_instructions1_price.setVisibility(View.VISIBLE);
        tv_instructions1.setVisibility(View.VISIBLE);
        tv_orderid_head.setVisibility(View.GONE);
        tv_orderid.setVisibility(View.GONE);
        tv_create_head.setVisibility(View.VISIBLE);
        tv_create.setVisibility(View.VISIBLE);
        tv_create.setText(frozen.getFreezeDate());
    }
}
