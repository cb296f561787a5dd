/*
 * Collects a report about a user or an order, with a chosen reason, free text and up to five proof
 * photos, and hands it to ReportCenterPresenter for submission. initdata picks the reason list and
 * shows or hides the blacklist checkbox depending on whether an orderId came in the intent. The
 * reason adapter writes the chosen index into optState, which the submit click reads. The image
 * list and presenter.upRecordPhotos are kept as parallel lists, with a trailing "" placeholder in
 * imaglist only. Photo picking and its results go through the presenter, which must exist before
 * any click or activity result arrives.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.adapter.ReportCenterCheckAdapter;
import io.dcloud.H514D19D6.activity.user.adapter.ReportCenterImageAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.activity.user.presenters.ReportCenterPresenter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_report_center)
public class ReportCenterActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.sim_center_edit)
    EditText sim_center_edit;
    @ViewInject(R.id.text6)
    TextView text6;
    @ViewInject(R.id.text7)
    TextView text7;
    @ViewInject(R.id.check_image)
    ImageView check_image;
    @ViewInject(R.id.sub_text)
    TextView sub_text;
    @ViewInject(R.id.text_num)
    TextView text_num;

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;
    /**
     * Shows the report reasons; it receives optState so a tap can record the chosen index.
     */
    private ReportCenterCheckAdapter reportCenterCheckAdapter;
    private ReportCenterImageAdapter reportCenterImageAdapter;
    private ReportCenterPresenter presenter;

    List<Map<String, String>> list1 = new ArrayList<>();
    /**
     * Position -1 means no reason chosen yet; submit refuses to proceed while it stays -1.
     */
    private State optState;//当前选着的问题
    /**
     * Photo URLs shown in the grid, always ending with a "" placeholder that the image adapter
     * treats as the add slot.
     */
    private List<String> imaglist;//当前上传的证明图片
    /**
     * Blacklist flag toggled by the checkbox; it only reaches the presenter for user reports with
     * a non-empty userid and a non-zero Util.getUserId().
     */
    private boolean isblock = false;
    /**
     * Reason titles in display order; optState's position indexes into this array when building
     * the report text.
     */
    String[] listdata1;
    private String uid = "";
    private String userid;
    private String orderId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        userid = getIntent().getStringExtra("userid");
        uid = getIntent().getStringExtra("uid");
        orderId = getIntent().getStringExtra("orderId");
        // Runs before imaglist is created, which is fine because initdata only builds the reason
        // list and the presenter.
        initdata();
        imaglist = new ArrayList<>();
        // The placeholder is the grid's add button; with no photos the list is just [""].
        imaglist.add("");
        tv_title.setText("举报中心");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        optState = new State<>("-1");
        optState.setPos(-1);
        reportCenterCheckAdapter = new ReportCenterCheckAdapter(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(reportCenterCheckAdapter);
        reportCenterCheckAdapter.setLists(list1, optState);

        reportCenterImageAdapter = new ReportCenterImageAdapter(this);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(reportCenterImageAdapter);
        reportCenterImageAdapter.setLists(imaglist, null);
        reportCenterImageAdapter.setMyClick((text, pos) -> {
            if ("add".equals(text)) {
                // The size includes the placeholder, so a size of 6 means five real photos already
                // and the add is blocked.
                if (imaglist.size() > 5) {
                    ToastUtils.showLong("最多上传5张");
                    return;
                }
                String[] sexStr = getResources().getStringArray(R.array.pics_choose);
                FragmentImgDialog dialog = FragmentImgDialog.create(1, sexStr).setmChooseListener(myclick);
                dialog.show(getSupportFragmentManager(), "pics");
            } else {
                // Removing by position keeps upRecordPhotos aligned with imaglist, since both get
                // new entries at index 0 and the placeholder is last.
                presenter.upRecordPhotos.remove(pos);
                imaglist.remove(text);
                reportCenterImageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inserts the uploaded photo at index 0 of both lists so the "" placeholder stays at the end
     * and the two lists stay index-aligned.
     */
    public void addimageUrlok(String url, String type) {
        presenter.upRecordPhotos.add(0,new UpRecordPhoto(url,"",false,false));
        imaglist.add(0, url);
        reportCenterImageAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the picker dialog's choice (type, position) to the presenter, which starts the
     * actual image selection.
     */
    FragmentImgDialog.ChooseClickListener myclick = (type, pos) -> {
        presenter.imageClick(type, pos);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter handle the result of the photo picker it launched.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initdata() {
        presenter = new ReportCenterPresenter(this);
        // With no orderId this is a user report: the blacklist checkbox and its labels are shown
        // and user-conduct reasons are used; otherwise order-abuse reasons are used and the
        // checkbox is hidden.
        if (TextUtils.isEmpty(orderId)) {
            check_image.setVisibility(View.VISIBLE);
            text6.setVisibility(View.VISIBLE);
            text7.setVisibility(View.VISIBLE);
            listdata1 = new String[]{"私下要红包", "要求私下转账交易", "邀请私下转账续单", "朋友圈、qq空间发布私下交易信息","辱骂、中伤、诽谤", "头像昵称涉嫌违规", "外挂自动接单", "使用脚本、外挂代练", "其它违规行为"};
        } else {
            listdata1 = new String[]{"宣传出售脚本、外挂", "买卖账号", "广告拉人", "虚假订单", "转单", "solo单", "换钱单", "游戏代抽","双金远高于订单价格", "其它非正常订单"};
            check_image.setVisibility(View.GONE);
            text6.setVisibility(View.GONE);
            text7.setVisibility(View.GONE);
        }

        // Each reason becomes a one-entry map under key "title", the shape the check adapter
        // reads.
        for (String listdata : listdata1) {
            Map<String, String> map = new HashMap<>();
            map.put("title", listdata);
            list1.add(map);
        }
        sim_center_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining characters out of 150; for example 20 typed characters
                // display "130".
                text_num.setText(150 - sim_center_edit.getText().toString().length() + "");
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Cleared after presenter.onDestroy; any later click or callback that reaches presenter
        // would hit null.
        presenter = null;
    }

    @Event({R.id.check_image, R.id.sub_text, R.id.text6})
    private void clicks(View view) {
        switch (view.getId()) {
            case R.id.text6:
            case R.id.check_image:
                // The assignment flips isblock first and then tests the new value, so each tap
                // alternates the checked and unchecked icons.
                if (isblock = !isblock) {
                    check_image.setImageResource(R.mipmap.icon_check_task);
                } else {
                    check_image.setImageResource(R.mipmap.icon_gray_uncheck);
                }
                break;
            case R.id.sub_text:
                //提交
                if (optState.getPos() == -1) {
                    ToastUtils.showLong("请选择举报原因!");
                    return;
                }
                // Drops the trailing placeholder so only real photo URLs remain; with no photos
                // this is empty.
                List<String> strings = imaglist.subList(0, imaglist.size() - 1);
                String content = listdata1[optState.getPos()];
                if (TextUtils.isEmpty(orderId)) {
                    presenter.setUserid(userid);
                    presenter.setIslahei(isblock);
                    // Blacklisting is forced off when Util.getUserId() returns 0 or when no target
                    // userid was passed.
                    if (Util.getUserId() == 0)
                        presenter.setIslahei(false);
                    if (TextUtils.isEmpty(userid)) {
                        presenter.setIslahei(false);
                    } else {
                        // Tags a user report with the reporter code, e.g. uid "88" and reason
                        // index 0 gives "#接单码举报 88; 私下要红包#\n".
                        content = "#接单码举报 " + uid + "; " + content + "#\n";
                    }
                } else {
                    presenter.setUserid("");
                    presenter.setIslahei(false);
                    // Order reports never blacklist and carry the order id, e.g. orderId "123"
                    // with index 4 gives "#订单举报 123; 转单#\n".
                    content = "#订单举报 " + orderId + "; " + content + "#\n";
                }
                // Without photos the report goes straight to feedBackAdd with an empty second
                // argument; with photos it goes through GetSTS instead, passing the same combined
                // text.
                if (strings.size() == 0) {
                    presenter.feedBackAdd(content + " " + sim_center_edit.getText().toString(), "");
                } else {
                    presenter.GetSTS(content + " " + sim_center_edit.getText().toString());
                }
                break;
        }
    }


    /**
     * Shows the given message and closes the screen.
     */
    public void suseMessg(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }
}
