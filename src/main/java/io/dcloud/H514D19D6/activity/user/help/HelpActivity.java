/*
 * Help menu screen that sets its title, appends " v" plus the app version to the bottom text, and
 * routes taps on its entries through one xUtils @Event handler. Each tap other than back first
 * records an analytics event named after the entry, then opens the matching screen: customer
 * service, feedback, one of five problem pages, or one of three web pages.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.help_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Runs after initView, so it appends to the text already in the layout; e.g. a layout text
        // "Help" with version 2.1 becomes "Help v2.1".
        tv_bottom.setText(tv_bottom.getText().toString()+" v"+Util.getVersionName(this));
    }

    /**
     * Every view ID listed here must have a case below, or taps on it do nothing.
     */
    @Event({R.id.ll_left, R.id.rl_contact, R.id.rl_proposal, R.id.tv_problem_one,
            R.id.tv_problem_two, R.id.tv_problem_three, R.id.tv_problem_four,R.id.tv_problem_five,
            R.id.tv_bottom_one,R.id.tv_bottom_two,R.id.tv_bottom_three
    })
    private void helpOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_contact://联系客服
                MobclickAgent.onEvent(MyApplication.getInstance(), "rl_contact");
                // Passes DisplayType "1" to the service screen as a string, not an int, so the
                // receiver must read it as a string extra.
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType","1"));
                break;
            case R.id.rl_proposal://在线投诉
                MobclickAgent.onEvent(MyApplication.getInstance(), "rl_proposal");
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_problem_one:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_one");
                // The five problem entries differ only in problemID (51 to 55) and analytics name;
                // all share the same page title.
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 51).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_two:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_two");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 52).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_three:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_three");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 53).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_four:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_four");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 54).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_five:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_five");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 55).putExtra("title", "常见问题"));
                break;
            case R.id.tv_bottom_one:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_one");
                // The three bottom entries open BaseWebActivity with a WebBean holding a page
                // title and address.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("个人帮助中心", "https://help.service.example")));
                break;
            case R.id.tv_bottom_two:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_two");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.service.example/page/agreement_pub.html?type=3&AppID=android")));
                break;
            case R.id.tv_bottom_three:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_three");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.service.example/page/agreement.html?type=3&AppID=android")));
                break;
        }
    }
}
