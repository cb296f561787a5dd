/*
 * Shows the details of one insurance claim. initView reads one or both serialized beans from the
 * launching intent, and each bean present starts its own request, keyed by a policy serial number
 * and the current time in seconds. GetHttp runs the call on the io scheduler, delivers on the main
 * thread and stops listening when the activity is destroyed. A non-empty response is parsed into
 * ClaimDetailBean and drawn by setDatas, and then a refresh event is posted. Which bean was passed
 * decides whether the user id row is shown and where the claim state is read from.
 */
package io.dcloud.H514D19D6.activity.order.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.ClaimDetailBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through xUtils ContentView, and each ViewInject field below is filled from
 * it by xUtils view injection.
 */
@ContentView(R.layout.actiivty_insurancedetils)
public class InsuranceDeatilsAc extends BaseActivity {

    @ViewInject(R.id.txt_strartime)
    TextView txt_strartime;

    @ViewInject(R.id.txt_endtime)
    TextView txt_endtime;

    @ViewInject(R.id.txt_card_number)
    TextView txt_card_number;

    @ViewInject(R.id.txt_number)
    TextView txt_number;

    @ViewInject(R.id.txt_bd_sn)
    TextView txt_bd_sn;

    @ViewInject(R.id.txt_bd_state)
    TextView txt_bd_state;

    @ViewInject(R.id.txt_bd_price)
    TextView txt_bd_price;

    @ViewInject(R.id.txt_reason)
    TextView txt_reason;

    @ViewInject(R.id.txt_pay_price)
    TextView txt_pay_price;

    @ViewInject(R.id.txt_pay_bl)
    TextView txt_pay_bl;
    @ViewInject(R.id.txt_bd_time)
    TextView txt_bd_time;

    @ViewInject(R.id.iv1)
    ImageView iv1;

    @ViewInject(R.id.iv2)
    ImageView iv2;

    @ViewInject(R.id.iv3)
    ImageView iv3;

    @ViewInject(R.id.rc_img1)
    RCRelativeLayout rc_img1;

    @ViewInject(R.id.rc_img2)
    RCRelativeLayout rc_img2;

    @ViewInject(R.id.rc_img3)
    RCRelativeLayout rc_img3;
    @ViewInject(R.id.txt_copy2)
    TextView txt_copy2;

    /**
     * The header and value pairs for audit time, payout amount, payout rate and actual limit are
     * made visible by setDatas only for an approved claim whose value is non-empty.
     */
    @ViewInject(R.id.txt_head_time_sh)
    TextView txt_head_time_sh;
    @ViewInject(R.id.txt_uptime)
    TextView txt_uptime;
    @ViewInject(R.id.txt_head_pay_price)
    TextView txt_head_pay_price;
    @ViewInject(R.id.txt_userid)
    TextView txt_userid;

    @ViewInject(R.id.txt_head_pay_bl)
    TextView txt_head_pay_bl;
    @ViewInject(R.id.head_time)
    TextView head_time;

    @ViewInject(R.id.head_user)
    TextView head_user;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Set when the activity is launched with the "bean" extra. When non-null it picks the order
     * endpoint, shows the user id row and supplies the claim state.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Set from the "bean1" extra. It picks the TuoGuan endpoint and supplies the claim state only
     * when orderDeatilsBean is null.
     */
    MyInsuranceDetailsBean.ResultBean resultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("理赔详情");
        // The two extras are checked independently, so if both are present two requests run and
        // the views are filled once per response.
        if (getIntent().getSerializableExtra("bean") != null) {

            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            LifeInsuranceClaimDetail();
        }

        if (getIntent().getSerializableExtra("bean1") != null) {
            resultBean = (MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
            LifeInsuranceTuoGuanClaimDetail();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only the first entry of the result list is drawn. A null or empty list leaves every view as
     * it was.
     */
    private void setDatas(ClaimDetailBean bean) {
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            ClaimDetailBean.ResultBean cRrsult = bean.getResult().get(0);
            txt_strartime.setText(cRrsult.getStartDate());
            txt_endtime.setText(cRrsult.getEndDate());
            txt_reason.setText(cRrsult.getComment());
            txt_number.setText(cRrsult.getRelaSerialNo());
            // The user id and its copy button belong to the order-based claim, so both are hidden
            // when the activity was opened from "bean1".
            if (orderDeatilsBean != null) {
                txt_userid.setText(cRrsult.getUid());
            } else {
                head_user.setVisibility(View.GONE);
                txt_copy2.setVisibility(View.GONE);
            }
            txt_bd_sn.setText(cRrsult.getSerialNo());
            txt_bd_price.setText(cRrsult.getPrice() + "元(最高赔付" + cRrsult.getMaxPrice() + "元)");
            // state starts empty, and orderDeatilsBean wins over resultBean because it is assigned
            // second.
            String state = "";
            if (resultBean != null)
                state = resultBean.getClaimstate();
            if (orderDeatilsBean != null)
                state = orderDeatilsBean.getClaimState();
            //0理赔中 1理赔通过 其他理赔不通过
            txt_bd_state.setText(state.equals("0") ? "申请理赔中" : (state.equals("1") ? "理赔通过" : "理赔不通过"));
            txt_card_number.setText(cRrsult.getBankAcc());
            // For an approved claim each extra row is revealed separately. For example, a claim
            // with an amount but no update date shows the payout row and keeps the audit time row
            // hidden.
            if (state.equals("1")) {
                if (!TextUtils.isEmpty(cRrsult.getUpdateDate())) {
                    txt_head_time_sh.setVisibility(View.VISIBLE);
                    txt_uptime.setVisibility(View.VISIBLE);
                    txt_uptime.setText(cRrsult.getUpdateDate());
                }
                if (!TextUtils.isEmpty(cRrsult.getClaimAmount())) {
                    txt_head_pay_price.setVisibility(View.VISIBLE);
                    txt_pay_price.setVisibility(View.VISIBLE);
                    txt_pay_price.setText(cRrsult.getClaimAmount() + "元");
                }
                if (!TextUtils.isEmpty(cRrsult.getClaimRate())) {
                    txt_pay_bl.setVisibility(View.VISIBLE);
                    txt_head_pay_bl.setVisibility(View.VISIBLE);
                    txt_pay_bl.setText(cRrsult.getClaimRate() + "倍");
                }

                if (!TextUtils.isEmpty(cRrsult.getActualLimit())) {
                    head_time.setVisibility(View.VISIBLE);
                    txt_bd_time.setVisibility(View.VISIBLE);
                    txt_bd_time.setText(cRrsult.getActualLimit());
                }

            }
            // Img holds one URL or several joined by '|'. For example "a|b|c" loads a, b and c
            // into iv1 to iv3 and shows their three frames, and any entry after the third is not
            // shown. A value without '|' is loaded into iv1 and does not change rc_img1's
            // visibility.
            String img = cRrsult.getImg();
            if (img.contains("|")) {
                // String.split takes a regular expression, so the pipe has to be escaped to be
                // matched literally.
                String[] imglist = img.split("\\|");
                for (int i = 0; i < imglist.length; i++) {
                    if (i == 0) {
                        ImageLoader.getInstance().displayImage(imglist[i], iv1);
                        rc_img1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        rc_img2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imglist[i], iv2);
                    } else if (i == 2) {
                        rc_img3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imglist[i], iv3);
                    }
                }
            } else {
                ImageLoader.getInstance().displayImage(img, iv1);
            }

        }
    }

    /**
     * xUtils routes clicks on these ids here. Each copy button copies whatever text its field
     * shows at that moment, so before setDatas runs it copies the layout's default text.
     */
    @Event({R.id.ll_left, R.id.txt_copy1, R.id.txt_copy2, R.id.txt_copy3, R.id.txt_dlaqx})
    private void onlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_copy1:
                Util.setClipboard(InsuranceDeatilsAc.this, txt_number.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_copy2:
                Util.setClipboard(InsuranceDeatilsAc.this, txt_userid.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_copy3:
                Util.setClipboard(InsuranceDeatilsAc.this, txt_bd_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;

            // Opens the in-app web page about the insurance, passing the title and page through a
            // WebBean.
            case R.id.txt_dlaqx:
                startActivity(new Intent(InsuranceDeatilsAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafety.html")));
                break;
        }
    }

    /**
     * Keys and values are paired by position: SerialNo comes from the order bean when it is set,
     * and TimeStamp is the current time in whole seconds.
     */
    private void LifeInsuranceClaimDetail() {

        Util.showDialog(getSupportFragmentManager());
        String url = "revision/LifeInsuranceClaimDetail";
        String[] key;
        key = new String[]{"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        if (orderDeatilsBean != null)
            values.add(orderDeatilsBean.getPolicySerialNo());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(url, key, values);
    }

    /**
     * Same request as LifeInsuranceClaimDetail, but sent to the TuoGuan endpoint with resultBean's
     * policy serial number.
     */
    private void LifeInsuranceTuoGuanClaimDetail() {

        Util.showDialog(getSupportFragmentManager());
        String url = "revision/LifeInsuranceTuoGuanClaimDetail";
        String[] key;
        key = new String[]{"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<String>();

        if (resultBean != null)
            values.add(resultBean.getPolicyserialno());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(url, key, values);
    }

    /**
     * bindUntilEvent ends the subscription at DESTROY, so a response that arrives after the
     * activity is gone updates no views.
     */
    public void GetHttp(String url, String[] key, List<String> values) {
        Observable.getInstance().GetHttp(url, key, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(final String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            // Gson maps the body onto ClaimDetailBean before it is drawn.
                            ClaimDetailBean bean = GsonTools.changeGsonToBean(result, ClaimDetailBean.class);
                            setDatas(bean);
                            // Posts the string "refresh" under the tag "refresh" for EventBus
                            // subscribers elsewhere in the app.
                            EventBus.getDefault().post("refresh", "refresh");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure closes the dialog and tells the user the details could not be
                        // loaded. The views keep their layout defaults.
                        Util.dismissLoading();
                        ToastUtils.showShort("获取理赔详情失败，请稍后重试");
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
