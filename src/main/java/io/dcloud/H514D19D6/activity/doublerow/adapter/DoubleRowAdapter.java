/*
 * Binds one row of a list of rooms, colouring each field by how well the room fits the current
 * user. For each item, convert sets the name, background, power-level label and colour, the join
 * limit, the title, the position, the order stats and the avatar. The title is checked against a
 * segment range from CanChooseArea and a zone chosen by ZoonType; setTiltleColor then marks the
 * part that fails. CanChooseArea and ZoonType are set from outside through setters and are read on
 * every bind.
 */
package io.dcloud.H514D19D6.activity.doublerow.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class DoubleRowAdapter extends BaseQuickAdapter<DoubleRowList, BaseViewHolder> {
    /**
     * Two comma-separated integers: the lower segment bound, then the upper one. Every bind splits
     * this string, so it must be set before any row is bound.
     */
    private String CanChooseArea;
    /**
     * An index into R.array.pos. A row whose goodatposition equals it gets its position text
     * highlighted.
     */
    private int myPos;
    /**
     * When this is "100", the title is shown as is, without the zone and segment checks.
     */
    private String GameID;
    private String Segment;
    /**
     * 1 selects the "QQ大区" zone name for the area check; any other value selects "微信大区".
     */
    private int ZoonType;

    public DoubleRowAdapter(int layoutResId, List data, int myPos, String GameID) {
        super(layoutResId, data);
        this.myPos = myPos;
        this.GameID = GameID;
    }

    public String getSegment() {
        return Segment;
    }

    public void setSegment(String segment) {
        Segment = segment;
    }

    public void setCanChooseArea(String canChooseArea) {
        CanChooseArea = canChooseArea;
    }



    public void setZooneType(int zooneType) {
        ZoonType = zooneType;
    }

    /**
     * Sets every view on each bind, including resets in the else branches, because holders are
     * recycled and would otherwise keep the previous row's colours or text.
     */
    @Override
    protected void convert(BaseViewHolder helper, DoubleRowList item) {
        helper.setText(R.id.tv_name,item.getNickname());

        // Any non-zero room status gives the row the selected background.
        if(item.getRoomstatus()!=0){
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext,R.color.bg_color_item_select));
        }else{
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext,R.color.text_color_white));
        }


        // Power levels outside 1 to 3 keep the first label and the grey colour.
        String person_level = "初级代练";
        if (item.getPowerlevel() == 1) {
            person_level = "初级代练";
        } else if (item.getPowerlevel() == 2) {
            person_level = "中级代练";
        }else if (item.getPowerlevel() == 3) {
            person_level = "高级代练";
        }
        int color;
        if (item.getPowerlevel() == 1) {
            color = Color.parseColor("#8f8f8f");
        } else if (item.getPowerlevel() == 2) {
            color = Color.parseColor("#F75E16");
        } else if (item.getPowerlevel() == 3) {
            color = Color.parseColor("#E65050");
        } else {
            color = Color.parseColor("#8f8f8f");
        }
        TextView tv_person_level = helper.getView(R.id.tv_person_level);
        tv_person_level.setTextColor(color);


        String home_level = "初级代练";
        if (item.getLevellimit() == 1) {
            home_level = "初级代练";
        } else if (item.getLevellimit() == 2) {
            home_level = "中级代练";
        }else if (item.getLevellimit() == 3) {
            home_level = "高级代练";
        }
        helper.setText(R.id.tv_levellimit, home_level + "可加入");

        // BaseViewHolder.setGone takes a visibility flag, so the limit label shows only when
        // levellimit is neither 0 nor 1.
        helper.setGone(R.id.tv_levellimit,item.getLevellimit()!=0&&item.getLevellimit()!=1);

        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        // The limit turns the price colour only when the user's power level is below it. For
        // example, a user level of 1 against a limit of 3 is highlighted, and a user level of 3 is
        // not. A missing user or a limit of 0 gives the normal colour.
        if(item.getLevellimit()!=0){
            if(userInfoListBean!=null){
            if(!TextUtils.isEmpty(userInfoListBean.getPowerLevel())&&Integer.parseInt(userInfoListBean.getPowerLevel())<item.getLevellimit()){
                helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_price));
            }else {
                helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
            }
            }else{
                helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
            }
        }else {
            helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
        }

        // Index 0 is the lower bound and index 1 the upper bound, so the string needs both parts.
        String [] Msplit = CanChooseArea.split(",");
        String innerHtml = item.getTitle();

        helper.setText(R.id.tv_person_level, person_level);
        if(GameID.equals("100")){
            helper.setText(R.id.tv_level,   innerHtml);
        }else {
            helper.setText(R.id.tv_level, innerHtml);
            String headTitle = item.getZoneservername();
            // 如果服务器名字里包含大区，则不拼接
            if(item.getTitle().indexOf("大区")==-1) {
                // innerHtml is used only for the checks and the highlighting below; tv_level keeps
                // the raw title.
                innerHtml = headTitle + "-" + item.getTitle();
            }
            if (innerHtml.indexOf("房主段位") != -1) {
                innerHtml = innerHtml.replace("房主段位", "");
            }

            int MaxLevel = Integer.parseInt(Msplit[1]);
            int mineLevel = Integer.parseInt(Msplit[0]);

            //判断数据段位是否在对应范围内
            boolean CorrectDuan;
            // The range is widened by one on each side. With CanChooseArea "5,10", segments 4 to
            // 11 pass and 12 fails.
            if ((MaxLevel+1) >= item.getSegment() && (mineLevel-1) <= item.getSegment()) {
                CorrectDuan = true;
            } else {
                CorrectDuan = false;
            }
            String zoneName = ZoonType==1?"QQ大区":"微信大区";
            boolean CorrectArea = innerHtml.indexOf(zoneName) != -1;

            TextView tv_level = helper.getView(R.id.tv_level);

            // Failure codes passed to setTiltleColor: 1 means wrong area, 2 means wrong segment, 3
            // means both.
            if(CorrectDuan&&CorrectArea){
                tv_level.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_lord));
            }else {
                helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
                if(!CorrectArea&&!CorrectDuan){
                    setTiltleColor(tv_level,innerHtml,3);
                }else if(!CorrectArea){
                    setTiltleColor(tv_level,innerHtml,1);
                }else if(!CorrectDuan){
                    setTiltleColor(tv_level,innerHtml,2);
                }
            }
        }

        String[] stringArray = mContext.getResources().getStringArray(R.array.pos);
        // goodatposition must be a valid index into R.array.pos.
        String pos = stringArray[item.getGoodatposition()];

        if(myPos == item.getGoodatposition()){
            helper.setTextColor(R.id.tv_position, mContext.getResources().getColor(R.color.text_color_price));
        }else {
            helper.setTextColor(R.id.tv_position, mContext.getResources().getColor(R.color.text_color_lord));
        }


        helper.setText(R.id.tv_position, "擅长：" + pos);
        helper.setText(R.id.tv_count, "总接：" + item.getAcceptcount() + "单");
        // For a zero accept count, tv_percent is cleared.
        if(item.getAcceptcount()!=0){
            helper.setText(R.id.tv_percent, "近15天结算率：" + item.getOrderrate() + "%");
        }else {
            helper.setText(R.id.tv_percent, "");
        }

        ImageView view1 = helper.getView(R.id.iv_head);
        ImageLoader.getInstance().displayImage(item.getIconurl(), view1, Util.imageOptions(R.mipmap.app_icon));

    }

    /**
     * For type 3, or a title without "-", the whole text takes the price colour. Otherwise the
     * title is split on "-": type 1 marks the part before the first "-", and type 2 marks the part
     * after it, both in red. For example, "Zone-Gold" marks "Zone" for type 1 and "Gold" for type
     * 2.
     */
    private void setTiltleColor(TextView textView,String title,int type){
        if(type == 3){
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_price));
        }else if(title.indexOf("-")!=-1){
            String[] split = title.split("-");
            if(type==1){
                Util.setTextColor(textView,split[0],"#E65050");
            }else if(type==2){
                Util.setTextColor(textView,split[1],"#E65050");
            }
        }else {
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_price));
        }
    }

}
