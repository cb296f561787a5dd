/*
 * Binds account-setting rows to a recycler list through the project's state-aware adapter base:
 * layoutId gives the single row layout, and handleData fills each row from an AccountItemBean. A
 * row shows either an avatar image or a trailing text, chosen by whether the bean's image string
 * is empty. The trailing arrow follows the bean's show flag, except at one fixed position. Row
 * taps go to a listener set through setOnClick, which may stay unset.
 */
package io.dcloud.H514D19D6.activity.user.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.CircleImageView;

public class AccountSetAdapter extends MySimpleStateRvAdapter<AccountSettingActivity.AccountItemBean> {

    /**
     * Receives row taps with the bean and its position; it is null until setOnClick is called, and
     * taps are ignored while it is null.
     */
    private MyClickListener<AccountSettingActivity.AccountItemBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_account_set;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AccountSettingActivity.AccountItemBean data, State state) {
        CircleImageView img = (CircleImageView) holder.getView(R.id.iv_user_img);
        holder.setText(R.id.tv_end_black, data.getEnd());
        // The trailing text and the avatar exclude each other: a null or empty image string shows
        // the text and hides the avatar, and any other string does the opposite.
        holder.setViewVisibleGone(R.id.tv_end_black, TextUtils.isEmpty(data.getImg()));
        holder.setViewVisibleGone(R.id.ll_bottom, data.isShowBottom());
        img.setVisibility(TextUtils.isEmpty(data.getImg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.getImg())) {
            if (data.getImg().contains("file://")) {
                LoadLocalImageUtil.getInstance().displayFromSDCard(data.getImg(), img);
            } else {
                ImageLoader.getInstance().displayImage(data.getImg(), img, Util.imageOptions(R.mipmap.app_icon));
            }
        }
        ImageView iv_end = (ImageView) holder.getView(R.id.iv_end);
        // INVISIBLE rather than GONE keeps the arrow's space, so a row without an arrow still
        // lines up with the others.
        iv_end.setVisibility(data.isShow() ? View.VISIBLE : View.INVISIBLE);

        // The row at adapter position 2 shows the arrow whatever its bean's show flag says.
        if (position == 2) {
            iv_end.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_head, data.getHead());
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) return;
                mOnClick.onClick(data, position);
            }
        });

    }


    /**
     * Replaces any earlier listener; passing null turns tap callbacks off.
     */
    public void setOnClick(MyClickListener<AccountSettingActivity.AccountItemBean> mPayClick) {
        this.mOnClick = mPayClick;

    }
}
