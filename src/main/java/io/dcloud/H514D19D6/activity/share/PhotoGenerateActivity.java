/*
 * Builds a long poster image of order information and either shares it to a social platform or
 * saves it to the gallery. The intent extra "type" picks the content: 1 fills a single order's
 * details from a serialized bean and fetches the poster images through ShareOrderImg, while 2
 * lists up to five orders and fetches them through SameOrder. Button taps store the chosen
 * platform, check storage permissions on API 23 and above, and either capture at once or wait for
 * onActivityResult. Capture draws the ScrollView into a bitmap, then writes, compresses and shares
 * or saves it in an Rx chain that reads the stored platform.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.BitmapUtil;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.ShareUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.CenterAlignImageSpan;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.Luban;

/**
 * 分享信息长图绘制界面
 */

@ContentView(R.layout.activity_photo_generate)
public class PhotoGenerateActivity extends BaseActivity {

    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;
    @ViewInject(R.id.ll_public_details)
    LinearLayout ll_public_details;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;
    @ViewInject(R.id.ll_similar_item)
    LinearLayout ll_similar_item;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;
    @ViewInject(R.id.statusbar)
    View statusbar;
    @ViewInject(R.id.statusbar2)
    View statusbar2;

    private HomeListAdapter adapter;
    private TextView tv_empty;
    /**
     * GameID starts at 107 and is only overwritten in the single-order path, so the order-list
     * path always sends "107" to SameOrder; type holds the content mode from the intent.
     */
    private int GameID = 107, type;
    private OrderDeatilsBean orderDeatilsBean;
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private int RecordCount = 0;
    private int FilterType = 0;
    /**
     * Defaults to 1, then is replaced by the intent extra (list mode) or by the bean's IsPub
     * (detail mode) before it picks the title icon or is passed to the adapter.
     */
    private int IsPub = 1;
    private int PageIndex = 1;
    private int PageSize = 5;
    private String SearchStr = "";
    private String Sort_Str = "";
    private String Price_Str = "";
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code 0 marks a deferred share and REQUEST_CODE + 1 (that is, 1) marks a deferred
     * save, which is how onActivityResult tells them apart.
     */
    private int REQUEST_CODE = 0;
    private double maxSize = 8000.0;
    /**
     * Set by a share button before capture and read later inside the Rx chain, both to choose the
     * Luban threshold and to route the share. A save keeps whatever share button was tapped last,
     * or null if none.
     */
    private SHARE_MEDIA platform;
    private int IsPublish;

    @ViewInject(R.id.bottom)
    View bottom;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.iv_buttom)
    ImageView iv_buttom;


    private ShareUtil shareUtil;

    //动态申请6.0 读写权限临时设置
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Status bar setup runs first, then the intent extras are read, and setData runs last
        // because it fills the injected views.
        Util.setStatusBar(PhotoGenerateActivity.this, true, false);
        ImmersionBar.setStatusBarView(this, statusbar);
        ImmersionBar.setStatusBarView(this, statusbar2);
        mPermissionsChecker = new PermissionsChecker(this);
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        // A missing "type" extra defaults to 1, so the screen falls back to single-order mode,
        // which needs the "bean" extra.
        type = getIntent().getIntExtra("type", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        setData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds these six view ids to this method, so one switch on the view id handles every
     * button.
     */
    @Event({R.id.tv_cache, R.id.rl_wx, R.id.rl_wxcircle, R.id.rl_qzone, R.id.rl_qq, R.id.tv_cancel})
    private void pGenerateOnlick(View view) {
        switch (view.getId()) {
            // Saving checks permission as share() does and uses mode 2, which saves to the gallery
            // instead of sharing.
            case R.id.tv_cache:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_cache");
                if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(PhotoGenerateActivity.this, REQUEST_CODE + 1, PERMISSIONS);
                } else {
                    viewSaveToImage(getBitmapByView(scrollview), scrollview, 2);
                }
                break;
            case R.id.rl_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_wx");
                // platform must be set before share() because viewSaveToImage only reads it later,
                // on the worker thread and again in onNext.
                platform = SHARE_MEDIA.WEIXIN;
                share();
                break;
            case R.id.rl_wxcircle:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_wxcircle");
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
                break;
            case R.id.rl_qzone:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_qzone");
                platform = SHARE_MEDIA.QZONE;
                share();
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_qq");
                platform = SHARE_MEDIA.QQ;
                share();
                break;

            case R.id.tv_cancel:
                // Cancel only leaves the screen; no capture is started.
                onBackPressed();
                break;
        }
    }

    private void share() {
        // Below API 23 storage permission is granted at install time, so the capture runs
        // directly; otherwise a missing permission hands off to PermissionsActivity and the
        // capture resumes in onActivityResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(PhotoGenerateActivity.this, REQUEST_CODE, PERMISSIONS);
            } else {
                viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
            }
        } else {
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
        }
    }

    private void setData() {

        // Only the values 1 and 2 fill anything; any other type leaves both content sections
        // hidden.
        if (type == 1) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            ll_public_details.setVisibility(View.VISIBLE);
            ShareOrderImg("0", orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
            setPublicDetails(orderDeatilsBean);
        } else if (type == 2) {
            list = (List<OrderListBean.LevelOrderListBean>) getIntent().getSerializableExtra("list");
            SearchStr = getIntent().getStringExtra("SearchStr");
            IsPub = getIntent().getIntExtra("IsPub", 1);
            ll_similar_item.setVisibility(View.VISIBLE);
            // subList returns a view over the first five items, so a list of 8 orders is cut to
            // indices 0 to 4 before it is shown and captured.
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            setSimilarOrderList(list);
        }
    }

    /**
     * Maps status codes to text, picks the title icon from IsPub, and fills every detail field
     * from the bean. The GameID it copies is not used again in this mode.
     */
    private void setPublicDetails(OrderDeatilsBean orderDetails) {
        int Status = orderDetails.getStatus();
        String[] status_arr = getResources()
                .getStringArray(R.array.status_arr);

        String[] cancelstatus_arr = getResources()
                .getStringArray(R.array.cancelstatus_arr);
        // Status codes start at 10: status 12 reads status_arr[2], while status 16 reads the
        // cancel array with CancelStatus - 10, so CancelStatus 11 reads cancelstatus_arr[1].
        tv_order_state.setText(Status != 16 ? status_arr[Status - 10] :
                cancelstatus_arr[orderDetails.getCancelStatus() - 10]);
        IsPub = orderDetails.getIsPub();

        Drawable drawable = null;
        // IsPub 0, 1 and 2 each get their own icon; 3 and any other value fall to the last icon.
        if (IsPub == 0) {
            drawable = getResources().getDrawable(
                    R.mipmap.icon_nei_blue);
        } else if (IsPub == 1) {
            drawable = getResources().getDrawable(
                    R.mipmap.icon_gong_blue);
        } else if (IsPub == 2) {
            drawable = getResources().getDrawable(
                    R.mipmap.icon_you_red);
        } else {
            drawable = getResources().getDrawable(
                    R.mipmap.icon_pei_blue);
        }

        tv_ispub_title.setText(IsPub == 3 ? "订单要求" : "代练要求");

        // Integer division happens before the 1.7 scale, so a 41 px wide icon becomes 41 / 2 = 20,
        // then 20 * 1.7 = 34 px; 40 px gives the same 34.
        drawable.setBounds(0, 0,
                (int) (drawable.getMinimumWidth() / 2 * 1.7),
                (int) (drawable.getMinimumHeight() / 2 * 1.7));// 设置图片大小
        // The leading tab is a placeholder character: the span over index 0 to 1 draws the icon in
        // its place, and the space keeps the icon off the title text.
        SpannableString sp = new SpannableString("\t "
                + orderDetails.getTitle());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(
                drawable);
        sp.setSpan(imageSpan, 0, 1, 1);
        tv_order_title.setText(sp);
        GameID = orderDetails.getGameID();
        tv_price.setText(String.valueOf(orderDetails.getPrice()));

        tv_details_area.setText(new Util().DistrictTransformation(orderDetails.getGame(),
                orderDetails.getZone(), orderDetails.getServer()));
        tv_details_time_limit.setText(String.valueOf(orderDetails.getTimeLimit()));
        tv_security_price.setText(String.valueOf(orderDetails.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(orderDetails.getEnsure2()));
        tv_SerialNo.setText(getString(R.string.order_serialno, orderDetails.getSerialNo()));
        tv_release_time.setText("发布时间：" + orderDetails.getCreateDate());
        tv_creat.setText(getString(R.string.s_create,
                orderDetails.getCreateUserName()));

        tv_current_message.setText(orderDetails.getCurrInfo());
        tv_requirement.setText(orderDetails.getRequire());
        ll_details_requirement.setVisibility(TextUtils.isEmpty(orderDetails
                .getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(orderDetails.getCurrInfo())
                ? View.GONE : View.VISIBLE);

        // The information block is only made visible here, so list mode never shows it.
        rl_information.setVisibility(View.VISIBLE);
        tv_information1.setText("发布订单:" + orderDetails.getPubCount() + "单");
        tv_information2.setText("协商撤销率:" + orderDetails.getPubConsultCancel());
        tv_information3.setText("客服介入率:" + orderDetails.getPubCancel());

    }

    /**
     * Shared by countStr's recursive calls; each found occurrence adds one to it.
     */
    int counter = 0;

    /**
     * 计算str在thi中出现的次数
     *
     * @param thi
     * @param str
     */

    public int countStr(String thi, String str) {
        // Each hit bumps counter and recurses on the text after that hit; the recursive return
        // value is ignored and the field is returned instead. Starting from counter 0,
        // countStr("a,b,c", ",") recurses on "b,c" and then "c" and returns 2.
        if (thi.indexOf(str) == -1) {
            return 0;
        } else if (thi.indexOf(str) != -1) {
            counter++;
            countStr(thi.substring(thi.indexOf(str) + str.length()), str);

        }


        return counter;
    }

    /**
     * Sets up the adapter with a footer whose tv_empty text appears only when the list is empty,
     * then sets a red status bar that SameOrder's response may later replace.
     */
    private void setSimilarOrderList(List<OrderListBean.LevelOrderListBean> list) {
        adapter = new HomeListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the RecyclerView scrolls with the outer ScrollView,
        // which is the view that gets captured.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        View view = View.inflate(this, R.layout.layout_foot, null);

        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        adapter.setIsPub(IsPub);
        et_search.setText(SearchStr);
        if (list.size() > 0) {
            adapter.setLists(list, null);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.text_color_red));
        // The search text, the GameID (107 on this path) and IsPub passed in the intent decide
        // which poster images the server returns.
        SameOrder(SearchStr, GameID + "", IsPub);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This resumes the deferred share or save. platform still holds the button tapped before
        // the permission screen, and the capture runs whatever resultCode comes back.
        if (requestCode == REQUEST_CODE) {
            // Mode 1 shares to the platform stored before the permission screen opened.
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
        } else if (requestCode == REQUEST_CODE + 1) {
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 2);
        }
    }

    /**
     * ScrollView转换为bitmap
     *
     * @param scrollView
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // Static and free of activity state: the caller must pass a ScrollView that is already
        // laid out, since a zero width or zero summed height makes Bitmap.createBitmap throw.
        scrollView.setDrawingCacheEnabled(true);

        // 重点，设置DrawingCacheQuality为高质量
        scrollView.setDrawingCacheQuality(ScrollView.DRAWING_CACHE_QUALITY_HIGH);
        //设置Background为白色 解决有些机型背景默认为透明
        scrollView.setDrawingCacheBackgroundColor(Color.WHITE);
        int h = 0;
        Bitmap bitmap;
        // 获取 scrollview 实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing child heights gives the full scrollable content height, not just the visible
            // part, so the bitmap covers the whole poster.
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so children are painted white first; otherwise
            // transparent areas could turn black in the bitmap.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 指定一个view具体的宽和高，并且布局这个view
     */
    private void layoutView(View v, int width, int height) {
        // Laid out once with the given size, then measured with an exact width and at most 10000
        // px of height, then laid out again at the measured size. The height argument only affects
        // the first layout.
        v.layout(0, 0, width, height);
        // measure the child view
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        // layout the child view
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }


    /**
     * The parameter type (1 shares, 2 saves) hides the field of the same name, so every use of
     * type inside this method and its Rx callbacks means the mode, not the content mode from the
     * intent.
     */
    private void viewSaveToImage(Bitmap BitmapByView, ScrollView view, int type) {

        // Luban writes its compressed output here; mkdir creates only this one level under
        // external storage.
        final File appDir = new File(Environment.getExternalStorageDirectory(), "myQrcode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The bitmap is already drawn on the calling thread before this chain starts, and the
        // drawing cache is freed there too. The emitter only hands the bitmap on.
        view.destroyDrawingCache();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                emitter.onNext(BitmapByView);
                emitter.onComplete();
            }
        }).map(new Function<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) throws Exception {
                        FileOutputStream fos = null;
                        String ShareImgUrl = "";
                        try {
                            // When the card is not mounted the exception is caught below, so "" is
                            // returned as the path instead of an error reaching onError.
                            boolean sdCardExist = Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
                            if (!sdCardExist) {
                                throw new Exception("创建文件失败!");
                            }


                            File sdDir = null;
                            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
                            // The uncompressed PNG goes to the storage root, named by the current
                            // time in milliseconds. PNG is lossless, so the quality value 100 has
                            // no effect.
                            File file = new File(sdDir, Calendar.getInstance().getTimeInMillis() + ".png");
                            fos = new FileOutputStream(file);
                            ShareImgUrl = file.getAbsolutePath();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // flush or close can still throw here, and that would reach onError as
                            // a share or save failure.
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        }
                        return ShareImgUrl;

                    }
                }

        ).map(new Function<String, List<File>>() {
            @Override
            public List<File> apply(String list) throws Exception {
                // Luban's get() runs synchronously, which is safe because subscribeOn puts the
                // whole chain on the io scheduler. Images below the ignoreBy size in KB are kept
                // as they are: 1000 KB when the platform is QQ, 200 KB otherwise.
                return Luban.with(PhotoGenerateActivity.this)
                        .setTargetDir(appDir.toString())                        //自定义压缩文件路径
                        .ignoreBy(platform == SHARE_MEDIA.QQ ? 1000 : 200)                                  //设置大小,设置要忽略压缩的大小,单位为kb
                        .load(list)
                        .get();
            }
        })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<File> files) {

                        if (type == 1) {
                            // QQ and both WeChat targets share only the first file, while QZONE
                            // gets the whole list; any other platform value leads to no share.
                            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                shareUtil.shareFileImg(platform, files.get(0),"");
                            } else if (platform == SHARE_MEDIA.QZONE) {
                                shareUtil.shareFileImgS(platform, files,"");
                            }
                        } else {
                            // Save mode copies the first compressed file into the gallery; the
                            // files in the storage root and in myQrcode stay in place.
                            BitmapUtil.saveImageToGallery(PhotoGenerateActivity.this, files.get(0));
                            ToastUtils.showShort("保存图片成功");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("Throwable:" + e.getMessage());
                        ToastUtils.showShort(type == 1 ? "分享失败" : "保存失败");

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each URL is optional: an empty one leaves its ImageView untouched. The header is one eighth
     * of the screen width tall and the footer one half, so a 1080 px wide screen gives 135 px and
     * 540 px.
     */
    private void setImg(String url1, String url2) {

        if (!TextUtils.isEmpty(url1)) {
            LinearLayout.LayoutParams headAdparams = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().widthPixels / 8
            );
            iv_head.setLayoutParams(headAdparams);
            ImageLoader.getInstance().displayImage(url1, iv_head);
        }

        if (!TextUtils.isEmpty(url2)) {

            LinearLayout.LayoutParams buttomAdparams = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().widthPixels / 2
            );
            iv_buttom.setLayoutParams(buttomAdparams);
            ImageLoader.getInstance().displayImage(url2, iv_buttom);

            // rl_share has no final height until the next layout pass, so the listener waits for
            // it, removes itself at once so it runs only one time, and then gives the bottom view
            // the full width and rl_share's height.
            rl_share.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    rl_share.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LinearLayout.LayoutParams buttomAdparams = new LinearLayout.LayoutParams(
                            getResources().getDisplayMetrics().widthPixels,
                            rl_share.getHeight()
                    );
                    bottom.setLayoutParams(buttomAdparams);
                }
            });
        }
    }

    /**
     * 获取分享生成海报背景图
     *
     * @param isSame
     */
    public void ShareOrderImg(String isSame, String serialNo, int IsPub) {
        // A loading dialog opens here and is closed in both onError and onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.ShareOrderImg(isSame, serialNo, IsPub, new Callback.CommonCallback<String>() {
            // onSuccess only stores the body; parsing waits for onFinished, which checks hasError
            // and result first so a failed request never gets parsed.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (null != result) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Util.dismissLoading();
                // hasError makes onFinished skip parsing.
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }


            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("ReturnCode")) {
                            if (json.getString("ReturnCode").equals("1")) {
                                // Message carries a color string for the status bar.
                                // Color.parseColor throws IllegalArgumentException on a bad value;
                                // the generic catch takes it, and the images are then not loaded.
                                if (null != json.getString("Message") && !TextUtils.isEmpty(json.getString("Message")))
                                    getWindow().setStatusBarColor(Color.parseColor(json.getString("Message")));

                                if (null != json.getJSONArray("Result")) {
                                    if (json.getJSONArray("Result").length() > 0) {
                                        // Only the first Result entry is used; its "Src" and
                                        // "bottom" keys become the header and footer URLs, and a
                                        // missing key throws JSONException, which is caught below.
                                        JSONObject object = (JSONObject) json.getJSONArray("Result").get(0);
                                        String url1 = object.getString("Src");
                                        String url2 = object.getString("bottom");
                                        setImg(url1, url2);
                                    }
                                }
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取同行的订单
     *
     * @param SearchTxt
     * @param GameID
     */
    private void SameOrder(String SearchTxt,
                           String GameID, int Ispub) {

        // Unlike ShareOrderImg, this request reads "top" rather than "Src" for the header image.
        io.dcloud.H514D19D6.http.Observable.getInstance()
                .SameOrder(SearchTxt, GameID, Ispub)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // getInt throws JSONException when ReturnCode is missing, so a
                                // reply without it is only logged and nothing is applied.
                                if (json.getInt("ReturnCode") == 1) {
                                    String color = json.getString("Message");
                                    // The color is applied only if it contains "#", so an empty or
                                    // plain-text Message leaves the red status bar from
                                    // setSimilarOrderList.
                                    if (!TextUtils.isEmpty(color) && color.contains("#"))
                                        getWindow().setStatusBarColor(Color.parseColor(color));
                                    if (null != json.getJSONArray("Result")) {
                                        if (json.getJSONArray("Result").length() > 0) {
                                            JSONObject object = (JSONObject) json.getJSONArray("Result").get(0);
                                            String url1 = object.getString("top");
                                            String url2 = object.getString("bottom");

                                            setImg(url1, url2);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed on error and on completion, so the loading state
                        // ends whether or not the request succeeds.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }


}
