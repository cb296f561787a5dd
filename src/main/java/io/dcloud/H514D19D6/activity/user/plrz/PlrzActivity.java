/*
 * Multi-step certification application screen. It builds a step list (training, game
 * certification, user info, an optional real-name step and a final waiting step). The list is
 * shown in two horizontal RecyclerViews that share one State holding the current step. The
 * fragment for each step is added to R.id.frameLayout. Fragments advance the flow by posting
 * EventBus events: "nextpro" with a step number, "next3" with a TsValue and "next4" with a
 * UserInfoValue. Those payloads are stored and handed to later fragments as arguments.
 */
package io.dcloud.H514D19D6.activity.user.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.plrz.adapter.PlrzProNumbersAdapter;
import io.dcloud.H514D19D6.activity.user.plrz.adapter.PlrzProWordsAdapter;
import io.dcloud.H514D19D6.activity.user.plrz.entity.PlrzEntity;
import io.dcloud.H514D19D6.activity.user.plrz.entity.ProEntity;
import io.dcloud.H514D19D6.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProOneFragment;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProThreeFragment;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.UserInfoFragment;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请认证
 */

@ContentView(R.layout.activity_plrz)
public class PlrzActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView txt_title;
    @ViewInject(R.id.recyclerview_num)
    RecyclerView recyclerview_num;
    @ViewInject(R.id.recyclerview_word)
    RecyclerView recyclerview_word;

    private PlrzProNumbersAdapter adapterNum;
    private PlrzProWordsAdapter adapterWord;

    private State state;
    private List<ProEntity> proEntities = new ArrayList<>();
    /**
     * Current step, starting at 1. setFr updates it together with state.
     */
    private int Pro = 1;
    private PlrzEntity.ResultBean plrzentity;

    /**
     * Set by the "next3" event and passed as "bean" to steps 3 and 4. It is null if those steps
     * are reached without that event.
     */
    TsValue value;
    /**
     * Set by the "next4" event and passed as "infobean" to step 4 only.
     */
    UserInfoValue infoValue;
    @Override
    protected void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        txt_title.setText("申请认证");
        Util util = new Util();
        util.getUserInfoListss();
        // Order matters: initRcy hands proEntities to the adapters, and setFr needs both state and
        // the adapters.
        getProList();
        initRcy();
        setFr(1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRcy() {
        recyclerview_num.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_word.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterNum = new PlrzProNumbersAdapter(this);
        adapterWord = new PlrzProWordsAdapter(this);
        recyclerview_num.setAdapter(adapterNum);
        recyclerview_word.setAdapter(adapterWord);
        // A single State is shared by both adapters, so one setPos call is seen by both lists.
        state = new State();
        state.setPos(Pro);
        adapterNum.setLists(proEntities, state);
        adapterWord.setLists(proEntities, state);
    }

    /**
     * 横向滚动列表
     */
    private void getProList() {
        ProEntity entity = new ProEntity(1, "服务培训", 1);
        proEntities.add(entity);
        entity = new ProEntity(1, "游戏认证", 2);
        proEntities.add(entity);
        entity = new ProEntity(1, "用户信息", 3);
        proEntities.add(entity);

        // The real-name step is added only when the flag is not "1". With flag "1" the list has 4
        // entries and the waiting step is numbered 4. Otherwise it has 5 entries and the waiting
        // step is numbered 5.
        if (Util.getHaveRealName() == null || !Util.getHaveRealName().equals("1")) {
            entity = new ProEntity(1, "实名认证", 4);
            proEntities.add(entity);
        }

        // Numbered from the current size, so it always follows the last added step.
        entity = new ProEntity(2, "等待验证", proEntities.size() + 1);
        proEntities.add(entity);
    }


    /**
     * 后面进度fragment切换
     *
     * @param pro
     */
    public void setFr(int pro) {

        BaseFragment fragment = null;
        if (pro == 1) {
            fragment = new ProOneFragment();
        } else if (pro == 2) {
            fragment = new ProTwoFragment();
        } else if (pro == 3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", value);
            fragment = new UserInfoFragment();
            fragment.setArguments(bundle);
        } else if (pro == 4   ) {
            // Step 4 is skipped when real name is already "1". The end screen opens, this screen
            // finishes, and the early return leaves the fragments, state and lists untouched.
            if (Util.getHaveRealName()!=null && Util.getHaveRealName().equals("1")) {
                Intent intent = new Intent(this, PlrzEndActivity.class);
                startActivity(intent);
                finish();
                return;
            } else {
                fragment = new ProThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", value);
                bundle.putSerializable("infobean", infoValue);
                fragment.setArguments(bundle);
            }

        }

        // add, not replace, so fragments from earlier steps stay in the container under the new
        // one.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        // Assigns Pro and passes the same number to state. Both lists are then redrawn.
        state.setPos(Pro = pro);
        adapterNum.notifyDataSetChanged();
        adapterWord.notifyDataSetChanged();
    }


    /**
     * The step number comes straight from the event. Steps 3 and 4 reached this way use whatever
     * value and infoValue were last stored.
     */
    @Subscriber(tag = "nextpro")
    private void nextpro(int pro) {
        setFr(pro);
    }

    @Subscriber(tag = "next3")
    private void next3(TsValue value) {
        this.value = value;
        setFr(3);
    }
    /**
     * Stores the user info before setFr(4) puts it into the fragment arguments. If real name is
     * "1", this leads to PlrzEndActivity instead.
     */
    @Subscriber(tag = "next4")
    private void next4(UserInfoValue value) {
        this.infoValue = value;
        setFr(4);
    }

    @Event({R.id.ll_left})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


}
