/*
 * Builds a fixed seven-row fund menu from the user info cached through SPHelper. setData maps each
 * heading index to a FundItemBean holding its value text, icon, a type of 1, 2 or 3 and a show
 * flag. itemOnlick routes clicks by row position to the detail screens. onActivityResult closes
 * this screen whenever a child screen returns RESULT_OK.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.adapter.FundManagementAdapter;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金管理
 */
@ContentView(R.layout.activity_fund_management)
public class FundManagementActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    private FundManagementAdapter adapter;
    /**
     * heads and imgs are parallel arrays, and each row's index drives both its content in setData
     * and its target in itemOnlick.
     */
    private String[] heads = {
            "账户余额",
            "冻结金额",
            "可用资金",
            "资金明细",
            "提现明细",
            "冻结明细",
            "提现账号管理"};
    private int[] imgs = {
            R.mipmap.icon_acctoun_balance_gray,
            R.mipmap.icon_frozen_balance_gary,
            R.mipmap.icon_available_balance_gray,
            R.mipmap.icon_fund_gray,
            R.mipmap.icon_fund_gray,
            R.mipmap.icon_fund_gray,
            R.mipmap.icon_txmanger_gray
    };
    /**
     * setData appends to this list without clearing it, so it is filled once, from processLogic.
     */
    private ArrayList<FundItemBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.fundmanagement_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FundManagementAdapter();
        adapter.setOnClick(itemOnlick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cached user info may be null; setData then shows "0.00" for every amount and "未设置"
        // for the account row.
        setData(SPHelper.getUserInfoList(this));
    }

    private void setData(UserInfoListBean userInfoList) {
        // Index mapping: rows 0 and 1 show total and frozen balance, row 2 the available amount,
        // rows 3 to 5 type-2 entries with "0.00", and the last row the account state.
        for (int i = 0; i < heads.length; i++) {
            if (i < 2) {
                String price = "0.00";
                if (i == 0) {
                    // A zero or missing balance keeps the preset "0.00", which is also what
                    // RetainPrice would print for 0.
                    if (userInfoList != null && userInfoList.getSumBal() != 0) {
                        price = RetainPrice(userInfoList.getSumBal());
                    }
                    list.add(new FundItemBean(heads[i], price, imgs[i], 1, false));
                } else if (i == 1) {
                    if (userInfoList != null && userInfoList.getFreezeBal() != 0) {
                        price = RetainPrice(userInfoList.getFreezeBal());
                    }
                    list.add(new FundItemBean(heads[i], price, imgs[i], 1, false));
                }
            } else if (i == 2) {
                String price = "0.00";
                if (userInfoList != null) {
                    // Available funds are total minus frozen, computed by getHaverice.
                    price = getHaverice(userInfoList.getSumBal(), userInfoList.getFreezeBal());
                }
                list.add(new FundItemBean(heads[i], price, imgs[i], 1, true));
            } else if ((i > 2) && (i < (heads.length - 1))) {
                list.add(new FundItemBean(heads[i], "0.00", imgs[i], 2, true));
            } else {
                // The text shows "修改" when a bank account is stored and "未设置" otherwise; both rows
                // use type 3.
                if (userInfoList != null && !TextUtils.isEmpty(userInfoList.getBankAcc())) {
                    list.add(new FundItemBean(heads[i], "修改", imgs[i], 3, true));
                } else {
                    list.add(new FundItemBean(heads[i], "未设置", imgs[i], 3, true));
                }
            }
        }
        adapter.setLists(list, null);
    }

    private String getHaverice(float amont, float freezeAmount) {
        // Each float is turned into its short decimal string before BigDecimal, so the subtraction
        // runs on those digits. Example: 100.5 and 20.25 give 80.25, formatted as "80.25".
        BigDecimal mAmont = new BigDecimal("" + amont);
        BigDecimal mFreezeAmount = new BigDecimal("" + freezeAmount);
        float f = mAmont.subtract(mFreezeAmount).floatValue();
        return RetainPrice(f);
    }

    private String RetainPrice(float f) {
        // Two decimals with no grouping: 3.456 becomes "3.46", 1234.5 becomes "1234.50" and -3
        // becomes "-3.00".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(f);
    }

    @Event({R.id.ll_left})
    private void fundmangerOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }


    // 列表项点击跳转
    private MyClickListener<FundItemBean> itemOnlick = new MyClickListener<FundItemBean>() {
        @Override
        public void onClick(FundItemBean fundItemBean, int position) {
            // Positions 0 to 2 (the balance rows) do nothing; the others open their detail or
            // account screens.
            switch (position) {
                case 3:
                    startActivityForResult(new Intent(FundManagementActivity.this, FundDetailsActivity.class), 1009);
                    break;
                case 4:
                    UserInfoListBean userInfoListBean = SPHelper.getUserInfoList(FundManagementActivity.this);
                    // With no cached user info the withdrawal row does nothing. Without a BankID
                    // it offers to open the account screen first.
                    if (userInfoListBean != null) {
                        if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                            startActivity(new Intent(FundManagementActivity.this, WithdrawalsDetailsActivity.class));
                        } else {
                            MyDialogHint myDialogHint = new MyDialogHint();
                            // The confirm callback acts only when its type is 1013, the same code
                            // passed to create.
                            myDialogHint.create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "确认").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object data) {
                                    if (type == 1013) {
                                        startActivity(new Intent(FundManagementActivity.this, WithdrawalsAccountActivity.class));
                                    }
                                }

                                @Override
                                public void dialogCancel(int type, Object data) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    }
                    break;
                case 5:
                    startActivityForResult(new Intent(FundManagementActivity.this, FrozenDetailActivity.class), 1011);
                    break;
                case 6:
                    startActivity(new Intent(FundManagementActivity.this, WithdrawalsAccountActivity.class));
                    break;
            }
        }
    };

    /**
     * One menu row: heading text, value text at the end, icon resource, the type chosen by setData
     * (1 for the amount rows, 2 for the detail rows, 3 for account management) and the show flag.
     */
    public class FundItemBean {
        String head;
        String end;
        int img;
        int type;
        boolean show;

        public FundItemBean(String head, String end, int img, int type, boolean show) {
            this.head = head;
            this.end = end;
            this.img = img;
            this.type = type;
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, whatever the request code, closes this screen as well.
        if(resultCode==RESULT_OK){
            finish();
        }
    }
}
