/*
 * Shows a dialog-style screen for a received share code and picks its layout from the integer
 * "type" extra: a plain notice (-1), an order search code (2), a shop item (3), an AcceptUserBean
 * profile (4), an activity banner (5) or, for any other value, an order. onCreate stores per-type
 * state in fields, and the click handler reads that state to decide where the confirm button goes.
 * Types 3 and 4 use their own cards and buttons, while the others share the rl1 dialog with
 * tv_paste1 and tv_cancel1. For the shop card, a delayed RxJava signal becomes a main-thread
 * message on mHandler that fades in rl_item. getLevelOrderCheck and getLevelOrderDetail chain two
 * HTTP calls, keeping the loading dialog up until the order detail arrives and then replacing this
 * screen with OrderDetails.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gcssloop.widget.RCRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shareorder)
public class ShareOrderActivity extends AppCompatActivity {
    private String TAG = ShareOrderActivity.class.getSimpleName();
    @ViewInject(R.id.tv_paste1)
    TextView tv_paste1;

    @ViewInject(R.id.tv_cancel1)
    TextView tv_cancel1;

    @ViewInject(R.id.tv_content1)
    TextView tv_content1;


    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;

    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;

    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;

    @ViewInject(R.id.tv_accept_name)
    TextView tv_accept_name;

    @ViewInject(R.id.tv_accept_level)
    TextView tv_accept_level;

    @ViewInject(R.id.tv_accept_num)
    TextView tv_accept_num;

    @ViewInject(R.id.iv_accept_user)
    ImageView iv_accept_user;

    @ViewInject(R.id.iv_top1)
    ImageView iv_top1;

    @ViewInject(R.id.iv_top)
    ImageView iv_top;

    @ViewInject(R.id.iv_act)
    ImageView iv_act;

    @ViewInject(R.id.tv_title1)
    TextView tv_title1;

    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;
    @ViewInject(R.id.item)
    RelativeLayout item;

    @ViewInject(R.id.rl_shop)
    RCRelativeLayout rl_shop;

    @ViewInject(R.id.rl_accept)
    RCRelativeLayout rl_accept;

    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    /**
     * Filled only for type 2 from the "&"-separated content, then passed unchanged to
     * SimilarOrderActvity.
     */
    String SearchTxt = "";
    String GameID = "";
    String IsPub = "";
    private String SourceOrder = "";
    private String content;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Holds the "type" extra; the shop branch in onCreate declares a local of the same name, which
     * shadows this field only inside that branch.
     */
    private int type;
    private int ProductID;
    private int MallID;
    private AcceptUserBean resultBean;
    private String actTitle;
    /**
     * Starts empty, so a type 5 share whose Result could not be parsed skips the web-page branch
     * when tv_paste1 is tapped.
     */
    private String actUr="";
    private String Title;
    private int IsBuy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Util.setStatusBar(this, false, false);//沉浸式状态栏
        Util.setStatusTextColor(true, this);
        x.view().inject(this);
        // The -1 default applies when the extra is missing, so a launch without "type" shows the
        // one-button notice.
        type = getIntent().getIntExtra("type", -1);
        if (getIntent().getStringExtra("content") != null) {
            content = getIntent().getStringExtra("content");
        }
        // With the cancel button gone, tv_paste1 is the only way out, and the click handler just
        // closes the screen for this type.
        if (type == -1) {
            tv_title1.setText("提示");
            tv_paste1.setText("确定");
            tv_cancel1.setVisibility(View.GONE);
        } else if (type == 2) {
            // Type 2 needs a non-null "content" of the form search&GameID&IsPub&SourceOrder.
            // Segments from index 3 on all write SourceOrder, so the last one wins. For example,
            // "abc&12&1&S01" gives SearchTxt "abc", GameID "12", IsPub "1" and SourceOrder "S01".
            // A missing or empty IsPub opens the search with IsPub 1, SimilarOrderActvity's default.
            String[] spilt = content.split("&");
            for (int i = 0; i < spilt.length; i++) {
                if (i == 0) {
                    SearchTxt = spilt[i];
                } else if (i == 1) {
                    GameID = spilt[i];
                } else if (i == 2) {
                    IsPub = spilt[i];
                } else {
                    SourceOrder = spilt[i];
                }
            }
            tv_content1.setText(getIntent().getStringExtra("Message"));
            tv_title1.setText("打开分享口令");
            tv_paste1.setText("查看详情");
            // Returning here skips the final setText, so tv_content1 keeps the "Message" extra
            // rather than the raw content string.
            return;
        } else if (type == 3) {//购物分享
            rl1.setVisibility(View.GONE);
            rl_shop.setVisibility(View.VISIBLE);
            // The extra must be present, because bean is dereferenced at once; the shop card then
            // replaces the rl1 dialog.
            ShopDetailBean.ResultBean bean = (ShopDetailBean.ResultBean) getIntent().getSerializableExtra("ShopDetailBean");
            ProductID = bean.getId();
            MallID = bean.getId();
            ImageLoader.getInstance().displayImage(bean.getImg(), iv_top);
            tv_shop_title.setText(bean.getTitle());
            int type = bean.getType();
            tv_shop_price.setText(bean.getPrice());
            // A bean type of 1 shows the cumulative sales count; any other type shows the view
            // count.
            tv_shop_num.setText(type == 1 ? "累计销量  " + bean.getSalesvolume() : "浏览次数  " + bean.getViews());
            // rl_item is revealed only after the 400 ms delay in startAnim, not in this method.
            startAnim();
            return;
        } else if (type == 4) {//代练分享
            rl_accept.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            resultBean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
            // The result list must hold at least one entry, because only the first one is shown.
            AcceptUserBean.ResultBean bean = resultBean.getResult().get(0);
            ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_accept_user);
            ImageLoader.getInstance().displayImage(bean.getImgUrl(), iv_top1);
            tv_accept_name.setText(bean.getNickName());
            int powerLevel = bean.getPowerLevel();
            // For example, powerLevel 2 yields the game name, two spaces and the intermediate
            // label; values outside 1 to 3 get the same label as 1.
            String level = bean.getGame() + "  " + (powerLevel == 1 ? "初级代练" : powerLevel == 2 ? "中级代练" : powerLevel == 3 ? "高级代练" : "初级代练");
            tv_accept_level.setText(level);
            tv_accept_num.setText("" + bean.getAcceptCount());
            return;
        } else if (type == 5) {//活动分享
            String result = getIntent().getStringExtra("Result");
            // Without an "&" the dialog keeps its layout defaults and actUr stays empty; either
            // way execution reaches the final setText below.
            if (!TextUtils.isEmpty(result) && result.contains("&")) {
                String[] split = result.split("&");
                // Segment 0 is the page address, segment 1 the image address and the optional
                // segment 2 the page title, which defaults to empty.
                actTitle = split.length > 2 ? split[2] : "";
                actUr = split[0];
                String imgUr = split[1];
                // Anything before the first "http" is dropped; if "http" does not occur, indexOf
                // gives -1, the max clamps it to 0 and the whole segment is kept.
                imgUr = imgUr.substring(Math.max(imgUr.indexOf("http"), 0), imgUr.length());
                LogUtil.e("imgUr:" + imgUr);
                tv_cancel1.setVisibility(View.VISIBLE);//分享的活动图
                iv_act.setVisibility(View.VISIBLE);
                tv_cancel1.setText("取消");
                tv_content1.setVisibility(View.GONE);
                tv_title1.setText("打开活动分享口令");
                tv_paste1.setText("查看详情");
                // The banner takes the screen width minus 60 dp at a 3:1 ratio; on a 1080 px
                // screen where 60 dp is 180 px, it is 900 by 300 px.
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int margin = Util.dip2px(this, 60);
                int screenW = screenWidth - margin;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, screenW / 3);
                iv_act.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(imgUr, iv_act);
            }
        } else {//订单分享
            // This bean is what tv_paste1 later hands to OrderDetails.
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        // Reached only by type -1, type 5 and the order branch, because types 2, 3 and 4 return
        // early; type 5 has already hidden this view.
        tv_content1.setText(content);
    }

    private void startAnim() {
        // delay emits on RxJava's computation scheduler, not the main thread, so onNext only posts
        // a message and mHandler changes the views.
        Observable.just("")
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued reveal message so that it is not handled after the activity is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    @Event(
            value = {R.id.tv_paste1, R.id.tv_cancel1, R.id.rl_item, R.id.item, R.id.tv_shop_paste, R.id.tv_shop_cencel, R.id.tv_accept_cencel, R.id.tv_accept_paste})//需要监听的控件id
    private void shareOrderOnlick(View v) {
        // Tapping the background (rl_item or item) or any cancel button closes the screen; none of
        // these ids match the branches below, so nothing else runs.
        if (v.getId() == R.id.rl_item || v.getId() == R.id.item || v.getId() == R.id.tv_cancel1 || v.getId() == R.id.tv_shop_cencel || v.getId() == R.id.tv_accept_cencel) {
            finish();
        }
        // The shop and accept confirm buttons act only for types 3 and 4; for any other type the
        // tap does nothing.
        if (v.getId() == R.id.tv_shop_paste || v.getId() == R.id.tv_accept_paste) {//跳转分享的购物或者代练
            if (type == 3) {//shopAct
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductID).putExtra("CategoryID", MallID));
                finish();
            } else if (type == 4) {//AcceptanceCodeListAc
                startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("bean", resultBean));
                finish();
            }
        } else {
            if (v.getId() == R.id.tv_paste1) {
                if (type == -1) {
                    finish();
                } else if (type == 2) {
                    // IsPub must be empty or numeric, since Integer.parseInt throws
                    // NumberFormatException on any other text.
                    startActivity(new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchTxt).putExtra("GameID", "" + GameID).putExtra("IsPub", TextUtils.isEmpty(IsPub) ? 1 : Integer.parseInt(IsPub)).putExtra("SourceOrder", SourceOrder));
                } else if (type == 4) {//AcceptanceCodeListAc
                    startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("bean", resultBean));
                } else if (type == 5 && !TextUtils.isEmpty(actUr)) {//活动
                    // Needs a non-empty actUr; otherwise a type 5 share falls through to the
                    // OrderDetails branch.
                    startActivity(new Intent(ShareOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(actTitle, actUr)));
                } else startActivity(new Intent(this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                // Every tv_paste1 path closes this screen after starting its target, so the share
                // dialog does not remain on the back stack.
                finish();
            }
        }
    }

    /**
     * The handler is created with the activity on the main thread and binds to that looper, so
     * handleMessage may touch views.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.e("开始显示动画");
                // The appear animation and the 20% translucent background are applied before
                // rl_item becomes visible, so the card fades in over a dimmed backdrop.
                rl_item.setAnimation(AnimationUtil.appearAniation());
                rl_item.setBackgroundColor(ContextCompat.getColor(ShareOrderActivity.this, R.color.transparent_20));
                rl_item.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Shows the loading dialog and asks the server whether the order is still current, sending its
     * serial number and stamp; Result 1 continues to getLevelOrderDetail with the dialog still
     * open, and any other value closes it and shows the order-changed hint.
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean bean) {
        Util.showDialog(getSupportFragmentManager());
        //判断接口
        Http.LevelOrderCheck(bean.getSerialNo(),
                bean.getStamp() + "", new Callback.CommonCallback<String>() {
                    // xUtils calls onSuccess or onError first and onFinished last, so these fields
                    // carry the outcome to onFinished, where the work is done.
                    boolean hasError = false;
                    String result = null;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Setting hasError stops onFinished from acting, and the loading dialog is
                        // closed here because the success path will not do so.
                        hasError = true;
                        Util.dismissLoading();
                        if (ex instanceof HttpException) { // 网络错误
                            HttpException httpEx = (HttpException) ex;
                            httpEx.getCode();
                            httpEx.getMessage();
                            httpEx.getResult();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // Only Result 1 keeps the loading dialog open, since
                                    // getLevelOrderDetail closes it when its own request finishes.
                                    if (object.getInt("Result") == 1) {
                                        getLevelOrderDetail(bean.getSerialNo(), 2);
                                    } else {
                                        Util.dismissLoading();
                                        ToastUtils.showShort(R.string.hint_order_change);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the order detail for SerialNo with the given isPublish flag, then swaps this screen
     * for OrderDetails with the parsed bean.
     */
    private void getLevelOrderDetail(String SerialNo, int isPublish) {
        //接口
        Http.LevelOrderDetail(SerialNo, isPublish, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closing the loading dialog here covers both the success and the failure path of
                // this request.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        // finish() only schedules the close, so the startActivity below still runs
                        // from this context.
                        finish();
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        startActivity(new Intent(ShareOrderActivity.this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
