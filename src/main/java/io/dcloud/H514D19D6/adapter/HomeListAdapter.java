/*
 * Binds order rows for a RecyclerView list. Each row shows one of two layouts: a grid of preset
 * search keywords when the order is flagged for it, or a normal order card. The card holds a type
 * badge, prices, deposit, time limit, region and an optional activity label. handleData gets a
 * State whose overdue and selected position collections turn a card gray or highlighted. The
 * setters store click listeners and display switches that are read during binding or at click
 * time, and setTagList rebinds all rows so activity labels follow the new list.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.LineWrapLayout;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 *
 * //list适配器
 */
public class HomeListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private Context mContext;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    /**
     * Compared with 7 during binding: tv_icon_yx shows only when this is 7 and the row is not
     * overdue. The default of 1 keeps it hidden.
     */
    private int mIsPub = 1;
    private Util util;
    private MyClickListener<String> mKeyWordClick;
    /**
     * Shows or hides tv_UnitPrice on normal cards. The text is filled in for every row either way.
     */
    private boolean UnitPrice = false;
    private int text_color_choose_gray;
    private int text_color_lord;
    private int color_333;
    //公共内容
    private int text_color_content;
    private int text_color_price;

    private int text_color_new_blue;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<TagsBean.ResultBean> mTageList;

    public HomeListAdapter(Context mContext) {
        this.mContext = mContext;
        util = new Util();
        text_color_choose_gray = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
        text_color_lord = ContextCompat.getColor(mContext, R.color.text_color_lord);
        color_333 = ContextCompat.getColor(mContext, R.color.color_333);
        text_color_content = ContextCompat.getColor(mContext, R.color.text_color_content);
        text_color_price = ContextCompat.getColor(mContext, R.color.text_color_price);
        text_color_new_blue = ContextCompat.getColor(mContext, R.color.text_color_new_blue);

    }

    /**
     * Passed to every keyword sub-adapter in place of mKeyWordClick itself. It reads mKeyWordClick
     * at click time, so setKeyWordClick still works if it is called after rows are bound.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int pos) {
            if (mKeyWordClick != null)
                mKeyWordClick.onClick(bean, pos);
        }
    };

    public void setIsPub(int IsPub) {
        mIsPub = IsPub;
    }

    public void setUnitPrice(boolean UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    /**
     * Rebinds all rows because activity labels are resolved from this list inside handleData.
     */
    public void setTagList(List<TagsBean.ResultBean> list) {
        mTageList = list;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int pos, final OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_icon_yx = (TextView) holder.getView(R.id.tv_icon_yx);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_constituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tv_deposit = (TextView) holder.getView(R.id.tv_deposit);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView iv_beoverdue = (ImageView) holder.getView(R.id.iv_beoverdue);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleview);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout item_kw = (RelativeLayout) holder.getView(R.id.item_kw);
        TextView tv_focused = (TextView) holder.getView(R.id.tv_focused);
        TextView tv_UnitPrice = (TextView) holder.getView(R.id.tv_UnitPrice);
        TextView txt_huodong = (TextView) holder.getView(R.id.txt_huodong);

        // The label is shown only when the order's tag matches an entry in the tag list. Its text
        // and click come from the entry whose ID, as a string, equals the tag.
        String tag = data.getTags();
        //活动标签
        if (!TextUtils.isEmpty(data.getTags()) && mTageList != null && mTageList.size() > 0) {
            // Hidden first so a recycled view does not keep a label from its previous row when no
            // entry matches. The loop does not stop at a match, so if several IDs match, the last
            // one sets the text and click.
            txt_huodong.setVisibility(View.GONE);
            for (TagsBean.ResultBean resultBean : mTageList) {
                //匹配标签
                if (tag.equals("" + resultBean.getID())) {
                    txt_huodong.setVisibility(View.VISIBLE);
                    txt_huodong.setText(resultBean.getContent());
                    txt_huodong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mTagClick != null) {
                                mTagClick.onClick(resultBean, pos);
                            }
                        }
                    });
                }
            }
        } else {
            txt_huodong.setVisibility(View.GONE);
        }

        String unitPirce = data.getUnitPrice();
        // Cuts the last "00" and everything after it. For example, "2500" has its last "00" at
        // index 2 and becomes "25". A value without "00" is left as is.
        if (!unitPirce.isEmpty() && unitPirce.contains("00")) {
            unitPirce = unitPirce.substring(0, unitPirce.lastIndexOf("00"));
        }
        // The HTML entity is converted to its currency symbol character before the price and the
        // per-match suffix are joined.
        tv_UnitPrice.setText("约" + Html.fromHtml("&yen").toString() + unitPirce + "/场");
        //是否显示关键词搜索

        if (data.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            //显示关键词
            int id = 0;
            if (data.getGameID().equals("107")) {
                id = R.array.keyworod_107;
            } else if (data.getGameID().equals("100")) {
                id = R.array.keyworod_100;
            } else if (data.getGameID().equals("121")) {
                id = R.array.keyworod_121;
            } else {
                id = R.array.keyworod_124;
            }
            String[] keyWordList = mContext.getResources().getStringArray(id);
            // The order card is hidden, and this row's RecyclerView gets a new three-column grid
            // and a new KeyWordListAdapter on each bind.
            item.setVisibility(View.GONE);
            item_kw.setVisibility(View.VISIBLE);
            KeyWordListAdapter adapter = new KeyWordListAdapter(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> list = Arrays.asList(keyWordList);
            recyclerView.setAdapter(adapter);
            adapter.setLists(list, null);
            adapter.setKeyWordClick(kwListener);
        } else {
            item.setVisibility(View.VISIBLE);
            item_kw.setVisibility(View.GONE);
            //开始普通的处理
            int IsPub = data.getIsPub();
            String isP = "发布";
            int isColor = 0;
            // Label by order type: 1 is public, 0 and 4 are internal, 2 is premium, and any other
            // value gets the last label. The badge color uses the same grouping, with 0 and 4
            // sharing red_color.
            isP = IsPub == 1 ? "公共" : IsPub == 0 ? "内部" : IsPub == 2 ? "优质" : IsPub == 4 ? "内部" : "陪练";
            isColor = IsPub == 1 ? ContextCompat.getColor(mContext, R.color.text_color_blue2) : IsPub == 0 || IsPub == 4 ? ContextCompat.getColor(mContext, R.color.red_color) : IsPub == 2 ? ContextCompat.getColor(mContext, R.color.text_color_red) : ContextCompat.getColor(mContext, R.color.text_color_red2);
            tv_head.setText(isP);
            // Type 2 gets no text color here, so its badge keeps whatever color the view already
            // had unless a state rule below sets white.
            if (IsPub == 1) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (IsPub == 4) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            } else if (IsPub != 2) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
            }

            // Priority order for colors: overdue first, then selected (position in getPostionS),
            // then the normal type colors. Both overdue and selected rows turn gray and make the
            // badge text white.
            if (state != null) {
                if (state.getBeoverdueS().contains(pos)) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                //判断 是否是过期的
                boolean isBe = state.getBeoverdueS().contains(pos);
                // The badge is filled with gray for overdue or selected rows, otherwise with the
                // type color. The followed-order tag uses the same rule for its outline, switching
                // between the two hex stroke colors.
                Drawable drawable = new DrawableCreator.Builder().
                        setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : isColor)
                        .build();
                Drawable drawable1 = new DrawableCreator.Builder().
                        setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setStrokeColor(isBe ? Color.parseColor("#aaaaaa") :
                                state.getPostionS().contains(pos) ? Color.parseColor("#aaaaaa") : Color.parseColor("#5190FF"))
                        .setStrokeWidth(1).build();
                if (state.getPostionS().contains(pos)) {
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                tv_head.setBackground(drawable);
                tv_focused.setBackground(drawable1);
                // The overdue stamp is loaded through Glide with disk caching off, and white is
                // used while it loads or if it fails.
                if (isBe) {
                    //展示过期图片
                    tv_head.setTextColor(mContext.getResources().getColor(R.color.white));
                    iv_beoverdue.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.icon_beoverdue).dontAnimate()
                            .error(R.color.white)
                            .placeholder(R.color.white)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_beoverdue);
                } else {
                    iv_beoverdue.setVisibility(View.GONE);
                }

                if (mIsPub != 7 || isBe) {
                    tv_icon_yx.setVisibility(View.GONE);
                } else {
                    tv_icon_yx.setVisibility(View.VISIBLE);
                }
                //是否过期的展示
                int txt_color_title = isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : text_color_lord;
                int txt_color_unitPrice = isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : color_333;
                int txt_color_content = isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : text_color_content;
                int txt_color_price = isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : text_color_price;
                // These are resource IDs, not color ints, because they go to
                // setBackgroundResource. Only selection changes the background; overdue alone
                // keeps it white.
                int select_bg_color = state.getPostionS().contains(pos) ? R.color.bg_color_item_select : R.color.text_color_white;
                int soceue_color = isBe ? text_color_choose_gray : state.getPostionS().contains(pos) ? text_color_choose_gray : text_color_new_blue;

                tv_price.setTextColor(txt_color_price);
                tv_UnitPrice.setTextColor(txt_color_unitPrice);
                tv_focused.setTextColor(soceue_color);
                tv_title.setTextColor(txt_color_title);
                tv_constituency.setTextColor(txt_color_content);
                tv_deposit.setTextColor(txt_color_content);
                tv_name.setTextColor(txt_color_content);
                layout.setBackgroundResource(select_bg_color);
            } else {
                // Without a state, only the background and badge are reset. Text colors, the
                // overdue stamp and tv_icon_yx keep whatever values the recycled view last had.
                layout.setBackgroundResource(R.color.text_color_white);
                Drawable drawable = new DrawableCreator.Builder().
                        setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(isColor)
                        .build();
                tv_head.setBackground(drawable);
            }
            tv_UnitPrice.setVisibility(UnitPrice ? View.VISIBLE : View.GONE);
            // Any non-zero focus value shows the followed-order label; zero hides it.
            tv_focused.setText(data.getFocused() == 0 ? "" : "我关注的");
            tv_focused.setVisibility(data.getFocused() == 0 ? View.GONE : View.VISIBLE);
            // An empty price shows as "0". For example, price "30" builds "¥ 30.00", and
            // getTextSpan receives the bare "30" with an 18sp size.
            String priceS = "0";
            if (!TextUtils.isEmpty(data.getPrice())) {
                priceS = data.getPrice();
            }
            String priceT = Html.fromHtml("&yen").toString() + " " + priceS + ".00";

            tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18f), priceT, priceS));

            tv_title.setText(data.getTitle());
            // When both deposit parts are present, they are parsed as integers and summed: "20"
            // and "30" show as 50, followed by four tabs and the time limit. Otherwise the raw
            // parts are shown as "a/b", with the time-limit text placed inside the deposit
            // string's argument.
            if (!TextUtils.isEmpty(data.getEnsure1()) && !TextUtils.isEmpty(data.getEnsure2())) {
                int count = Integer.parseInt(data.getEnsure1()) + Integer.parseInt(data.getEnsure2());
                tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, ("" + count)) + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + ""));
            } else {
                tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, (data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + ""))));

            }
            tv_name.setText(data.getCreate());
            // The row click goes through OnMultiClickListener built with 300. mPayClick is read at
            // click time, so a listener set after binding still receives the order and its
            // position.
            layout.setOnClickListener(new OnMultiClickListener(300) {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null) return;
                    else {
                        mPayClick.onClick(data, pos);
                    }
                }
            });

            // The region line is built by a new Util instance from the game, zone and server
            // fields.
            tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        }


    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        mKeyWordClick = keyWordClick;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> TagClick) {
        mTagClick = TagClick;
    }

    /**
     * Inflates an item_activity label and adds it to lineWrapLayout once for each tag entry whose
     * ID matches. It iterates mTageList directly, so setTagList must have been called first.
     */
    private void addTagView(String tag, int pos, LineWrapLayout lineWrapLayout) {
        View view = View.inflate(mContext, R.layout.item_activity, null);

        TextView iv = (TextView) view;
        for (TagsBean.ResultBean resultBean : mTageList) {
            //匹配标签
            if (tag.equals("" + resultBean.getID())) {
                iv.setText(resultBean.getContent());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTagClick != null) {
                            mTagClick.onClick(resultBean, pos);
                        }
                    }
                });
                lineWrapLayout.addView(iv);
            }
        }
    }
}
