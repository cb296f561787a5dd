/*
 * Lets the user pick a reason and write an explanation for refunding an insurance order, then
 * posts the cancellation request. initView reads the order's extras, shows the price and fills a
 * fixed reason list. The click handler opens the reason dialog or, on submit, validates the input
 * before InsuranceList builds the request. GetHttp sends the request and handles the reply; on
 * success it broadcasts a refresh event and closes the screen.
 */
package io.dcloud.H514D19D6.activity.Insurance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.RevokeReasonDialog;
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

@ContentView(R.layout.actiivty_apply_refund)
public class ApplyRefundAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.txt_price)
    TextView txt_price;

    @ViewInject(R.id.txt_reason)
    TextView txt_reason;

    @ViewInject(R.id.et_comment)
    EditText et_comment;

    private String GameID;
    private String SerialNo;
    private int Status;
    private double price;
    /**
     * Position of the chosen entry in reasons, or -1 until the user picks one. It is passed back
     * into the dialog so the current choice can be shown when the dialog reopens.
     */
    private int indexs=-1;
    /**
     * Stays empty until a reason is chosen, and submit refuses to send while it is empty.
     */
    private String reason = "";
    private String comment = "";
    List<Reasons> reasons = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请退款");

        GameID = getIntent().getStringExtra("GameID");
        SerialNo = getIntent().getStringExtra("SerialNo");
        Status = getIntent().getIntExtra("Status",0);
        price = getIntent().getDoubleExtra("price",0);
        // "&yen" renders as the ¥ sign, so a price of 12.5 shows as "¥:12.5". Missing extras
        // default to 0.
        txt_price.setText(Html.fromHtml("&yen").toString()+":"+price);
        getReasons();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Appends four fixed entries whose key and value are identical; the value is what gets shown
     * and sent. Only initView calls this, once; a second call would duplicate every entry.
     */
    private void getReasons() {
        reasons.add(new Reasons("价格有点贵","价格有点贵"));
        reasons.add(new Reasons("订单选择错误","订单选择错误"));
        reasons.add(new Reasons("保障时长选择错误","保障时长选择错误"));
        reasons.add(new Reasons("暂时不需要了","暂时不需要了"));
    }

    @Event({R.id.ll_left,R.id.txt_choice,R.id.txt_submit})
    private void MyOnlick(View v){
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;

            case R.id.txt_choice:
                // The dialog receives the list and the current index. A callback with -1 is
                // ignored, so closing it without choosing keeps the previous reason.
                new RevokeReasonDialog().create(reasons,indexs).setmChooseListener(new RevokeReasonDialog.ChooseClickListener() {
                    @Override
                    public void click(int poston) {
                        if(poston==-1){
                            return;
                        }
                        indexs=poston;
                        txt_reason.setText(reasons.get(poston).getValue());
                        // The reason is read back from the TextView, so the text sent is exactly
                        // the text shown.
                        reason=txt_reason.getText().toString();
                    }
                }).show(getSupportFragmentManager(),"");
                break;

            case  R.id.txt_submit:
                // isEmpty rejects "", and the trim check also rejects whitespace-only input such
                // as "   ". Only after both pass is a chosen reason required.
                comment=et_comment.getText().toString();
                if(TextUtils.isEmpty(comment)){
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }

                if(comment.trim().length()==0){
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }

                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showShort("请填写退款说明");
                    return;
                }
                InsuranceList();
                break;

        }
    }

    private void InsuranceList() {
        Util.showDialog(getSupportFragmentManager());
        String api = "revision/InsuranceCancelApply";
        // Keys and values are parallel: the i-th value added below is sent under the i-th key, so
        // any change to this array must keep the add order in step.
        String[] strings = new String[]{"UserID", "GameID","SerialNo","Reason","Comment","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(SerialNo);
        values.add(reason);
        values.add(comment);
        // The timestamp is the current time in seconds, derived from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(api, strings, values);
    }

    public void GetHttp(String api, String[] stringList,
                        List<String> stringList2) {
        // The stream is disposed when the activity is destroyed. The request runs on the IO
        // scheduler and the callbacks run on the main thread, so views can be touched there.
        Observable.getInstance().PostJsonHttp(api, stringList, stringList2)

                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        // An empty body only closes the loading dialog. A ReturnCode of 1 means
                        // success: the server message is toasted, an event tagged "refreshttb"
                        // tells its subscribers to refresh, and the screen closes. Any other code
                        // shows the message and leaves the form open for another try.
                        if (!json.isEmpty()) {
                            BasicsBean msgBean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                            if (msgBean.getReturnCode()==1) {
                                ToastUtils.showShort(msgBean.getMessage());
                                EventBus.getDefault().post("刷新通通保详情","refreshttb");
                                onBackPressed();
                            } else {
                                ToastUtils.showShort(msgBean.getMessage());
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Failures close the loading dialog and tell the user the request failed.
                        Util.dismissLoading();
                        ToastUtils.showShort("退款申请提交失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
