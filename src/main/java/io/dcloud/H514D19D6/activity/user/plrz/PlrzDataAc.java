/*
 * Read-only screen showing certification data received as the "plrzentity" intent extra: an image
 * loaded by URL, the game name and the rank. The rank row is hidden when the rank is empty. The
 * click handler covers going back, opening the certification introduction screen, and opening a
 * web page with the conduct rules.
 */
package io.dcloud.H514D19D6.activity.user.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.plrz.entity.PlrzEntity;
import io.dcloud.H514D19D6.entity.WebBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 认证资料
 */

@ContentView(R.layout.activity_plrz_data)
public class PlrzDataAc extends BaseActivity {
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    @ViewInject(R.id.txt_duan)
    TextView txt_duan;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.iv_end)
    ImageView iv_end;
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    private PlrzEntity.ResultBean plrzentity;

    @Override
    protected void initView(Bundle savedInstanceState) {

        txt_title.setText("认证资料");
        // Read through a cast, and every line below calls methods on it directly, so the launching
        // intent must always carry this extra.
        plrzentity = (PlrzEntity.ResultBean) getIntent().getSerializableExtra("plrzentity");
        ImageLoader.getInstance().displayImage(plrzentity.getImgUrl(), iv_end);
        txt_game.setText(plrzentity.getGame());//游戏名
        txt_duan.setText(plrzentity.getGameLevel()); //段位

        // TextUtils.isEmpty treats null and "" alike, so a missing rank also hides the row. The
        // text is still set before the check.
        if (TextUtils.isEmpty(plrzentity.getGameLevel())){
            rl_duan.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Event({R.id.ll_left, R.id.tv1, R.id.tv2, R.id.tv3})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv2:  //认证介绍
                startActivity(new Intent(PlrzDataAc.this, PlIntroductionAc.class));
                break;
            case R.id.tv3:  //规则
                // Opens the shared web screen with a WebBean carrying the page title and the rules
                // page address.
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("大神行为守则", "http://activity.example/rule/greatGod.html")));
                break;

        }
    }


}
