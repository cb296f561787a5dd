/*
 * Shows one help-center article chosen from a category. The category bean and the child index
 * arrive as the "bean" and "selectposition" extras. The article's HTML is rendered with remote
 * images scaled to the screen width. Five keywords are passed to MyTextView, which makes them
 * clickable and opens customer service, QQ or the feedback form. A link below the article opens
 * the full category list.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DetailTagHandler;
import io.dcloud.H514D19D6.utils.URLImageParser;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hcdetail)
public class HcDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_content)
    MyTextView tv_content;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_previous)
    ColorFontTextView tv_previous;

    private HelpCenterBean bean;

    /**
     * -1 means no index was passed. initView then stops before filling any view.
     */
    private int position = -1;
    @Override
    protected void initView(Bundle savedInstanceState) {
        bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("selectposition", -1);

        // Each early return below leaves the title, content, back button and category link unset.
        if (bean == null) {
            return;
        }
        if (position == -1) {
            return;
        }
        HelpCenterBean.Children children = bean.getChildrens().get(position);
        if (children == null) return;

        if (TextUtils.isEmpty(children.getContent())) {
            return;
        }
        setKeyWord(children.getContent());
        tv_title.setText(children.getTitle());
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Images are limited to the screen width minus 30dp, which Util.dip2px turns into pixels,
        // so they fit inside the text view's margins.
        URLImageParser imgParser = new URLImageParser(tv_content, -1, getResources().getDisplayMetrics()
                .widthPixels - Util.dip2px(this, 30));
        Spanned span = Html.fromHtml(children.getContent(), imgParser, new DetailTagHandler(this));
        tv_content.setText(span);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The category title inside the link text is recolored to #72A5FF. Tapping the link opens
        // HcListActivity with the same category bean.
        tv_previous.setText("点击查看更多" + bean.getTitle());
        tv_previous.setTextStyle(tv_previous.getText().toString(), "" + bean.getTitle(),
                "#72A5FF");
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(HcDetailActivity.this, HcListActivity.class)
                        .putExtra("bean", bean));

            }
        });

    }

    /**
     * Empty content clears the text view. Otherwise the keyword list and the click handler are
     * given to MyTextView.insertData.
     */
    private void setKeyWord(String content) {
        if (TextUtils.isEmpty(content)) {
            tv_content.setText("");
            return;
        }
        ArrayList<KeyBean> headList = new ArrayList<>();
        headList.add(new KeyBean("在线客服", ""));
        headList.add(new KeyBean("财务客服", ""));
        headList.add(new KeyBean("QQ公众号", ""));
        headList.add(new KeyBean("技术客服", ""));
        headList.add(new KeyBean("投诉反馈", ""));
        tv_content.insertData(content, "", headList, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean bean) {

                // Click positions follow the order of headList: 0 and 1 open the same
                // customer-service chat, 2 and 3 open QQ with different numbers, and 4 opens
                // FeedBackActivity. Reordering headList changes which action each keyword
                // triggers.
                switch (position) {
                    case 0:
                        Util.toKeFu(HcDetailActivity.this, "当前版本：" + Util.getVersionName(HcDetailActivity.this) +
                                "安卓原生LOL手游代练 来源页：客服详情", -1, -1, Constants.faqGroupId, true);
                        break;
                    case 1:
                        Util.toKeFu(HcDetailActivity.this, "当前版本：" + Util.getVersionName(HcDetailActivity.this) +
                                "安卓原生LOL手游代练 来源页：客服详情", -1, -1, Constants.faqGroupId, true);
                        break;
                    case 2://公众号
                        Util.toQQ(HcDetailActivity.this, "100000001");
                        break;
                    case 3:
                        Util.toQQ(HcDetailActivity.this, "100000002");
                        break;
                    case 4:
                        startActivity(new Intent(HcDetailActivity.this, FeedBackActivity.class));
                        break;
                }

            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

}
