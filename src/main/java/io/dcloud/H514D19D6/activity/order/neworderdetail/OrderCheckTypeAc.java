/*
 * Shows a summary of one order, with its type tag, title, area and price, and lets the user pick
 * one of two follow-up screens. rl_item1 opens SubExcepActivity with Flag "1", and rl_item2 opens
 * AppllyRevokeActivity. The order bean and IsPublish from the intent are passed to both screens,
 * but photoBean goes only to the second. The page registers with EventBus and closes itself when
 * an event tagged "refresh" arrives.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.utils.Util;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_check_type)
/**
 * 功能：订单退单中转站
 */
public class OrderCheckTypeAc extends BaseActivity {
    private OrderDeatilsBean orderDeatilsBean;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private Util util;

    private int IsPublish;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head; //订单类型标签

    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title; //单子的标题

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area; //游戏区服

    @ViewInject(R.id.tv_price)
    TextView tv_price; //价格


    private LevelOrderProgressList photoBean;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here so that close() receives "refresh" events.
        EventBus.getDefault().register(this);
        util = new Util();
        tv_title.setText("选择类型");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        // The caller must supply "bean", because setOrderTitle reads it straight away.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        setOrderTitle();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    //设置单子标题
    private void setOrderTitle() {
        int IsPub = orderDeatilsBean.getIsPub();  //1:公   2:优    4 &0:内

        int Cole;
        // IsPub picks the tag colour here and the label below. 1 gives blue with "公共", 0 or 4
        // gives yellow with "内部", and 2 gives red with "优质". Any other value, such as 3, gives
        // pei_color with "陪练".
        if (IsPub == 1) {
            Cole = ContextCompat.getColor(this, R.color.text_color_blue);
        } else if (IsPub == 0 || IsPub == 4) {
            Cole = ContextCompat.getColor(this, R.color.yellow_color);
        } else if (IsPub == 2) {
            Cole = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            Cole = ContextCompat.getColor(this, R.color.pei_color);
        }

        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(util.floatDip2px(this, 2)) //四个角圆角半径
                .setSolidColor(Cole)
                .build();
        //设置Background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_order_title_head.setBackground(drawable);
        }

        String Textstr;
        if (IsPub == 1){
            Textstr = "公共";
        }else if (IsPub == 0 || IsPub == 4) {
            Textstr = "内部";
        }else if (IsPub == 2){
            Textstr = "优质";
        }else {
            Textstr = "陪练";
        }

        tv_order_title_head.setText(Textstr);
        // Two full-width spaces and one normal space indent the title.
        tv_details_title.setText("\u3000\u3000 " + orderDeatilsBean.getTitle());
        // Util draws the price text at size 24.
        util.setPriceTxt(this, tv_price, orderDeatilsBean.getPrice() + "", 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));

    }

    @Event(value = {R.id.ll_left, R.id.rl_item1, R.id.rl_item2})
    private void MyOnlick(View view) {
        // Separate checks are enough here because each view id matches only one branch.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.rl_item1) {
            startActivity(new Intent(this,SubExcepActivity.class).putExtra("bean", orderDeatilsBean).putExtra("Flag", "1").putExtra("IsPublish",IsPublish));
        }

        if (view.getId() == R.id.rl_item2) {
            startActivity(new Intent(this, AppllyRevokeActivity.class).putExtra("bean",orderDeatilsBean).putExtra("IsPublish",IsPublish).putExtra("photoBean", photoBean));
        }
    }

    @Subscriber(tag = "refresh") //收到刷新事件后关闭页面
    private void close(String event) {
        finish();
    }
}
