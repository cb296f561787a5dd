/*
 * Renders one card per order in a list and turns the card's buttons into follow-up requests and
 * screens. handleData binds each row: a status label looked up from resource arrays, a price, and
 * a colored channel badge. It also chooses which buttons to show from the adapter-wide IsPublish
 * mode and the row's own IsPub and Status codes. The buttons start chains of calls that pass state
 * through fields. Sharing goes ShareOrder, then chooseClickListener, then getLevelOrderDetail,
 * then share. Raising the price goes GoTop or getLevelOrderDetail, then AddPrice. Pairing goes
 * IsRanking, then questionOnclickListener. Insurance goes setInsBtn, then LifeInsuranceAdd, which
 * posts "RefreshList" on EventBus when the purchase succeeds.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.InsBuyDialog;
import io.dcloud.H514D19D6.view.dialog.MarkupDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

public class OrderManagerAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {

    /**
     * Activity tags; a row whose Tags string equals a tag's ID shows that tag's content, and with
     * a null or empty list every tag label is hidden.
     */
    private List<TagsBean.ResultBean> mTageList;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    /**
     * Serial number of the row whose share button was tapped last; chooseClickListener reads it
     * later, so a newer share tap replaces it before the dialog choice arrives.
     */
    String SerialNo;
    private Activity mContext;

    /**
     * Filled only by setPos and handed to GoodAtLocationDialog in IsRanking; until setPos runs,
     * the dialog receives null.
     */
    private List<String> mPos;
    private List<CmtEntity> cmtEntities;
    /**
     * Row picked in IsRanking, kept so questionOnclickListener can build the launch bean once the
     * dialog returns.
     */
    private LevelOrderList.LevelOrderListBean intentBean;
    /**
     * Keywords matched in the last tapped title, written by the similar-order click and by
     * IsRanking and read by getDuanSection. It holds one or two entries in the paths that reach
     * the dialog, since the dialog opens only when the list is non-empty.
     */
    private List<String> screenReulst;
    private int mIsPub = 0;
    /**
     * Adapter-wide mode given to the constructor; mode 1 enables the browse count and the top and
     * price buttons, mode 0 the find-similar search, and it is also sent with detail requests and
     * on to some screens.
     */
    private int IsPublish = 0;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;

    /**
     * Labels indexed by Status minus 10, so Status 11 reads element 1; cancelstatus_arr is indexed
     * the same way by CancelStatus when Status is 16.
     */
    private String[] statusArr;
    private String[] cancelstatus_arr;
    /**
     * Built fresh on each similar-order click and cleared right after the screen is launched, so
     * earlier taps leave nothing behind.
     */
    private String SearchStrs = "";
    /**
     * Read in handleData only, so a change through setShowFunctionBtn shows up when rows are next
     * bound.
     */
    private boolean showFbtn = true;
    /**
     * Runs when the position dialog returns a password and a game ID. It turns the stored keywords
     * into a tier pair and opens one of two pairing screens with the same extra key. The area text
     * differs by game: for "107" it is Game-Zone plus a fixed suffix, and for "100" it is
     * Zone-Server.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String pass, String GameID) {
            // getDuanSection always returns "a1,a2", so the empty check on it never fails; only a
            // null intentBean or an empty pass stops the launch.
            String DuanSection = getDuanSection(screenReulst, GameID);
            if (intentBean != null && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(DuanSection)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");

                if (GameID.equals("107")) {
                    mContext.startActivity(new Intent(mContext, DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, intentBean.getSerialNo(),
                                    intentBean.getZoneServerID(), intentBean.getGame() + "-" + intentBean.getZone() + "\u5927\u533a",
                                    pass, DuanSection, intentBean.getTitle(), 0)));
                } else if (GameID.equals("100")) {
                    mContext.startActivity(new Intent(mContext, io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, intentBean.getSerialNo(),
                                    intentBean.getZoneServerID(), intentBean.getZone() + "-" + intentBean.getServer(),
                                    pass, DuanSection, intentBean.getTitle(), 0)));
                }
            }
        }
    };
    private FragmentManager manager;
    /**
     * Starts as {2, 5, 0}; setInsurance overwrites elements by index from a price response.
     */
    private Integer[] insurancePrice = {2, 5, 0};

    /**
     * Both status arrays are loaded here once, because each bind indexes them directly by status
     * code.
     */
    public OrderManagerAdapter(Activity context, int ispublish, FragmentManager manager) {
        mContext = context;
        IsPublish = ispublish;
        this.manager = manager;
        statusArr = context.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);
    }

    public void setTagList(List<TagsBean.ResultBean> list) {
        mTageList = list;
        notifyDataSetChanged();
    }

    public void setShowFunctionBtn(boolean show) {
        showFbtn = show;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public void setCmtList(List<CmtEntity> cmtEntities) {
        this.cmtEntities = cmtEntities;
        notifyDataSetChanged();
    }

    /**
     * Must run before any ranking tap that should offer positions, since IsRanking passes mPos as
     * it stands.
     */
    public void setPos() {
        mPos = Arrays.asList(mContext.getResources().getStringArray(R.array.pos));
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_manager;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, LevelOrderList.LevelOrderListBean data, State state) {
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl);

        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_gc = (TextView) holder.getView(R.id.tv_gc);
        TextView tv_leavetime = (TextView) holder.getView(R.id.tv_leavetime);
        TextView tv_complete1 = (TextView) holder.getView(R.id.tv_complete1);
        TextView tv_Policy_sn = (TextView) holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = (TextView) holder.getView(R.id.tv_Policy_state);
        TextView tv_browsenum = (TextView) holder.getView(R.id.tv_browsenum);

        int IsPub = data.getIsPub();

        LinearLayout ll_status = (LinearLayout) holder.getView(R.id.ll_status);
        LinearLayout ll_upup = (LinearLayout) holder.getView(R.id.ll_upup);
        LinearLayout ll_insbuy = (LinearLayout) holder.getView(R.id.ll_insbuy);
        LinearLayout ll_price_up = (LinearLayout) holder.getView(R.id.ll_price_up);
        LinearLayout ll_similar = (LinearLayout) holder.getView(R.id.ll_similar);
        LinearLayout ll_share = (LinearLayout) holder.getView(R.id.ll_share);
        TextView tv_similar = (TextView) holder.getView(R.id.tv_similar);
        TextView tv_ranking = (TextView) holder.getView(R.id.tv_ranking);
        TextView txt_huodong = (TextView) holder.getView(R.id.txt_huodong);

        String tag = data.getTags();
        String startDate = data.getStartDate();
        // Decides insurance-button visibility before the rest of the row; see setInsBtn for the
        // time window.
        setInsBtn(ll_insbuy, startDate, data);

        // Text and listener are reset before the loop because a recycled view may still hold
        // another tag. When no tag ID matches, the label stays visible but empty and does nothing
        // on tap.
        if (!TextUtils.isEmpty(data.getTags())) {
            txt_huodong.setVisibility(View.VISIBLE);
            txt_huodong.setText("");
            txt_huodong.setOnClickListener(null);
            if (mTageList != null && mTageList.size() > 0) {
                for (TagsBean.ResultBean resultBean : mTageList) {
                    if (tag.equals(resultBean.getID() + "")) {
                        txt_huodong.setText(resultBean.getContent());

                        txt_huodong.setOnClickListener(view -> {
                            if (mTagClick != null)
                                mTagClick.onClick(resultBean, position);
                        });
                    }
                }
            } else {
                txt_huodong.setVisibility(View.GONE);
            }
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        // Policy codes "10" to "13" map to four fixed labels and any other code to an empty label;
        // a null PolicyStatus with a serial number present would throw on equals.
        if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
            String Status = data.getPolicyStatus();
            String state1 = (Status.equals("10") ? "\u8d26\u53f7\u4fdd\u969c\u4e2d"
                    : Status.equals("11") ? "\u7406\u8d54\u7533\u8bf7\u4e2d"
                    : Status.equals("12") ? "\u5df2\u7406\u8d54"
                    : Status.equals("13") ? "\u8d26\u53f7\u4fdd\u969c\u7ed3\u675f" : "");
            tv_Policy_state.setText(state1);
            tv_Policy_sn.setText("\u4fdd\u5355\u53f7\uff1a" + data.getPolicySerialNo());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }
        ll_status.setVisibility(showFbtn ? View.VISIBLE : View.INVISIBLE);
        String headstr = "";
        int color;
        // Badge background by IsPub: 1 blue, 0 or 4 one red, 2 a second red, anything else (for
        // example 3) a third red. The label text on the next lines uses the same grouping.
        if (IsPub == 1) {
            color = ContextCompat.getColor(mContext, R.color.text_color_blue2);
        } else if (IsPub == 0 || IsPub == 4) {
            color = ContextCompat.getColor(mContext, R.color.red_color);
        } else if (IsPub == 2) {
            color = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            color = ContextCompat.getColor(mContext, R.color.text_color_red2);
        }
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color).build();
        tv_head.setBackground(drawable);
        headstr = IsPub == 0 || IsPub == 4 ? "\u5185\u90e8" : IsPub == 1 ? "\u516c\u5171" : IsPub == 2 ? "\u4f18\u8d28" : "\u966a\u7ec3";
        tv_head.setText(headstr);
        if (IsPub == 1)
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
        else if (IsPub == 4)
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
        else
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
        tv_title.setText(data.getTitle());

        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        int Status = data.getStatus();
        int CancelStatus = data.getCancelStatus();
        tv_browsenum.setVisibility(View.GONE);
        // The browse count appears only in mode 1, for public rows (IsPub 1) in Status 11; a
        // missing count shows as "0".
        if (IsPublish == 1) {
            if (data.getIsPub() == 1 && Status == 11) {
                String text = "";
                text = !TextUtils.isEmpty(data.getBrowseNum()) ? data.getBrowseNum() : "0";
                tv_browsenum.setText("\u6d4f\u89c8\u91cf " + text);
                tv_browsenum.setVisibility(View.VISIBLE);
            }
        }
        String statusStr;
        // Status 16 switches to the cancel-status array; for example Status 16 with CancelStatus
        // 12 reads cancelstatus_arr[2]. A code below 10 or past the array's end throws.
        if (Status == 16) {
            statusStr = cancelstatus_arr[data.getCancelStatus() - 10];
        } else {
            statusStr = statusArr[data.getStatus() - 10];
        }

        tv_state.setText(statusStr);
        int stateColor;
        // Overdays "-99" gives the state a hint color; the same value is one of the conditions for
        // offering insurance.
        if (data.getOverdays().equals("-99")) {
            stateColor = ContextCompat.getColor(mContext, R.color.text_color_red_hint);
        } else {
            stateColor = ContextCompat.getColor(mContext, R.color.text_color_content);
        }
        tv_state.setTextColor(stateColor);
        tv_gc.setText("\u89d2\u8272\uff1a" + data.getActor());
        Util.setTextColor(tv_gc, data.getActor(), "#FBA06C");
        tv_leavetime.setText("\u5269\u4f59\u65f6\u95f4\uff1a" + data.getLeaveTime());
        tv_complete1.setText("\u5b8c\u6210\u65f6\u95f4\uff1a" + data.getEndDate());
        // content is the label plus the role name; everything after the first full-width colon is
        // colored and is what a tap copies. For example, with the colon at index 2 the span runs
        // from 3 to the end.
        String content = tv_gc.getText().toString();

        setTextColor(tv_gc, content.indexOf("\uff1a") + 1, content.length(), "#FBA06C");
        tv_gc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Util.setClipboard(mContext, content.substring(content.indexOf("\uff1a") + 1, content.length()));
                ToastUtils.showShort("\u6e38\u620f\u89d2\u8272\u540d\u590d\u5236\u6210\u529f\uff01");
            }
        });
        // Finished and certain cancelled rows (Status 17, or 16 with CancelStatus 12, 15 or 16)
        // show the completion time instead of the time left, and hide the role name in mode 0.
        // Other rows hide the time left only in Status 11.
        if (Status == 17 || (Status == 16 && (CancelStatus == 12 || CancelStatus == 15 || CancelStatus == 16))) {
            tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_leavetime.setVisibility(View.GONE);
            tv_complete1.setVisibility(View.VISIBLE);
        } else {
            tv_complete1.setVisibility(View.GONE);
            tv_gc.setVisibility(View.VISIBLE);
            tv_leavetime.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
        }

        // Shows a yen sign, the whole-number price and a literal ".00"; the bare number goes to
        // Util.getTextSpan separately, at 18sp.
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        String price0 = "0";
        if (!TextUtils.isEmpty("" + data.getPrice())) {
            price0 = data.getPrice() + "";
        }
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, price0));

        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) return;
                mPayClick.onClick(data, position);
            }
        });

        TextView tv_hint = (TextView) holder.getView(R.id.tv_hint);
        Reminder(tv_hint, data);
        holder.setText(R.id.tv_constituency,
                new Util().DistrictTransformation(data.getGame(),
                        data.getZone(), data.getServer()));
        // The first three characters of ZoneServerID pick the game; an ID shorter than three
        // characters throws here while binding.
        String GameID = data.getZoneServerID().substring(0, 3);
        // The ranking label is shown only for games "107" and "100", for rows with IsPub other
        // than 3, in Status 12, and when the adapter is not in mode 1.
        if (data.getIsPub() != 3 && (GameID.equals("107") || GameID.equals("100"))) {
            if (Status == 12 && IsPublish != 1)
                tv_ranking.setVisibility(View.VISIBLE);
            else
                tv_ranking.setVisibility(View.GONE);
        } else {
            tv_ranking.setVisibility(View.GONE);
        }
        holder.getView(R.id.ll_ranking).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                IsRanking(data.getSerialNo(), data, GameID);
            }
        });
        tv_similar.setText(IsPublish == 0 ? "\u627e\u76f8\u4f3c" : "\u518d\u6765\u4e00\u5355");
        // In mode 1 with Status 11 the row shows price-up, and top too unless IsPub is 0 or 4,
        // while share and similar are hidden. In every other case share and similar show and top
        // and price-up are hidden.
        ll_upup.setVisibility(IsPublish == 1 && data.getIsPub() != 4 && data.getIsPub() != 0 && Status == 11 ? View.VISIBLE : View.GONE);
        ll_price_up.setVisibility(IsPublish == 1 && Status == 11 ? View.VISIBLE : View.GONE);
        ll_share.setVisibility(IsPublish == 1 && Status == 11 ? View.GONE : View.VISIBLE);
        ll_similar.setVisibility(IsPublish == 1 && Status == 11 ? View.GONE : View.VISIBLE);
        ll_upup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "upup");
                GoTop(data.getSerialNo());
            }
        });

        ll_price_up.setOnClickListener(new OnMultiClickListener(800) {
            @Override
            public void onMultiClick(View view) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "price_up");
                Util.showDialog(manager);
                // Passing type 2 sends the fetched details to AddPrice rather than to share;
                // position -1 is unused on that path.
                getLevelOrderDetail(data.getSerialNo(), IsPublish, -1, 2);
            }
        });

        holder.getView(R.id.ll_similar).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_FindSimilar");
                // Mode 0 searches for similar orders by keywords from the title. Any other mode
                // hands the row to mPayClick with position -1 so the caller can tell this tap from
                // a card tap.
                if (IsPublish == 0) {
                    if (data.getIsPub() == 3) {
                        SearchStrs = "";
                    } else {
                        // Matched keywords are joined with single spaces; for example ["a", "b"]
                        // gives "a b". Rows with IsPub 3 skip matching and send an empty search.
                        screenReulst = new Util().SimilarOrder(GameID.equals("100") ? Util.keyWord100 : Util.keyWord107, data.getTitle());
                        if (screenReulst.size() > 0) {
                            for (String s : screenReulst) {
                                if (TextUtils.isEmpty(SearchStrs)) {
                                    SearchStrs = s;
                                } else {
                                    SearchStrs += " " + s;
                                }
                            }
                        } else {
                            SearchStrs = "";
                        }
                    }

                    mContext.startActivity(
                            new Intent(mContext, SimilarOrderActvity.class)
                                    .putExtra("SearchStrs", SearchStrs)
                                    .putExtra("GameID", GameID)
                                    .putExtra("IsPub", IsPub)
                                    .putExtra("SourceOrder", data.getTitle())
                    );
                    SearchStrs = "";
                } else {
                    mPayClick.onClick(data, -1);
                }
            }
        });
        holder.getView(R.id.ll_share).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_Share");
                // The serial is stored in the field as well as passed, because the share-option
                // callback needs it after ShareOrder's dialog closes.
                ShareOrder(SerialNo = data.getSerialNo(), data.getIsPub());
            }
        });
    }

    // Insurance can only be bought within 1800 seconds after the order's start date
    private void setInsBtn(LinearLayout ll_insbuy, String startDate, LevelOrderList.LevelOrderListBean data) {
        // The button is offered only when a start date exists, there is no policy yet, Overdays is
        // "-99" and the row is public (IsPub 1). Remaining time is start plus 1800 seconds minus
        // now; for example, a start 20 minutes ago leaves 600 seconds.
        if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(data.getPolicySerialNo())
                && data.getOverdays().equals("-99") && data.getIsPub() == 1) {
            long currenttime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            long endtime = TimeUtil.getSecondsFromDate(startDate);
            long countTime = (endtime + 1800L) - currenttime;
            if (countTime < 0) {
                ll_insbuy.setVisibility(View.GONE);
            } else {
                ll_insbuy.setVisibility(View.VISIBLE);

                ll_insbuy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The window is checked again on tap because the card can stay on screen
                        // after the deadline; notifyDataSetChanged then rebinds and hides the
                        // button.
                        long currenttime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                        long endtime = TimeUtil.getSecondsFromDate(startDate);
                        long countTime = (endtime + 1800L) - currenttime;
                        if (countTime < 0) {
                            ToastUtils.showShort("\u65f6\u95f4\u5df2\u8d85\u8fc7\uff0c\u4e0d\u80fd\u8d2d\u4e70\u3002");
                            notifyDataSetChanged();
                            return;
                        }

                        double goodPrice = data.getGoodPrice();
                        String GameID = data.getZoneServerID().substring(0, 3);
                        // The dialog gets the seconds left, a "1"/"0" flag for whether the order
                        // has a positive GoodPrice, that price as text, the game prefix and the
                        // adapter mode.
                        new InsBuyDialog().build(countTime, goodPrice > 0 ? "1" : "0", goodPrice > 0 ? goodPrice + "" : "0", GameID, IsPublish + "")
                                .setRechargeOnclickListener(new InsBuyDialog.RechargeOnclickListener() {
                                    @Override
                                    public void Recharge(String Insurance, String MaxClaimAmount) {
                                        // An amount of "0" ends the flow silently. Otherwise the
                                        // amount must parse as an integer for the confirmation
                                        // dialog, whose password is passed on to LifeInsuranceAdd.
                                        if (!"0".equals(Insurance)) {
                                            String hint = "\u8d2d\u4e70\u4fdd\u9669\u540e\uff0c\u60a8\u7684\u8d26\u53f7\u5c06\u4f1a\u652f\u4ed8" + Insurance + "\u5143";
                                            List<String> senvisible = new ArrayList<>();
                                            senvisible.add(Insurance + "\u5143");
                                            MyDialogHint dialogHint = new MyDialogHint().create(2, Integer.parseInt(Insurance), 10008, hint, "#E86161", senvisible, Util.getUserInfoList().getNoDigitalPass(), true);
                                            dialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                                                @Override
                                                public void dialogconfirm(int type, String pass) {
                                                    LifeInsuranceAdd(data.getSerialNo(), Insurance, MaxClaimAmount, pass);
                                                }

                                                @Override
                                                public void dialogCancel(int type, String s) {

                                                }
                                            }).show(manager, MyDialogHint.class.getName());
                                        }
                                    }
                                }).show(manager, "");
                    }
                });
            }
        } else {
            ll_insbuy.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the order may be paired; a cancellable loading dialog opens on
     * subscribe and closes on error or completion. Only a reply of 1 continues, and only when the
     * title yields at least one keyword.
     */
    private void IsRanking(String SerialNo, LevelOrderList.LevelOrderListBean data, String GameID) {
        Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                Util.showCancleDialog(manager, true);
            }

            @Override
            public void onNext(Integer code) {
                if (code == 1) {
                    if (GameID.equals("107")) {
                        // The result replaces screenReulst and is later read by getDuanSection
                        // through the dialog listener; for a game ID other than "107" or "100" the
                        // list keeps its value from an earlier call.
                        screenReulst = new Util().SimilarOrder(Util.keyWord107, data.getTitle());
                    } else if (GameID.equals("100")) {
                        screenReulst = new Util().SimilarOrder(Util.keyWord100, data.getTitle());
                    }
                    if (screenReulst.size() > 0) {
                        intentBean = data;
                        GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener).show(manager, "");
                    } else {
                        ToastUtils.showShort("\u53ea\u6709\u6392\u4f4d\u8d5b\u8ba2\u5355\u624d\u80fd\u8fdb\u884c\u53cc\u6392\u54e6\uff01");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }


    // Builds "lower,upper" rank tiers from the matched keywords
    private String getDuanSection(List<String> screenReulst, String GameID) {
        // Both tiers default to 0 when no keyword matches. Example for game "107" with ["k4",
        // "k10"], where k4 sits at index 4 and k10 at index 10 of keyWord107: a1 is 1, a2 is 4,
        // and the result is "1,4". A single keyword at index 4 gives "1,1".
        int a1 = 0, a2 = 0;
        String[] keyword;
        if (GameID.equals("107")) {
            keyword = Util.keyWord107;
        } else {
            keyword = Util.keyWord100;
        }

        for (int i = 0; i < keyword.length; i++) {
            String contrast = keyword[i];
            // The loop does not stop at the first match, so a keyword listed twice in the table
            // takes the tier of its last position.
            if (screenReulst.size() == 2) {
                if (screenReulst.get(1).equals(contrast)) {
                    if (GameID.equals("107")) {
                        a2 = getDuanLocationWz(i);
                    } else {
                        a2 = getDuanLocationLOL(i);
                    }
                }
            }
            if (screenReulst.get(0).equals(contrast)) {
                if (GameID.equals("107")) {
                    a1 = getDuanLocationWz(i);
                } else {
                    a1 = getDuanLocationLOL(i);
                }
                if (screenReulst.size() == 1) {
                    a2 = a1;
                }
            }
        }


        return a1 + "," + a2;
    }

    /**
     * Maps a keyword index to tiers 0 to 6 in runs: 0-2 give 0, 3-4 give 1, 5-6 give 2, 7-9 give
     * 3, 10-12 give 4, 13, 14 and 17 give 5, and 15-16 give 6. Any other index falls back to 0.
     */
    private int getDuanLocationWz(int i) {
        int a = 0;
        switch (i) {
            case 0:
            case 1:
            case 2:
                a = 0;
                break;
            case 3:
            case 4:
                a = 1;
                break;
            case 5:
            case 6:
                a = 2;
                break;
            case 7:
            case 8:
            case 9:
                a = 3;
                break;
            case 10:
            case 11:
            case 12:
                a = 4;
                break;
            case 13:
            case 14:
            case 17:
                a = 5;
                break;
            case 15:
            case 16:
                a = 6;
                break;
        }
        return a;
    }

    /**
     * Same idea for the other table: 0 gives 0, 1-3 give 1, 4-5 give 2, 6-7 give 3, 8-10 give 4,
     * 11-12 give 5, and 13-16 give 6. Any other index gives 0.
     */
    private int getDuanLocationLOL(int i) {
        int a = 0;
        switch (i) {
            case 0:
                a = 0;
                break;
            case 1:
            case 2:
            case 3:
                a = 1;
                break;
            case 4:
            case 5:
                a = 2;
                break;
            case 6:
            case 7:
                a = 3;
                break;
            case 8:
            case 9:
            case 10:
                a = 4;
                break;
            case 11:
            case 12:
                a = 5;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                a = 6;
                break;
        }
        return a;
    }

    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> TagClick) {
        mTagClick = TagClick;
    }

    private void addTagView(String title, int position, LineWrapLayout lineWrapLayout) {
        TextView textView = (TextView) View.inflate(mContext, R.layout.item_activity, null);
    }

    /**
     * The span covers [start, end) of the view's current text, so the indices must fit that text;
     * Color.parseColor throws on a malformed color string.
     */
    private void setTextColor(TextView tv, int start, int end, String color) {
        Spannable spannable = new SpannableString(tv.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannable.setSpan(colorSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    /**
     * If several comments match the serial number, the last one in the list wins; with no match
     * the hint view is hidden.
     */
    private void Reminder(TextView tv, LevelOrderList.LevelOrderListBean data) {
        String ModificationHint = "";
        if (cmtEntities != null && cmtEntities.size() > 0) {
            for (CmtEntity cmtEntity : cmtEntities) {
                if (cmtEntity.getODSerialNo().equals(data.getSerialNo())) {
                    ModificationHint = cmtEntity.getCancelCmt();
                }
            }
        }
        tv.setText(ModificationHint);
        tv.setVisibility(TextUtils.isEmpty(ModificationHint) ? View.GONE : View.VISIBLE);
    }

    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> result) {
        if (requstok) {
            for (int i = 0; i < result.size(); i++) {
                InsPriceEntity.ResultBean resultBean = result.get(i);
                insurancePrice[i] = resultBean.getPrice();
                resultBean.getDefault();
            }
        }
    }

    MarkupDialog markupDialog;


    /**
     * Share channel chosen last; share sets it, and it picks the destination label and the dialog
     * type.
     */
    int shareCheck = 1;
    /**
     * Option 0 sends signed-out users (user ID 0) to login and others to authentication. Every
     * other option fetches full order details with type 1, so share runs with that option as its
     * position.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            if (position == 0) {
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext, FastLoginActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5));
                }
            } else {
                getLevelOrderDetail(SerialNo, IsPublish, position, 1);
            }
        }
    };
    private ShareOrderBean shareOrderBean;


    /**
     * Fetches share info for one order. xUtils calls onSuccess or onError first and onFinished
     * last, so the body is stored in onSuccess and parsed in onFinished only when no error was
     * recorded; every request method below follows this pattern.
     */
    public void ShareOrder(String SerialNo, int isPub) {
        Util.showDialog(manager);
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only ReturnCode "1" with a non-empty Result array opens the dialog; the
                        // first element is kept in shareOrderBean for share. A share status of 0
                        // opens the dialog in mode 2, any other status in mode 1.
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1")) {
                            if (object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                                        .setmChooseListener(chooseClickListener).show(manager, ShareDialog.class.getName());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Position 3 opens the image screen with the details. Other positions build a text block and
     * either copy it (4) or show a paste dialog; these positions need non-null details and a
     * shareOrderBean from an earlier ShareOrder.
     */
    private void share(OrderDeatilsBean Data, int position) {
        if (position == 3) {
            if (Data != null)
                mContext.startActivity(new Intent(mContext, PhotoGenerateActivity.class).putExtra("type", 1)
                        .putExtra("IsPublish", IsPublish).putExtra("bean", Data));
        } else {
            // A share status of 1 reports the share to the server before the text is built; the
            // reply is not used.
            if (shareOrderBean.getStatus() == 1) {
                ShareOrderClick();
            }
            shareCheck = position;
            String giveCon = "";
            String type = "";
            if (Data.getIsPub() == 1) {
                type = "\u516c\u5171\u9891\u9053";
            } else if (Data.getIsPub() == 0 || Data.getIsPub() == 4) {
                type = "\u5185\u90e8\u9891\u9053";
            } else if (Data.getIsPub() == 2) {
                type = "\u4f18\u9009\u9891\u9053";
            } else {
                type = "\u966a\u7ec3\u9891\u9053";
            }
            String statusStr;
            if (Data.getStatus() == 16) {
                statusStr = cancelstatus_arr[Data.getCancelStatus() - 10];
            } else {
                statusStr = statusArr[Data.getStatus() - 10];
            }
            // Ends with the link's last path segment between two yen signs; for a link ending
            // "/ab12" that part reads "¥ab12¥".
            giveCon = Data.getGame() + "/" + Data.getZone() + "/" + Data.getServer() + "\n"
                    + Data.getSerialNo() + "\n" + type + ":" + statusStr + "\n"
                    + "\u8ba2\u5355\u4efb\u52a1:" + Data.getTitle() + "\n"
                    + "\u8ba2\u5355\u4ef7\u683c:" + Data.getPrice() + "\u5143" + "\n"
                    + shareOrderBean.getLink() + "\n"
                    + "\u70b9\u51fb\u94fe\u63a5\u6216\u590d\u5236\u8fd9\u6761\u4fe1\u606f" + Html.fromHtml("&yen")
                    + shareOrderBean.getLink().substring(
                    shareOrderBean.getLink().lastIndexOf("/") + 1,
                    shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString()
                    + "\u6253\u5f00\u3010LOL\u624b\u6e38\u4ee3\u7ec3\u3011\u5373\u53ef\u67e5\u770b";

            if (position == 4) {
                Util.setClipboard(mContext, giveCon);
                ToastUtils.showShort(R.string.copy_success);
                return;
            }
            MyDialogHint dialogHint = new MyDialogHint().create(5, -1, shareCheck, giveCon, "-1",
                    shareCheck == 1 ? "\u53bb\u5fae\u4fe1\u7c98\u8d34" : "\u53bbQQ\u7c98\u8d34");
            dialogHint.setmData(giveCon);
            dialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                @Override
                public void dialogconfirm(int type, String Inputcon) {
                    Util util = new Util();
                    // Dialog types 1 and 2 set the "showorder" preference and copy the text. Type
                    // 1 then opens one app when it is installed and otherwise shows a toast; type
                    // 2 launches the other package.
                    if (type == 1 || type == 2) {
                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                        Util.setClipboard(mContext, Inputcon);
                        if (type == 1) {

                            if (util.isWeixinAvilible(mContext)) {
                                util.openExternalApp(mContext, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            } else {
                                ToastUtils.showShort("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                            }
                        } else {
                            util.startQQ("com.tencent.mobileqq", mContext);
                        }
                    }
                }

                @Override
                public void dialogCancel(int type, String s) {

                }
            }).show(manager, MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * Reports a share click and shows a toast only on a network error or timeout; success needs no
     * handling.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * type 1 routes the parsed details to share with the given position, and any other type routes
     * them to AddPrice. A body with a non-null "Result" key is taken as an error code, and the two
     * login codes send the user to log in.
     */
    private void getLevelOrderDetail(String serialNo, int ispublish, int position, int type) {
        Http.LevelOrderDetail(serialNo, ispublish, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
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
                            Util.dismissLoading();
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, object.getInt("Result"));
                            }
                        } else {

                            // Parsing errors here dismiss the loading dialog; on the success path,
                            // dismissing it is left to AddPrice, or for sharing to nothing here.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (type == 1) {
                                share(orderDeatilsBean, position);
                            } else {
                                AddPrice(orderDeatilsBean);
                            }

                        }
                    } catch (Exception e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the serial with a seconds timestamp. ReturnCode 2 offers a price raise that reuses
     * getLevelOrderDetail with type 2; any other code shows the server's Message.
     */
    private void GoTop(String SerialNo) {
        String urlname = "revision/GoTop";
        String[] setKeyList = new String[]{"SerialNo", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(SerialNo);
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Http.GetHttp(urlname, setKeyList, setValues, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        LogUtil.e("result:" + result);
                        if (object.getInt("ReturnCode") == 2) {
                            new MyDialogHint().create(1, 10000, "\u6bcf\u4e2a\u8ba2\u5355\u53ea\u80fd\u64cd\u4f5c2\u6b21\uff0c\u5982\u679c\u957f\u65f6\u95f4\u65e0\u4eba\u63a5\u624b\uff0c\u5efa\u8bae\u5bf9\u8ba2\u5355\u8fdb\u884c\u52a0\u4ef7\uff01", "\u53d6\u6d88", "\u52a0\u4ef7")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int type, Object o) {
                                            Util.showDialog(manager);
                                            getLevelOrderDetail(SerialNo, IsPublish, -1, 2);
                                        }

                                        @Override
                                        public void dialogCancel(int type, Object o) {

                                        }
                                    }).show(manager, MyDialogHint.class.getName());
                        } else {
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only a timestamp is sent. A network error reuses the markupDialog field with the error data,
     * while a ReturnCode of 1 with non-empty results opens a new dialog each time.
     */
    private void AddPrice(OrderDeatilsBean data) {
        String urlname = "revision/AddPrice";
        String[] setKeyList = new String[]{"TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Http.GetHttp(urlname, setKeyList, setValues, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (markupDialog == null) {
                    markupDialog = MarkupDialog.create();
                }
                markupDialog.setErrDate(data);
                markupDialog.show(manager, "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        OrderPriceUp error = GsonTools.changeGsonToBean(result, OrderPriceUp.class);
                        if (error.getReturnCode() == 1) {
                            if (error.getResult() != null && error.getResult().size() > 0) {
                                MarkupDialog markupDialog = MarkupDialog.create();
                                markupDialog.setData(error.getResult(), data);
                                markupDialog.show(manager, "");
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
     * Keys and values are matched by index, so the six keys and six values must stay in the same
     * order. A ReturnCode of 1 posts true under "RefreshList" for subscribers to reload, and any
     * other code shows the server's message.
     */
    private void LifeInsuranceAdd(String SerialNo, String Price, String MaxPrice, String pass) {
        Util.showDialog(manager);
        String uri = "revision/LifeInsuranceAdd";
        String[] setKeyList = new String[]{"UserID", "SerialNo", "Price", "MaxPrice", "PayPass", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add(SerialNo);
        setValues.add(Price);
        setValues.add(MaxPrice);
        setValues.add(pass);
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Http.PostJsonHttp(uri, setKeyList, setValues, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(r);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                ToastUtils.showShort("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1) {
                            EventBus.getDefault().post(true, "RefreshList");
                            ToastUtils.showShort("\u8d2d\u4e70\u6210\u529f");
                        } else {
                            ToastUtils.showLong(basicsBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
