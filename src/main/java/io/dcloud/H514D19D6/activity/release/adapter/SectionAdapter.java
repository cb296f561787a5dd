/*
 * Renders a sectioned player list with BaseSectionQuickAdapter. Header items show a title and an
 * optional "more" control. Content items show a player's ID, name, accept count, rate text,
 * avatar, a checkbox and an add button. The isRecentList flag, fixed at construction, hides the
 * checkbox for the recent list. Clicks on headMore, the checkbox and add are registered as child
 * clicks, so the owner handles them through the library's child-click listener.
 */
package io.dcloud.H514D19D6.activity.release.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.release.entity.MySection;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    private boolean isRecentList;

    /**
     * data is a raw List; the binding methods treat its elements as MySection.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List data, boolean isRecentList) {
        super(layoutResId, sectionHeadResId, data);
        this.isRecentList = isRecentList;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.headText, item.header);
        // The "more" control is shown only when the item says so, but its click is registered
        // either way.
        helper.setVisible(R.id.headMore, item.isMore());
        helper.addOnClickListener(R.id.headMore);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        InternalPracticeBean data = item.t;
        helper.setText(R.id.userID, data.getUID());
        helper.setText(R.id.userName, data.getNickName());
        helper.setText(R.id.userSingularNumber, data.getAcceptCount() + "");
        // Both branches write the same rate text and differ only in checkbox visibility; a rate of
        // 3 reads "客服介入率：3%".
        if(isRecentList) {
            helper.getView(R.id.checkBox).setVisibility(View.GONE);
            helper.setText(R.id.userAccountingRate, "客服介入率：" + data.getAcceptCancelRate() + "%");
        } else {
            helper.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            helper.setText(R.id.userAccountingRate, "客服介入率：" + data.getAcceptCancelRate() + "%");
        }

        if (item.isHideDiver()) {
            helper.getView(R.id.content_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.content_line).setVisibility(View.VISIBLE);
        }
        // The tick is read from the item on every bind, so a checkbox tap must update the item's
        // checked flag for the tick to survive rebinding.
        helper.setChecked(R.id.checkBox, item.getChecked());
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.add);
        // add is visible only for items whose isRecnet is true and whose getIsMember is "0",
        // compared case-insensitively; a null value gives false.
        helper.setVisible(R.id.add, (item.isRecnet() && "0".equalsIgnoreCase(item.t.getIsMember())));

        // The avatar uses app_icon as its default image through Util.imageOptions.
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
    }
}
