/*
 * Runs a three-step claim form. Step 1 collects a date range, a reason and up to three
 * screenshots. Step 2 loads the user's real-name data and collects the card number, the issuing
 * bank and the card's region. Step 3 shows a read-only summary once the server accepts the claim.
 * SCHEDULE and setCurrentSchedule choose the visible panel, and the bottom button checks the
 * current step before moving on. Each screenshot goes from PhotoPresenters to success, then to
 * GetSTS, ossUpload and finally MyHandler, which stores the public URL in upImgulr1..3 on the main
 * thread. Serial numbers come from the order extra when it was passed, otherwise from the policy
 * extra.
 */
package io.dcloud.H514D19D6.activity.order.Insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.RealUserBean;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.CityHelper;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.CityDialog;
import io.dcloud.H514D19D6.wight.DropAnim;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请理赔
 * **/
@ContentView(R.layout.actiivty_insurance_apply)
public class InsuranceApplyAc extends BaseActivity implements IPhotoView {
    @ViewInject(R.id.txt_real_name)
    TextView txt_real_name;
    @ViewInject(R.id.txt_sfz)
    TextView txt_sfz;
    @ViewInject(R.id.txt_userid)
    TextView txt_userid;
    @ViewInject(R.id.bg_seq1)
    View bg_seq1;
    @ViewInject(R.id.bg_seq2)
    View bg_seq2;
    @ViewInject(R.id.txt_seq_number1)
    TextView txt_seq_number1;
    @ViewInject(R.id.txt_seq_number2)
    TextView txt_seq_number2;
    @ViewInject(R.id.txt_sqe1)
    TextView txt_sqe1;
    @ViewInject(R.id.txt_sqe2)
    TextView txt_sqe2;
    @ViewInject(R.id.ll_speed1)
    LinearLayout ll_speed1;
    @ViewInject(R.id.ll_speed2)
    LinearLayout ll_speed2;
    @ViewInject(R.id.ll_speed3)
    LinearLayout ll_speed3;

    @ViewInject(R.id.txt_start_time) TextView txt_start_time;
    @ViewInject(R.id.txt_end_time) TextView txt_end_time;
    /**
     * Holds 1 or 2 while the bottom button is in use. Step 3 is shown by calling
     * setCurrentSchedule(3) directly and hides the button, so this field stays at 2 after a
     * successful claim.
     */
    private int SCHEDULE;//当前步骤
    /**
     * 1 means the open date picker edits the start date and 2 the end date. txt_submit reads this
     * to decide which label receives the chosen date.
     */
    private int pickerType = 1;
    /**
     * Months here are 1-based, unlike DatePicker's 0-based months. checkImg names the photo slot
     * (1, 2 or 3) that the next photo result and its upload belong to.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay, checkImg = 1;
    @ViewInject(R.id.rl_datepicker) RelativeLayout rl_datepicker;
    @ViewInject(R.id.datepicker) DatePicker datepicker;
    @ViewInject(R.id.mask) View mask;
    @ViewInject(R.id.bottom) TextView bottom;
    @ViewInject(R.id.tv_title) TextView tv_title;
    /**
     * True while the date panel is closed. showPicker sets it to the opposite of its argument, so
     * a second tap on a date label closes the panel instead of reopening it.
     */
    boolean ShowPicker = true;
    /**
     * Filled from the "bean" extra; every later read prefers it and falls back to resultBean from
     * "bean1" when it is null.
     */
    private OrderDeatilsBean orderDeatilsBean;//我的订单数据
    private MyInsuranceDetailsBean.ResultBean resultBean;//我的保单数据
    //保单详情
    @ViewInject(R.id.bg_seq3)
    View bg_seq3;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.txt_seq_number3) TextView txt_seq_number3;
    @ViewInject(R.id.txt_sqe3) TextView txt_sqe3;
    @ViewInject(R.id.txt_number) TextView txt_number; //保单编号
    @ViewInject(R.id.txt_head) TextView txt_head;
    @ViewInject(R.id.txt_copy2) TextView txt_copy2;
    @ViewInject(R.id.txt_bd_sn) TextView txt_bd_sn; //扶持保单编号
    @ViewInject(R.id.txt_bd_price) TextView txt_bd_price; //保额
    @ViewInject(R.id.txt_strartime) TextView txt_strartime; //理赔有效期开始时间
    @ViewInject(R.id.txt_endtime) TextView txt_endtime; //理赔有效期结束时间
    @ViewInject(R.id.txt_reason) TextView txt_reason; //理赔原因
    //上传照片裁正图框
    @ViewInject(R.id.iv_photo1) ImageView iv_photo1;
    @ViewInject(R.id.iv_photo2) ImageView iv_photo2;
    @ViewInject(R.id.iv_photo3) ImageView iv_photo3;
    private PhotoPresenters photopresenters;
    //申请理赔书
    @ViewInject(R.id.et_reason) EditText et_reason;
    @ViewInject(R.id.iv_check) ImageView iv_check;
    //下一步
    @ViewInject(R.id.txt_QCellCore) TextView txt_QCellCore;
    @ViewInject(R.id.txt_bank_place) TextView txt_bank_place;
    @ViewInject(R.id.et_bankacc) EditText et_bankacc;
    /**
     * Parallel lists read from two string-array resources: the bank at index i in bankNameList has
     * the ID at index i in bankIDList. Both stay null until step 2 loads them.
     */
    private List<String> bankNameList,bankIDList;
    /**
     * ProvinceList is filled once when step 2 starts. MunicipalList is cleared and refilled each
     * time a province is chosen.
     */
    private List<SortCityBean> ProvinceList,MunicipalList;
    /**
     * Kept as a field so that loadCityData(2) can hand the grouped cities to the dialog that is
     * already open.
     */
    CityDialog dialog;
    /**
     * Rebuilt from fresh temporary credentials in GetSTS before every upload; ossUpload needs it
     * to be set.
     */
    private OSSClient oss;
    /**
     * Created during construction on the main thread, so messages posted from OSS upload callbacks
     * are handled on the main thread.
     */
    private Handler mHandler = new MyHandler();
    /**
     * An empty string means that slot has no finished upload. Slot 1 is required before leaving
     * step 1; slots 2 and 3 are optional.
     */
    private String upImgulr1 = "", upImgulr2 = "", upImgulr3 = "";
    /**
     * Collects every upload started on this screen so onDestroy can cancel them.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Index of the last chosen bank, used to preselect that row when the bank picker is opened
     * again.
     */
    private int options = 0;//选中的银行下标
    /**
     * Each stays empty until the user picks a bank, a province and a city; step 2 refuses to
     * submit while any of them is empty.
     */
    private String BankID="",ProvinceCode="",CityCode="";
    /**
     * State of the authorization checkbox, toggled by ll_check and required before the claim is
     * sent.
     */
    private boolean checkHint = false;
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请理赔");
        photopresenters = new PhotoPresenters(this);
        if (getIntent().getSerializableExtra("bean") != null) {//订单详情
            orderDeatilsBean =(OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        if (getIntent().getSerializableExtra("bean1") != null) {//保单列表
            resultBean =(MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
        }
        SCHEDULE = 1;
        setCurrentSchedule(SCHEDULE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setCurrentSchedule(int schedule) {
        switch (schedule){
            case 1:
                ll_speed1.setVisibility(View.VISIBLE);
                // Entering step 1 resets both the start and end fields to today, so each date
                // picker first opens on today's date.
                Calendar calendar = Calendar.getInstance();
                startYear = calendar.get(Calendar.YEAR);
                // Calendar months are 0-based, so adding 1 stores March as 3.
                startMonth = calendar.get(Calendar.MONTH) + 1;
                startDay = calendar.get(Calendar.DAY_OF_MONTH);
                endYear = startYear;
                endMonth = startMonth;
                endDay = startDay;
                bottom.setText("下一步");
                setSerialNumber(1);
                break;
            case 2:
                ll_speed1.setVisibility(View.GONE);
                ll_speed2.setVisibility(View.VISIBLE);
                // New empty lists are made each time step 2 is entered. loadCityData(1) then
                // appends the grouped provinces once its background work finishes.
                ProvinceList =new ArrayList<>();
                MunicipalList = new ArrayList<>();
                //银行Id
                String[] strings_bank = getResources().getStringArray(R.array.insurance_bank_names);
                // Arrays.asList returns fixed-size lists backed by the resource arrays. They are
                // only read by index.
                bankNameList = Arrays.asList(strings_bank);
                String[] strings_bank_id = getResources().getStringArray(R.array.insurance_bank_id);
                bankIDList = Arrays.asList(strings_bank_id);
                bottom.setText("提交审核");
                // The province load and the real-name request both start here, so the step-2 panel
                // fills in as their results arrive.
                loadCityData(1);
                setSerialNumber(2);
                LifeInsuranceIDCard();
                break;
            case 3:
                ll_speed2.setVisibility(View.GONE);
                ll_speed3.setVisibility(View.VISIBLE);
                setSerialNumber(3);
                // Hiding the bottom button makes step 3 the end of the button-driven flow.
                bottom.setVisibility(View.GONE);
                // The summary shows the remote URLs that finished uploading, not the local
                // previews. Slots without a URL leave iv1..3 as they were.
                if (!TextUtils.isEmpty(upImgulr1)) {
                    ImageLoader.getInstance().displayImage(upImgulr1, iv1);
                }
                if (!TextUtils.isEmpty(upImgulr2)) {
                    ImageLoader.getInstance().displayImage(upImgulr2, iv2);
                }
                if (!TextUtils.isEmpty(upImgulr3)) {
                    ImageLoader.getInstance().displayImage(upImgulr3, iv3);
                }
                // The summary uses the stored date fields, which are the same values
                // LifeInsuranceClaim sent.
                txt_strartime.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                txt_endtime.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                txt_reason.setText(et_reason.getText().toString());
                // This value and the ones below take the order's field when an order extra was
                // passed, otherwise the policy's field.
                txt_number.setText(orderDeatilsBean!=null?orderDeatilsBean.getSerialNo():resultBean.getSerialno());
                if (orderDeatilsBean!=null) {
                    txt_userid.setText("" + orderDeatilsBean.getAcceptUID());
                }else {
                    txt_userid.setVisibility(View.GONE);
                    txt_head.setVisibility(View.GONE);
                    txt_copy2.setVisibility(View.GONE);
                }
                txt_bd_sn.setText(orderDeatilsBean!=null?orderDeatilsBean.getPolicySerialNo():resultBean.getPolicyserialno());
                // Builds the amount text as the insured amount followed by the maximum payout in
                // parentheses.
                txt_bd_price.setText(orderDeatilsBean!=null?orderDeatilsBean.getInsurance()+"(最高赔付"+orderDeatilsBean.getMaxClaimAmount()+"元)":resultBean.getInsurance()+"(最高赔付"+resultBean.getMaxclaimamount()+"元)");
                break;
        }
    }

    /**
     * A single click handler that xUtils registers for every listed view ID. It dispatches on
     * view.getId(), and its bottom branch acts differently for each SCHEDULE value.
     */
    @Event({R.id.ll_left, R.id.rl_upphoto1, R.id.rl_upphoto2,R.id.rl_upphoto3, R.id.txt_start_time, R.id.txt_end_time,R.id.txt_cencel, R.id.txt_submit,R.id.txt_copy1,R.id.txt_copy2,R.id.txt_copy3,
            R.id.mask, R.id.bottom,R.id.txt_dlaqx, R.id.txt_QCellCore, R.id.txt_bank_place,R.id.ll_check})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_upphoto1:
                // checkImg is set before the photo flow starts, so success() later knows which
                // preview and which URL slot to use. The two branches below do the same for slots
                // 2 and 3.
                checkImg = 1;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_upphoto2:
                checkImg = 2;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
            case R.id.rl_upphoto3:
                checkImg = 3;
                if (photopresenters != null) {
                    photopresenters.startPhoto();
                }
                break;
            case R.id.ll_check://勾选授权框
                checkHint = !checkHint;
                iv_check.setImageResource(checkHint? R.mipmap.icon_check_blue: R.mipmap.icon_uncheck_gray);
                break;
            case R.id.bottom://下一步
                // Step 1 compares the labels with their placeholder text, because a label changes
                // only when a date is confirmed with txt_submit.
                if (SCHEDULE==1) {
                    String startTime = txt_start_time.getText().toString();
                    String endTime = txt_end_time.getText().toString();
                    if (startTime.equals("请选择开始时间")) {
                        ToastUtils.showShort("请选择开始时间");
                        return;
                    }
                    if (endTime.equals("请选择结束时间")) {
                        ToastUtils.showShort("请选择结束时间");
                        return;
                    }
                    if (TextUtils.isEmpty(et_reason.getText())) {
                        ToastUtils.showShort("请输入您的理赔原因");
                        return;
                    }
                    // An upload still running or one that failed leaves upImgulr1 empty. This
                    // check therefore also blocks step 2 until slot 1's upload has finished.
                    if (TextUtils.isEmpty(upImgulr1)) {
                        ToastUtils.showShort("请上传至少一张封号提示截图");
                        return;
                    }
                    SCHEDULE = 2;
                    setCurrentSchedule(SCHEDULE);
                }else if (SCHEDULE==2){
                    // Step 2 checks the card number, the bank, both region codes and the
                    // authorization box in that order. It shows only the first thing that is
                    // missing.
                    if (TextUtils.isEmpty(et_bankacc.getText())) {
                        ToastUtils.showShort("请输入银行卡卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(BankID)) {
                        ToastUtils.showShort("请选择发卡银行");
                        return;
                    }
                    if (TextUtils.isEmpty(ProvinceCode)||TextUtils.isEmpty(CityCode)) {
                        ToastUtils.showShort("请选择发卡所在地区");
                        return;
                    }
                    if (!checkHint) {
                        ToastUtils.showShort("请勾选同意授权后在进行提交");
                        return;
                    }
                    // Sends the claim. Only a ReturnCode of 1 in PostHttp moves the screen to step
                    // 3.
                    LifeInsuranceClaim();
                }
                break;
            case R.id.mask:
            case R.id.txt_cencel:
                // Cancel and a tap on the mask only hide the panel. The stored date fields have
                // already followed the wheel through onDateChanged, while the label keeps its
                // previous text.
                showPicker(false);
                break;
            case R.id.txt_submit:
                showPicker(false);
                // Confirm copies the stored fields of the date being edited into its label, in the
                // same year-month-day form that step 3 uses.
                if (pickerType == 1) {
                    txt_start_time.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                } else {
                    txt_end_time.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                }
                break;
            case R.id.txt_start_time:
                if (ShowPicker){
                    pickerType = 1;
                    // init takes a 0-based month, so 1 is subtracted. The listener converts back,
                    // so monthOfYear 2 is stored as 3.
                    datepicker.init(startYear, startMonth - 1, startDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            startYear = year;
                            startMonth = monthOfYear + 1;
                            startDay = dayOfMonth;
                        }
                    });
                    showPicker(true);
                }else{
                    // Reached when the panel is already open (ShowPicker is false), so the tap
                    // closes it.
                    showPicker(false);
                }
                break;
            case R.id.txt_end_time:
                if (ShowPicker){
                    pickerType = 2;
                    // Same flow as the start date, but it reads and writes the end fields and sets
                    // pickerType 2 for txt_submit.
                    datepicker.init(endYear, endMonth - 1, endDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            endYear = year;
                            endMonth = monthOfYear + 1;
                            endDay = dayOfMonth;
                        }
                    });
                    showPicker(true);
                }else{
                    showPicker(false);
                }
                break;
            case R.id.txt_dlaqx://代练安全险
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafety.html")));
                break;
            case R.id.txt_QCellCore://选择地区
                showCityDialogPop();
                break;
            case R.id.txt_bank_place://选择银行
                // bankNameList is only loaded in step 2, so before that a tap here does nothing.
                if (bankNameList!=null) {
                    initOptionPicker(bankNameList);
                }

                break;
            case R.id.txt_copy1:
                // Each copy button puts the current text of its summary field on the clipboard.
                Util.setClipboard(this, txt_number.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_copy2:
                Util.setClipboard(this, txt_userid.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_copy3:
                Util.setClipboard(this, txt_bd_price.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
        }
    }


    /**
     * Colors the progress bar. Steps up to and including the given one get the theme blue with
     * white numbers and dark labels; later steps get the pale colors. Values other than 1 to 3
     * change nothing.
     */
    private void setSerialNumber(int schedule) {
        switch (schedule) {
            case 1:
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(Color.parseColor("#C6DBFF"));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_seq_number2.setTextColor(Color.parseColor("#93AFDD"));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this,R.color.color_999));
                txt_sqe3.setTextColor(ContextCompat.getColor(this,R.color.color_999));
                break;
            case 2:
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this,R.color.color_999));
                break;
            case 3:
                bg_seq3.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_new_blue));
                txt_seq_number3.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this,R.color.white));
                txt_sqe1.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this,R.color.color_333));
                break;
        }
    }

    /**
     * Shows or hides the date panel and its mask with animations. ShowPicker is updated first, so
     * the next tap on a date label does the opposite.
     */
    private void showPicker(boolean isShow) {
        ShowPicker = !isShow;
        if (isShow) {
            rl_datepicker.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            mask.startAnimation(AnimationUtil.appearAniation());
            DropAnim.getInstance().animateOpen(rl_datepicker, 600);
        } else {
            rl_datepicker.setVisibility(View.GONE);
            DropAnim.getInstance().animateClose(rl_datepicker);
            mask.setVisibility(View.GONE);
            mask.startAnimation(AnimationUtil.disappearAniation());
        }
    }

    //获取阿里云请求临时token
    private void GetSTS(String filepath,int checkImg) {
        // Opens the loading dialog; onError or MyHandler closes it. checkImg is passed on as a
        // parameter, so a later tap on another slot cannot redirect this upload's result.
        Util.showDialog(getSupportFragmentManager());
        Http.GetSTS(new Callback.CommonCallback<String>() {
            // State shared by the callbacks: onSuccess stores the body, onError sets hasError, and
            // onFinished, which xUtils runs last, acts on both.
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                // Other exception types show no toast but still reach sendUploadFailed, so the
                // slot is cleared in every error case.
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                sendUploadFailed(checkImg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after onSuccess has stored the body, and only when onError did not fire.
                // The JSON must carry AccessKeyId, AccessKeySecret and SecurityToken; a missing
                // key throws JSONException, which is reported as an upload failure.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                                object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setIpWithHeader(io.dcloud.H514D19D6.utils.Constants.OSS_HOST);
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // A new client is built for each upload because the credentials are
                        // fetched for each upload. The endpoint, the host header and the limits
                        // above are the same each time.
                        oss = new OSSClient(MyApplication.getInstance(), io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT, credentialProvider, conf);
                        // The upload is chained here so that it runs only once a client built from
                        // valid credentials exists.
                        ossUpload(filepath,checkImg);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                        sendUploadFailed(checkImg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendUploadFailed(checkImg);
                    }
                }
            }
        });
    }

    /**
     * Reports a failure for the given slot as message 1002 to MyHandler. The slot is then cleared
     * and the dialog closed on the main thread, even when the call comes from an OSS worker
     * callback.
     */
    private void sendUploadFailed(int checkImg) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("checkImg", checkImg);
        message.setData(bundle);
        message.what = 1002;
        mHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Needs oss to be set by GetSTS first. The content type and the extension of the object key
     * both come from the text after the last dot in the path.
     */
    public void ossUpload(String url,int checkImg) {
        String strPath = url;
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        // The key is "Progress/", then the getNowDate() text, then a random number from 0 to 999,
        // then the extension. For a .png path with random value 417 the key ends in 417.png.
        final String objectkey = "Progress/" + TimeUtil.getNowDate() + ((int) (Math.random() * 1000)) + strPath.substring(strPath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        put.setMetadata(objectMetadata);
        //设置图片上传进度
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // asyncPutObject returns at once. Its callbacks post messages to mHandler rather than
        // touching views themselves.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The public URL is the OSS address (bucket path) plus the object key. This is the value later
                // stored in upImgulr1..3 and sent as Img.
                bundle.putString("url", io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT + "/dltfile01/" + objectkey);
                bundle.putInt("checkImg", checkImg);
                message.setData(bundle);
                message.what = 1001;
                mHandler.sendMessageDelayed(message, 0);
            }
            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                sendUploadFailed(checkImg);
            }
        });
        // Kept so onDestroy can cancel the upload if the screen closes first.
        tasks.add(task);
    }

    /**
     * 1001 stores the uploaded URL in the slot named by checkImg. 1002 clears that slot's URL,
     * re-displays its preview with an empty URI and asks for a new upload. Any slot value other than 1 or 2 maps
     * to iv_photo3.
     */
    public class MyHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://上传OSS成功
                    Util.dismissLoading();
                    String url = msg.getData().getString("url");
                    // A success for one slot leaves the other slots untouched. A second upload to
                    // the same slot replaces that slot's URL.
                    int checkPos = msg.getData().getInt("checkImg");
                    if (checkPos == 1) {
                        upImgulr1 = url;
                    } else if (checkPos == 2) {
                        upImgulr2 = url;
                    }else if (checkPos == 3) {
                        upImgulr3 = url;
                    }
                    break;
                case 1002://上传OSS失败
                    Util.dismissLoading();
                    int checkPosFail = msg.getData().getInt("checkImg");//哪一个上传
                    if (checkPosFail == 1) {
                        upImgulr1 = "";
                    } else if (checkPosFail == 2) {
                        upImgulr2 = "";
                    }else if (checkPosFail == 3) {
                        upImgulr3 = "";
                    }
                    ImageLoader.getInstance().displayImage("", checkPosFail == 1 ? iv_photo1 :  checkPosFail == 2 ? iv_photo2 : iv_photo3);
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (OSSAsyncTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }



    private void setRealUserInfo(RealUserBean bean) {
        // Only the first result entry is used. A null or empty result list leaves the name and ID
        // labels as they were.
        if (bean.getResult() != null&&bean.getResult().size()>0) {
            RealUserBean.ResultBean resultBean = bean.getResult().get(0);
            txt_real_name.setText(resultBean.getRealName());
            txt_sfz.setText(resultBean.getIDCard());
        }
    }


    //选择发卡银行
    private void initOptionPicker( List<String>  mList) {
        // A new picker is built on every tap, with the last chosen index preselected. The chosen
        // row index picks both the name and the ID from the parallel lists: row 2 shows
        // bankNameList[2] and stores bankIDList[2] as BankID.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                InsuranceApplyAc.this.options = options1;
                txt_bank_place.setText(bankNameList.get(options));
                BankID = bankIDList.get(options1);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(options, 0)
                .setBgColor(Color.parseColor("#F6F6F6"))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#72A5FF"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        // mList is bankNameList, so the row indexes line up with bankIDList.
        pvOptions.setPicker(mList);
        pvOptions.show();
    }
    //发卡所在地区
    private void showCityDialogPop() {
        // Opens only after loadCityData(1) has filled ProvinceList. A tap before that background
        // load finishes does nothing.
        if (ProvinceList.size()>0) {
            dialog = new CityDialog().build(ProvinceList).setBtnOnclickListener(new CityDialog.OnclickListener() {
                @Override
                public void btnClick(String ProvinceID, String CityID, String provinceName) {
                    if (!TextUtils.isEmpty(ProvinceID)) {
                        ProvinceCode = ProvinceID;
                        loadCityData(2);
                    }else{
                        CityCode = CityID;
                        txt_QCellCore.setText(provinceName);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * The 26 letters fix the order of the groups. A name whose pinyin initial is not one of these
     * letters ends up in no group.
     */
    private final String[] mInitials = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Groups names under A to Z headings by the first letter of their pinyin. Flag 1 groups every
     * province; flag 2 groups only the cities of the province whose code equals ProvinceCode.
     * Letters with no match are skipped, so provinces with initials B, S, B give a B group with
     * two entries in input order and an S group with one. Any other flag returns an empty list.
     */
    private List<SortCityBean> fillData(int flag, List<City> list) {
        List<SortCityBean> sortList = new ArrayList<>();
        if (flag == 1) {
            for (City city : list) {
                String pinyin = PinyinUtil.getPinYin(city.getProvinceName());
                String initials = pinyin.substring(0, 1).toUpperCase();
                // The initial is written into the City object itself, and the loop below matches
                // against it.
                city.setInitials(initials);
            }
            // Each letter scans the whole input list, so grouping takes 26 passes over it.
            for (String initials : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();//创建SortCityBean对象

                sortCityBean.setInitials(initials);//设置SortCityBean对象的标题

                List<City> _cityList = new ArrayList<>();

                for (City city : list) {
                    if (city.getInitials().equals(initials)) {
                        _cityList.add(city);//将Initials相同的city放入_cityList中
                    }
                }

                if (_cityList.size() > 0) {
                    sortCityBean.setCity(_cityList);//将_cityList赋值给SortCityBean

                    sortList.add(sortCityBean);//将SortCityBean放入sortList中
                }
            }
        }else if (flag == 2) {
            // Collects the chosen province's cities and stamps each one with its initial before
            // grouping. If no province code matches, every group is empty and an empty list is
            // returned.
            List<City.CityBean> _cityBeans = new ArrayList<>();
            for (City cityString : list) {
                if (cityString.getProvinceCode().equals(ProvinceCode)) {
                    for (City.CityBean city : cityString.getCity()) {
                        String pinyin = PinyinUtil.getPinYin(city.getCityName());
                        String initials = pinyin.substring(0, 1).toUpperCase();
                        city.setInitials(initials);
                        _cityBeans.add(city);
                    }
                }
            }
            for (String initials : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();//创建SortCityBean对象

                sortCityBean.setInitials(initials);//设置SortCityBean对象的标题

                List<City.CityBean> _cityList = new ArrayList<>();
                if (_cityBeans.size()>0) {
                    for (City.CityBean city : _cityBeans) {
                        if (city.getInitials().equals(initials)) {
                            _cityList.add(city);//将Initials相同的city放入_cityList中
                        }
                    }
                }

                if (_cityList.size() > 0) {
                    sortCityBean.setCityBeans(_cityList);//将_cityList赋值给SortCityBean

                    sortList.add(sortCityBean);//将SortCityBean放入sortList中
                }
            }
        }
        return sortList;
    }

    private void loadCityData(int flag) {
        // Reads the full city list on the calling thread, groups it with fillData on an io thread,
        // and delivers the result on the main thread. The subscription ends when the activity is
        // destroyed. If reading the list fails, the method returns without a message and no groups
        // are delivered.
        List<City> list = null;
        try {
            list = new CityHelper().getCityList(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Observable.just(list).map(new Function<List<City>, List<SortCityBean>>() {
            @Override
            public List<SortCityBean> apply(List<City> cities) {
                return fillData(flag, cities);
            }
        }).compose(this.<List<SortCityBean>>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SortCityBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SortCityBean> sortCityList) {
                // Flag 1 appends, so it needs the fresh ProvinceList made on entering step 2. Flag
                // 2 replaces the city list and hands it to the dialog opened in showCityDialogPop.
                if (flag==1) {
                    ProvinceList.addAll(sortCityList);
                }else {
                    MunicipalList.clear();
                    MunicipalList.addAll(sortCityList);
                    dialog.setStep(MunicipalList);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取实名信息
     * **/
    private void LifeInsuranceIDCard() {
        // Request type 8 sends the response through GetHttp to setRealUserInfo. TimeStamp is the
        // current time in seconds, worked out from the current date string.
        Util.showDialog(getSupportFragmentManager());
        String path = "revision/LifeInsuranceIDCard";
        String[] keys = {"UserID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + (TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())));
        GetHttp(8, path, keys, values);
    }


    /**
     * 提交理赔申请
     * **/
    private void LifeInsuranceClaim() {
        // The keys and values are matched by position. The eleven values below must be added in
        // the same order as the eleven keys.
        Util.showDialog(getSupportFragmentManager());
        String path = "revision/LifeInsuranceClaim";
        String[] keys = {"SerialNo","Img","StartDate","EndDate","Comment","ProvinceCode","CityCode","BankID","BankAcc","Stamp","TimeStamp"};
        List<String> values = new ArrayList<>();
        // The SerialNo key carries the policy serial number from whichever extra is present.
        values.add(orderDeatilsBean!=null?orderDeatilsBean.getPolicySerialNo():resultBean.getPolicyserialno());
        // Img joins the non-empty slots with "|" and has no leading separator. Slots "a", empty
        // and "c" give "a|c".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(upImgulr1)) {
            builder.append(upImgulr1);
        }
        if (!TextUtils.isEmpty(upImgulr2)) {
            builder.append(TextUtils.isEmpty(builder.toString())? upImgulr2:"|"+upImgulr2);
        }
        if (!TextUtils.isEmpty(upImgulr3)) {
            builder.append(TextUtils.isEmpty(builder.toString())? upImgulr3:"|"+upImgulr3);
        }
        values.add(builder.toString());
        // Dates are sent without zero padding, so month 3 and day 5 are sent as year-3-5.
        values.add(startYear + "-" + startMonth + "-" + startDay);
        values.add(endYear + "-" + endMonth + "-" + endDay);
        values.add(et_reason.getText().toString().trim());
        values.add(ProvinceCode);
        values.add(CityCode);
        values.add(BankID);
        values.add(Util.replaceBlank(et_bankacc.getText().toString()));
        // Stamp is the order's policy stamp, or the policy's stamp turned into text.
        values.add(orderDeatilsBean!=null?orderDeatilsBean.getPolicyStamp():(""+resultBean.getPolicystamp()));
        values.add("" + (TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())));
        // Type 6 is passed, but PostHttp treats every type the same: ReturnCode 1 shows step 3.
        PostHttp(6, path, keys, values);
    }


    //GET 请求网络
    public void GetHttp(final int type, String path, String[] keys, List<String> values) {
        // Runs the GET off the main thread, delivers the result on the main thread, and drops it
        // if the activity is destroyed. Type 8 is parsed as RealUserBean. Type 6 is ignored. Any
        // other type is parsed as BasicsBean, and its message is shown only when ReturnCode is 1.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(path, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result == null || TextUtils.isEmpty(result)) return;
                Util.dismissLoading();
                if(type==8){//实名信息
                    RealUserBean info = GsonTools.changeGsonToBean(result, RealUserBean.class);
                    if (info.getReturnCode() == 1) {
                        setRealUserInfo(info);
                    } else {
                        ToastUtils.showShort(info.getMessage());
                    }
                } else if (type!=6){//其他请求
                    BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                    if (basicsBean.getReturnCode() == 1) {
                        ToastUtils.showShort(basicsBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //POST 请求网络
    public void PostHttp(final int type, String path, String[] keys, List<String> values) {
        // Posts the keys and values as JSON, bound to the activity's lifetime. ReturnCode 1 shows
        // step 3. Any other code shows the server's message and leaves the form on step 2 so the
        // user can submit again.
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(path, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result == null || TextUtils.isEmpty(result)) return;
                Util.dismissLoading();
                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (basicsBean.getReturnCode()==1) {
                    setCurrentSchedule(3);
                } else {
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error only closes the dialog; the form stays on step 2 with its
                // entries intact.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photopresenters != null) {
            photopresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void success(final String url) {
        LoadLocalImageUtil.getInstance().displayFromSDCard(url, checkImg == 1 ? iv_photo1 : checkImg == 2 ? iv_photo2 : iv_photo3);//显示原图
        GetSTS(url,checkImg);//获取阿里云token
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }
}
