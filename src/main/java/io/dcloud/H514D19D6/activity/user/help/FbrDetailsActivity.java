/*
 * Shows one feedback record passed in the intent under "bean": the user's own text and images go
 * into a footer view of the list, and the replies fetched from "share/Feedback" fill the
 * RecyclerView. When the record has a reply, the user can rate it from 1 to 5 stars and submit the
 * rating through "FeedBackStar". The star field is shared: it is set from the stored rating or by
 * the rating listener, and read on submit. Both requests run on the IO scheduler, deliver on the
 * main thread and are bound to DESTROY. A successful rating shows a toast, closes the page and
 * posts "refreshFbr" on EventBus.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.help.adapter.FbrDeatilsAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.activity.user.help.entity.FeedbackBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GetImgSrc;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.HtmlUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.NineGridTestLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 反馈详情
 */
@ContentView(R.layout.activity_fbrdetails)
public class FbrDetailsActivity extends BaseActivity {

    @ViewInject(R.id.ratingbar)
    RatingBar ratingbar;
    @ViewInject(R.id.submit)
    TextView submit;

    @ViewInject(R.id.rl_evaluate)
    RelativeLayout rl_evaluate;
    /**
     * 标题
     */
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Holds the reply rows, plus the footer added in setFeedBackDetails.
     */
    private FbrDeatilsAdapter adapter;
    /**
     * Read from the intent in initView and dereferenced right away, so the "bean" extra must be
     * present.
     */
    private FbRecordBean fbRecordBean;
    /**
     * These three views are not injected. They are looked up in the inflated footer layout inside
     * setFeedBackDetails.
     */
    TextView tv_date;
    TextView tv_content;
    TextView tv_order;

    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    @ViewInject(R.id.txt_complete_hint)
    TextView txt_complete_hint;
    @ViewInject(R.id.tv2)
    TextView tv2;


    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new FbrDeatilsAdapter(this);
        tv_title.setText("反馈详情");
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        recycleview.setNestedScrollingEnabled(false);

        // Order matters: the adapter is created above before the footer is added to it, and the
        // footer is added before the reply request is sent.
        fbRecordBean = (FbRecordBean) getIntent().getSerializableExtra("bean");
        setFeedBackDetails(fbRecordBean);
        RelaFeedBackID(fbRecordBean.getID());
        // A hint is picked at index star - 1, so star 1 gives "不可接受" and star 5 gives "优秀". Only
        // stars 1 to 5 are valid indexes.
        List<String> evaluateHint = Arrays.asList(new String[]{"不可接受", "需改进", "一般", "良好", "优秀"});

        // An empty string or "0" means the reply has not been rated yet. Any other value must
        // parse as an integer.
        String s = fbRecordBean.getStar();
        // The rating area is made visible only when HaveReply is 1.
        if (fbRecordBean.getHaveReply() == 1) {
            rl_evaluate.setVisibility(View.VISIBLE);
            // Already rated: for example "4" becomes star 4, which shows hint index 3, "良好". The
            // bar is locked and the submit button stays hidden.
            if ((!s.equals("")) && (!s.equals("0"))) {
                star = Integer.parseInt(s);
                ratingbar.setStar(star);
                txt_hint.setText(evaluateHint.get((int) Math.ceil(star) - 1));
                ratingbar.setmClickable(false);
                txt_complete_hint.setVisibility(View.VISIBLE);
                tv2.setText("本次反馈内容评价结果");
            } else {
                // Not rated yet: the page shows 5 stars and their hint, and the bar is clickable.
                // The star field already starts at 5, so submitting without touching the bar sends
                // 5.
                ratingbar.setStar(5);
                txt_hint.setText("优秀");
                ratingbar.setmClickable(true);
                submit.setVisibility(View.VISIBLE);
                tv2.setText("请选择您对建议反馈回复的评价星级");
            }
        }

        // Fractional ratings are rounded up, so 3.5 becomes 4 and shows "良好". The listener is
        // attached even when the bar is locked.
        ratingbar.setOnRatingChangeListener(RatingCount -> {
            star = (int) Math.ceil(RatingCount);
            txt_hint.setText(evaluateHint.get((int) Math.ceil(RatingCount) - 1));
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 提交评价或返回
     */
    @Event({R.id.ll_left, R.id.submit})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.submit) {
            // Sends the record ID and the current star value as a string.
            FeedBackAdd(fbRecordBean.getID(), star + "");
        } else {
            onBackPressed();
        }
    }

    /**
     * The key array and the value list pair up by index, so the values must be added in the same
     * order as the keys.
     */
    private void RelaFeedBackID(String RelaFeedBackID) {
        Util.showDialog(getSupportFragmentManager());
        String[] keylist = {"RelaFeedBackID", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(RelaFeedBackID);
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp("share/Feedback", keylist, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String readbook) {
                        Util.dismissLoading();

                        FeedbackBean feedbackBean = GsonTools.changeGsonToBean(readbook, FeedbackBean.class);

                        List<FeedbackBean.ResultBean> list = new ArrayList<>();
                        // The adapter is updated only when ReturnCode is 1, and a missing or empty
                        // result then shows an empty list. Any other code leaves the list as it
                        // was.
                        if (feedbackBean.getReturnCode() == 1) {
                            if (feedbackBean.getResult() != null && feedbackBean.getResult().size() > 0) {
                                list.addAll(feedbackBean.getResult());
                                for (FeedbackBean.ResultBean output : list) {
                                    // Image URLs are taken from the raw body before the next loop
                                    // cuts and decodes it, so the images are kept even when the
                                    // text is shortened.
                                    List<String> listTmp = GetImgSrc.getImgSrc(output.getBody());
                                    if (listTmp != null && listTmp.size() > 0) {
                                        output.setImgList(listTmp);
                                    }
                                }

                                for (FeedbackBean.ResultBean output : list) {
                                    String bodyTmp = output.getBody();
                                    // A body with two or more '#' keeps only the text before the
                                    // first '#'. For example "a#b#c" counts 2 and becomes "a",
                                    // while "a#b" keeps the whole text. The result is then
                                    // HTML-decoded.
                                    if (countStr(bodyTmp, "#") >= 2) {
                                        bodyTmp = bodyTmp.substring(0, bodyTmp.indexOf("#"));
                                        counter = 0;
                                    }
                                    output.setBody(HtmlUtil.htmlDecode(bodyTmp));
                                }
                            }
                            adapter.setLists(list, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading dialog, so the list keeps what
                        // it showed before.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private static int counter = 0;

    /**
     * 判断一个字符串在另一个字符串中的出现次数
     *
     * @param str 用来判断的字符串
     * @param txt 用来判断的字符
     * @return 得出的个数
     */
    public static int countStr(String str, String txt) {
        // Counts non-overlapping matches by recursing on the text after each match. For "a#b#" and
        // "#", this gives 1 + countStr("b#") = 1 + 1 + countStr("") = 2. txt must not be empty,
        // because indexOf("") is 0 and the same string would be passed again each time.
        if (str.indexOf(txt) == -1) {
            return 0;
        }
        return 1 + countStr(str.substring(str.indexOf(txt) + txt.length()), txt);
    }


    /**
     * 显示反馈内容
     */
    private void setFeedBackDetails(FbRecordBean fbRecordBean) {
        // Images are taken from the raw feedback before it is decoded and shortened below.
        List<String> list = GetImgSrc.getImgSrc(fbRecordBean.getFeedback());
        // Inflated with no parent, then handed to the adapter as its footer.
        View view = View.inflate(this, R.layout.item_feedback_foot, null);
        tv_date = view.findViewById(R.id.tv_date);
        tv_content = view.findViewById(R.id.tv_content);
        tv_order = view.findViewById(R.id.tv_order);
        NineGridTestLayout nineGridTestLayout = view.findViewById(R.id.layout_nine_grid);

        // Each non-empty title ends in '#'. The text is shown only when the type ID is known.
        String problem = getProblemTitle(fbRecordBean.getTypeID());
        if (!TextUtils.isEmpty(problem)) { /**问题类型标题*/
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(problem);

        }

        // An order number replaces the title-only text with title plus number, for example "财务问题#"
        // followed by the serial. With an unknown type, only the serial is shown.
        if (!TextUtils.isEmpty(fbRecordBean.getODSerialNo())) { /**订单编号*/
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(problem + fbRecordBean.getODSerialNo());
        }

        adapter.addfooter(view);
        tv_date.setText("发送时间：" + fbRecordBean.getCreateDate());
        String con = fbRecordBean.getFeedback();
        con = HtmlUtil.htmlDecode(con);

        // Unlike the reply loop, this text is decoded first and then cut before the first '#' when
        // it holds two or more of them.
        if (countStr(con, "#") >= 2) {
            con = con.substring(0, con.indexOf("#"));
            counter = 0;
        }


        tv_content.setText(con);
        // The image grid is filled only when at least one image URL was found, and it is set not
        // to show all of them.
        if (list == null || list.size() <= 0) {
        } else {
            nineGridTestLayout.setUrlList(list);
            nineGridTestLayout.setIsShowAll(false);
        }


    }


    /**
     * Starts at 5 to match the default rating shown when the reply has not been rated.
     */
    private int star = 5;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void FeedBackAdd(String FeedBackID, String Star) {
        Util.showDialog(getSupportFragmentManager());
        String[] keylist = {"FeedBackID", "Star"};
        List<String> valueList = new ArrayList<>();
        valueList.add(FeedBackID);
        valueList.add(Star);

        GetDGHttp("FeedBackStar", keylist, valueList);
    }

    private void dispReuslt(String action, int Result, String Err, String response) {
        // The logout and expired-login codes go to the login screen whatever the action was.
        if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(FbrDetailsActivity.this, Result);
        } else {
            // For FeedBackStar the server's Err text is always shown. Only Result 1 closes the
            // page and posts an empty "refreshFbr" event so that subscribers can reload.
            if (action.equals("FeedBackStar")) {
                ToastUtils.showShort(Err);
                if (Result == 1) {
                    onBackPressed();
                    EventBus.getDefault().post("", "refreshFbr");
                }
            }
        }
    }


    public void GetDGHttp(final String action, final String[] keylist, final List<String> valueList) {
        Observable.getInstance().GetHttpDG(action, keylist, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response != null && !TextUtils.isEmpty(response)) {
                            try {
                                String Err = "";
                                // When the response has no Result key, Result stays 1 and Err
                                // stays empty, so it is handled as a success with an empty toast.
                                int Result = 1;
                                JSONObject json = new JSONObject(response);
                                if (!json.isNull("Result")) {
                                    Result = json.getInt("Result");
                                    // When Result is present but Err is missing, getString throws,
                                    // and the catch below skips dispReuslt.
                                    Err = json.getString("Err");
                                }

                                dispReuslt(action, Result, Err, response);
                            } catch (Exception e) {
                                e.printStackTrace();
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


    /**
     * Maps string type IDs to labels that end in '#'. For example "8" gives "财务问题#". An unlisted
     * ID returns an empty string, and a null ID throws.
     */
    private String getProblemTitle(String typeID) {
        String typeString = "";
        if (typeID.equals("14")) {
            typeString = "仲裁判决不满意#";
        } else if (typeID.equals("10")) {
            typeString = "游戏账号被封#";
        } else if (typeID.equals("7")) {
            typeString = "建议或意见#";
        } else if (typeID.equals("3")) {
            typeString = "软件使用问题#";
        } else if (typeID.equals("8")) {
            typeString = "财务问题#";
        } else if (typeID.equals("2")) {
            typeString = "投诉在线客服#";
        } else if (typeID.equals("15")) {
            typeString = "投诉接单者#";
        } else if (typeID.equals("16")) {
            typeString = "投诉发单者#";
        } else if (typeID.equals("4")) {
            typeString = "申诉解封#";
        } else if (typeID.equals("17")) {
            typeString = "其它类型#";
        }
        return typeString;
    }

}
