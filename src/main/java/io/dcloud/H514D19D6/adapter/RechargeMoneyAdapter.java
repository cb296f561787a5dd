/*
 * Binds recharge payment options: icon, title, an optional recommend tag and a comment. A check
 * mark appears on the row whose position equals State.getPos(). A tap writes that row's position
 * into the same State, notifies the caller's listener, then redraws every row so the old check
 * mark clears. The selection is stored in the shared State, not in the adapter. State is used
 * without a null check, so every bind needs a non-null State.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class RechargeMoneyAdapter extends MySimpleStateRvAdapter<RechareTypeModel> {
    private MyClickListener<RechareTypeModel> mItemClick;
    private Context mContext;

    public RechargeMoneyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.dialog_recharge_money_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RechareTypeModel data, final State state) {

        ImageView iv_alipagy_head = holder.getView(R.id.iv_alipagy_head);
        TextView tv_alipay = holder.getView(R.id.tv_alipay);
        TextView tv_alipay_tj = holder.getView(R.id.tv_alipay_tj);
        TextView tv_cotent = holder.getView(R.id.tv_cotent);
        ImageView iv_alipagy_cke = holder.getView(R.id.iv_alipagy_cke);
        ImageLoader.getInstance().displayImage(data.getIconUrl(), iv_alipagy_head);
        // The check mark is set both ways, so only the selected row shows it after a full redraw.
        if (state.getPos() == position) {
            iv_alipagy_cke.setImageResource(R.mipmap.icon_check_task);
        } else {
            iv_alipagy_cke.setImageResource(R.mipmap.icon_gray_uncheck);
        }

        // A null or empty title shows as an empty string.
        tv_alipay.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());

        // The recommend tag is shown only when getRecommend is true, but its text is set on every
        // bind.
        tv_alipay_tj.setVisibility(data.getRecommend() ? View.VISIBLE : View.GONE);
        tv_alipay_tj.setText(data.getRecommendText());

        // An empty or null comment hides its view. Both branches set visibility so a reused row
        // does not keep the previous comment.
        if (TextUtils.isEmpty(data.getComment())) {
            tv_cotent.setVisibility(View.GONE);
        } else {
            tv_cotent.setVisibility(View.VISIBLE);
            tv_cotent.setText(data.getComment());
        }

        // The argument 700 goes to OnMultiClickListener, which delivers taps through onMultiClick.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // The position is stored before the listener runs, so the listener already sees
                // the new selection. notifyDataSetChanged runs last to rebind every row. For
                // example, tapping row 2 while row 0 is selected sets pos to 2, then unchecks row
                // 0 and checks row 2.
                state.setPos(position);
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setItemClick(MyClickListener<RechareTypeModel> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
