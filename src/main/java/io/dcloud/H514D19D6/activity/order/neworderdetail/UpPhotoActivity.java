/*
 * Lets the user pick screenshots for an order, upload them to Alibaba Cloud OSS, and register them
 * with the order backend, either as first images (uptype 1) or completion images (uptype 2).
 * initView reads the order from the intent, and distinguish picks an example template from GameID
 * and title keywords. setDatas then calls setPageType to choose one slot, two slots or a grid
 * list. Picked paths come back through the photo presenter into success and showUpImg, which fill
 * AddImgUrls. On submit the chain is: GetSTS, ossUpload per image, MyHandler 1001, one
 * LevelOrderProgressAdd per URL, 1003, LevelOrderMessageAdd and, for completion images,
 * LevelOrderOver.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.ElseAddAdapter;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 上传截图
 */
@ContentView(R.layout.ac_up_photo)
public class UpPhotoActivity extends BaseActivity implements IPhotoView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**首图一套的控件*/
    //一图控件
    @ViewInject(R.id.rl_addup1)
    RelativeLayout rl_addup1;
    @ViewInject(R.id.iv_addup_one1)
    ImageView iv_addup_one1;
    //示例图控件
    @ViewInject(R.id.rl_examp1)
    RelativeLayout rl_examp1;
    @ViewInject(R.id.iv_examp_one1)
    ImageView iv_examp_one1;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_hint1)
    TextView tv_hint1;
    @ViewInject(R.id.tv_hint_one1)
    TextView tv_hint_one1;
    @ViewInject(R.id.tv_examp_hine_one1)
    TextView tv_examp_hine_one1;

    /**首图二展示*/
    //上传图控件
    @ViewInject(R.id.rl_addup2)
    RelativeLayout rl_addup2;
    @ViewInject(R.id.iv_show_two_1)
    ImageView iv_show_two_1;
    @ViewInject(R.id.iv_show_two_2)
    ImageView iv_show_two_2;
    //示例图控件
    @ViewInject(R.id.rl_examp2)
    RelativeLayout rl_examp2;

    @ViewInject(R.id.iv_examp_two_1)
    ImageView iv_examp_two_1;
    @ViewInject(R.id.iv_examp_two_2)
    ImageView iv_examp_two_2;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.tv_hint_two_1)
    TextView tv_hint_two_1;
    @ViewInject(R.id.tv_hint_two_2)
    TextView tv_hint_two_2;

    @ViewInject(R.id.tv_examp_two_1)
    TextView tv_examp_two_1;
    @ViewInject(R.id.tv_examp_two_2)
    TextView tv_examp_two_2;
    @ViewInject(R.id.tv_end1)
    TextView tv_end1;
    @ViewInject(R.id.rl_examp_all)
    RelativeLayout rl_examp_all;

    /**首图/完成图*/
    @ViewInject(R.id.rl_addup3)
    RelativeLayout rl_addup3;

    @ViewInject(R.id.ll_else_hint)
    LinearLayout ll_else_hint;

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Example image URLs are built as IMG_HEAD + position string + IMG_END; for example "(21)"
     * gives Constants.OSS_ENDPOINT + "/static/example " + "(21)" + ".png".
     */
    String IMG_HEAD=Constants.OSS_ENDPOINT+"/static/example ";
    String IMG_END=".png";
    private int GameID;

    private int UP_TYPE=1;//1首图 2完成图
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Read from the intent extra "IsPublish", defaulting to 0.
     */
    private int IsPublish=0;

    private PhotoPresenters photoPresenters;
    /**
     * Created when the activity is constructed, so it uses that thread's Looper; OSS callbacks
     * post here so list updates and network calls run on that thread.
     */
    private Handler mHandler=new MyHandler();


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers with the simple EventBus. The same bus is used later to post "刷新订单" with tag
        // "refresh" after a successful upload.
        EventBus.getDefault().register(this);
        photoPresenters = new PhotoPresenters(this);

        // The order must be present under "bean": distinguish, LevelOrderProgressAdd,
        // LevelOrderMessageAdd and LevelOrderOver all dereference it.
        orderDeatilsBean= (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // Values other than 1 are treated as completion images by every UP_TYPE==1 check below.
        UP_TYPE=getIntent().getIntExtra("uptype",1);
        IsPublish=getIntent().getIntExtra("IsPublish",0);

        tv_title.setText(UP_TYPE==1?"首图":"完单图");
        tv_head1.setText(UP_TYPE==1?"上传首图":"上传完单图");
        // Must run after UP_TYPE is set, because setDatas picks example positions and hints by
        // UP_TYPE.
        distinguish(orderDeatilsBean.getGameID(),orderDeatilsBean.getTitle());

        tv_hint1.setText(UP_TYPE==1?"请上传正确首图，否则发单者有权要求赔偿":"请上传正确完单图，否则发单者有权要求赔偿");

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds this method as the click handler for the listed view IDs.
     */
    @Event(value = {R.id.iv_show_two_2,R.id.iv_show_two_1,R.id.rl_addup1,R.id.ll_left,R.id.tv_sub})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left://标题回退
                onBackPressed();
                break;
            case R.id.rl_addup1://首图添加
                // Type 0 leaves UpClickPos unchanged, which does not matter here because one-slot
                // and list modes ignore it.
                showImgDialog(0);
                break;
            case R.id.iv_show_two_1:
                showImgDialog(1);
                break;
            case R.id.iv_show_two_2:
                showImgDialog(2);
                break;
            case R.id.tv_sub://提交
                // Two-slot pages need both images before submitting, and other pages need at least
                // one. AddImgUrls holds only picked paths, never the "-1" placeholder.
                if(PAGE_TYPE==2){
                    if(AddImgUrls.size()<2){
                        ToastUtils.showShort("请添加上传截图");
                        return;
                    }
                }else{
                    if(AddImgUrls.size()<1){
                        ToastUtils.showShort("请添加上传截图");
                        return;
                    }
                }

                // Submitting starts by fetching temporary OSS credentials; the actual uploads
                // begin in dispReuslt when that response arrives.
                GetSTS();
                break;
        }
    }

    /**
     * Records which two-slot image (1 or 2) is being replaced, then opens the presenter's picker;
     * the chosen path comes back through onActivityResult and success.
     */
    private void showImgDialog(int type){
        if(type!=0){
            UpClickPos=type;
        }

        if(photoPresenters!=null){
            photoPresenters.startPhoto();
        }
    }

    /**页面类型1表示一行，2表示2行 3表示列表*/
    private int PAGE_TYPE=1;
    /**
     * Makes only the containers for the chosen mode visible; PAGE_TYPE also decides how success
     * routes a picked image in showUpImg.
     */
    private void setPageType(int Type)
    {
        PAGE_TYPE=Type;
        if(Type==1){
            rl_addup1.setVisibility(View.VISIBLE);
            rl_examp1.setVisibility(View.VISIBLE);
        }else if(Type==2){
            rl_addup2.setVisibility(View.VISIBLE);
            rl_examp2.setVisibility(View.VISIBLE);
        }else{
            rl_addup3.setVisibility(View.VISIBLE);
            ll_else_hint.setVisibility(View.VISIBLE);
        }
    }
    /**
     * List-mode state: elseAddUrls backs the grid adapter and starts with "-1" as the add tile.
     * UpClickPos is the two-slot target (1 or 2), and imgOne/imgTwo hold the two-slot paths.
     */
    private ElseAddAdapter addAdapter;
    private List<String> elseAddUrls=new ArrayList<>();
    private int UpClickPos=1;
    private String imgOne;
    private String imgTwo;
    private List<String> imgUrls=new ArrayList<>();

    /**
     * Updates the preview and rebuilds AddImgUrls for the current mode. One-slot mode replaces the
     * single entry. Two-slot mode stores the path in slot UpClickPos, then rebuilds the list from
     * imgOne and imgTwo, so replacing an image never duplicates it. List mode appends.
     */
    private void showUpImg(int PageType,String img){
        if(PageType==1){
            LoadLocalImageUtil.getInstance().displayFromSDCard(img,iv_addup_one1);
            AddImgUrls.clear();
            AddImgUrls.add(img);
        }else if(PageType==2){
            if(UpClickPos==1){
                imgOne=img;
                LoadLocalImageUtil.getInstance().displayFromSDCard(img,iv_show_two_1);
            }else{
                imgTwo=img;
                LoadLocalImageUtil.getInstance().displayFromSDCard(img,iv_show_two_2);
            }
            AddImgUrls.clear();
            if(!TextUtils.isEmpty(imgOne)){
                AddImgUrls.add(imgOne);
            }

            if(!TextUtils.isEmpty(imgTwo)){
                AddImgUrls.add(imgTwo);
            }
        }else{
            // The grid holds at most six entries. Below six, the image is appended after the add
            // tile. At six, the "-1" tile is removed to make room, so ["-1",a,b,c,d,e] plus f
            // becomes [a,b,c,d,e,f].
            if(elseAddUrls.size()<=6){
                if(elseAddUrls.size()==6){
                    if(elseAddUrls.contains("-1")){
                        elseAddUrls.remove("-1");
                        elseAddUrls.add(img);
                    }
                }else{
                    elseAddUrls.add(img);
                }
            }
            // The add-tile placeholder is never sent for upload; only real paths enter AddImgUrls.
            if(!img.equals("-1")){
                AddImgUrls.add(img);
            }
            // Grid mode only: addAdapter is created in setDatas just for page type 3.
            addAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each ImgPos is an example position string, or "-1" when there is none. Positions 1 and 2
     * serve first images, and position 3 serves completion images; hint1 to hint3 are the matching
     * captions. GameID is not read here.
     */
    private void setDatas(int GameID,String ImgPos1,String ImgPos2,String ImgPos3,String hint1,String hint2,String hint3){
        // With no examples at all, the page switches to a three-column grid. Its single "-1" entry
        // acts as the add button, and the example area is hidden.
        if(ImgPos1.equals("-1")&&ImgPos2.equals("-1")&&ImgPos3.equals("-1")){//无示例图，使用列表添加
            setPageType(3);
            recyclerview.setLayoutManager(new GridLayoutManager(this,3));
            addAdapter = new ElseAddAdapter(this);
            recyclerview.setAdapter(addAdapter);
            elseAddUrls.add("-1");
            addAdapter.setLists(elseAddUrls,null);
            // Only the add tile opens the picker; tapping an already added image does nothing
            // here.
            addAdapter.setMyOnlickClick((bean, position) -> {
                if(bean.equals("-1")){
                    showImgDialog(0);
                }
            });

            rl_examp_all.setVisibility(View.GONE);
        }else if(!ImgPos2.equals("-1")){
            if(UP_TYPE==1){//首图
                setPageType(2);
                LoadLocalImageUtil.getInstance().setAcUrlImg(this,iv_examp_two_1,IMG_HEAD+ImgPos1+IMG_END);
                LoadLocalImageUtil.getInstance().setAcUrlImg(this,iv_examp_two_2,IMG_HEAD+ImgPos2+IMG_END);

                tv_hint_two_1.setText(hint1);
                tv_hint_two_2.setText(hint2);

                tv_examp_two_1.setText(hint1);
                tv_examp_two_2.setText(hint2);
            }else {//完成
                setPageType(1);
                LoadLocalImageUtil.getInstance().setAcUrlImg(this,iv_examp_one1,IMG_HEAD+ImgPos3+IMG_END);
                tv_hint_one1.setText(hint3);
                tv_examp_hine_one1.setText(UP_TYPE==1?hint1:hint3);
            }

        }else{
            setPageType(1);
            // One-slot mode: first images show example position 1 with hint1, and completion
            // images show position 3 with hint3.
            LoadLocalImageUtil.getInstance().setAcUrlImg(this,iv_examp_one1,UP_TYPE==1?IMG_HEAD+ImgPos1+IMG_END:IMG_HEAD+ImgPos3+IMG_END);

            tv_hint_one1.setText(UP_TYPE==1?hint1:hint3);
            tv_examp_hine_one1.setText(UP_TYPE==1?hint1:hint3);
        }
    }
    /**
     * 根据不同游戏显示不同模板
     */
    private void distinguish(int GameID, String orderTitle) {
        // Checks run in order and the first match wins, so a title with several keywords gets the
        // template of the earliest matching branch. For example, a 107 title with both pass1 and
        // pass3 gets the "(21)" template.
        if(GameID==107) {
            String pass1 = "战力";
            String pass2 = "巅峰";
            String pass3 = "表现";
            String pass4 = "赏金";
            if (orderTitle.contains(pass1)) {
                setDatas(GameID,"(21)","(24)","(21)","荣耀战力榜","物品图","荣耀战力榜");
            } else if (orderTitle.contains(pass2)&&!orderTitle.contains(pass1)) {
                setDatas(GameID,"(18)","(24)","(18)","全区巅峰榜","物品图","全区巅峰榜");
            } else if (orderTitle.contains(pass3)) {
                setDatas(GameID,"(20)","(24)","(18)","表现分","物品图","表现分");
            } else if (orderTitle.contains(pass4)) {
                setDatas(GameID,"(1)","-1","(4)","金币大奖赛","-1","金币大奖赛10胜");
            } else {
                setDatas(GameID,"(9)","(24)","(23)","好友天梯榜","物品图","好友天梯榜");
            }
        }else if(GameID==100){
            String pass1 = "单双";
            String pass2 = "晋级";
            String pass3 = "定位";
            String pass5 = "灵活";
            String pass6 = "代币";
            String pass7 = "成就";
            if(orderTitle.contains(pass1)&&!orderTitle.contains(pass2)&&!orderTitle.contains(pass3)&&!orderTitle.contains(pass3)){
                setDatas(GameID,"(6)","-1","(6)","生涯界面图","-1","生涯界面图");
            }else if(orderTitle.contains(pass5)&&!orderTitle.contains(pass2)&&!orderTitle.contains(pass3)&&!orderTitle.contains(pass3)){
                setDatas(GameID,"(6)","-1","(6)","生涯界面图","-1","生涯界面图");
            }else if (orderTitle.contains(pass6)&&!orderTitle.contains(pass7)) {
                setDatas(GameID,"(25)","-1","(25)","代币数量","-1","代币数量");
            }else if(orderTitle.contains(pass7)){//成就
                setDatas(GameID,"(25)","-1","(25)","成就代币","-1","成就代币");
            }else if(orderTitle.contains(pass2)){
                setDatas(GameID,"(6)","-1","(5)","生涯界面图","-1","晋级赛");
            }else if(orderTitle.contains(pass3)){
                setDatas(GameID,"(3)","-1","(6)","生涯界面图","-1","生涯界面图");
            }else{
                // No keyword matched, so every value is "-1" and setDatas falls back to the free
                // grid list.
                setDatas(GameID,"-1","-1","-1","-1","-1","-1");
            }
        }else if(GameID==138){
            String pass1 = "定位";
            String pass2 = "宝典";
            if(!orderTitle.contains(pass1)&&!orderTitle.contains(pass2)){
                setDatas(GameID,"(6)","-1","(6)","生涯界面图","-1","生涯界面图");
            }else if (orderTitle.contains(pass1)){
                setDatas(GameID,"(6)","-1","(6)","生涯界面图","-1","生涯界面图");
            }else if(orderTitle.contains(pass2)){
                setDatas(GameID,"(29)","-1","(29)","云顶宝典等级","-1","云顶宝典等级");
            }else{
                setDatas(GameID,"-1","-1","-1","-1","-1","-1");
            }
        }else if(GameID==124){
            String pass1 = "赠";
            if(orderTitle.contains(pass1)){
                setDatas(GameID,"(12)","-1","(13)","基本信息图","-1","赠礼记录图");
            }else{
                setDatas(GameID,"(12)","-1","(12)","基本信息图","-1","基本信息图");
            }
        }else if(GameID==133){
            String pass1 = "自由";
            String pass2 = "职业";
            if(orderTitle.contains(pass1)){
                setDatas(GameID,"(11)","-1","(11)","自由排位赛排行榜","-1","自由排位赛排行榜");
            }else if(orderTitle.contains(pass2)){
                setDatas(GameID,"(10)","-1","(10)","个人主页对局详情","-1","个人主页对局详情");
            }else{
                setDatas(GameID,"-1","-1","-1","-1","-1","-1");
            }
        }else if(GameID==101||GameID==150){//魔兽
            String hint="";
            if(GameID==150){
                hint="魔兽世界正式服：";
            }else{
                hint="魔兽世界怀旧服：";
            }
            setDatas(GameID,"(2)","-1","(2)",hint+"需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面","-1",hint+"需打开角色(声望、钥匙链、技能、PVP相应 代练内容）、背包、银行、界面");
        }else if(GameID==121){
            String pass1 = "点券";
            if(orderTitle.contains(pass1)){
                setDatas(GameID,"(7)","-1","(7)","游戏首页图","-1","游戏首页图");
            }else{
                setDatas(GameID,"(8)","-1","(8)","段位排行榜","-1","段位排行榜");
            }
        }else if(GameID==136){
            String pass1 = "成就";
            String pass2 = "级";
            String pass3 = "驾照";
            String pass4 = "故事";
            // Any of these keywords drops the example and uses the grid list; other titles show
            // example "(17)".
            if(orderTitle.contains(pass1)||orderTitle.contains(pass2)||orderTitle.contains(pass3)||orderTitle.contains(pass4)){
                setDatas(GameID,"-1","-1","-1","-1","-1","-1");
            }else {
                setDatas(GameID, "(17)", "-1", "(17)", "段位排行榜", "-1", "段位排行榜");
            }
        }else if(GameID==110){
            String pass1 = "周胜";
            String pass2 = "天地拿称号";
            String pass3 = "要塞";
            String pass4 = "叛忍";
            if(orderTitle.contains(pass1)||orderTitle.contains(pass2)||orderTitle.contains(pass3)||orderTitle.contains(pass4)){
                setDatas(GameID,"-1","-1","-1","-1","-1","-1");
            }else {
                setDatas(GameID, "(14)", "-1", "(14)", "本服排行榜", "-1", "本服排行榜");
            }
        }else if(GameID==122){
            setDatas(GameID,"(15)","-1","(15)","资质赛段位图","-1","资质赛段位图");
        }else if(GameID==194){
            setDatas(GameID,"(16)","-1","(16)","排行榜","-1","排行榜");
        }else if(GameID==190){
            String pass1 = "风神瞳";
            String pass2 = "岩神瞳";
            String pass3 = "冒险等级";
            String pass4 = "神瞳";
            String pass5 = "忍冬之树";
            if(orderTitle.contains(pass1)){
                setDatas(GameID,"(19)","-1","(19)","风神瞳任务","-1","风神瞳任务");
            }else if(orderTitle.contains(pass2)){
                setDatas(GameID,"(28)","-1","(28)","岩神瞳任务","-1","岩神瞳任务");
            }else if(orderTitle.contains(pass3)&&!orderTitle.contains(pass4)&&!orderTitle.contains(pass5)){
                setDatas(GameID,"(26)","-1","(26)","冒险等阶图","-1","冒险等阶图");
            }else if(orderTitle.contains(pass5)){
                setDatas(GameID,"(27)","-1","(27)","忍冬之树","-1","忍冬之树");
            }else {
                setDatas(GameID, "-1", "-1", "-1", "-1", "-1", "-1");
            }
        }else if(GameID==156){
            // Here the choice depends on the order's getInGoodPrice value rather than the title: 2
            // selects the grid list.
            if( orderDeatilsBean.getInGoodPrice()==2) {
                setDatas(GameID, "-1", "-1", "-1", "-1", "-1", "-1");
            } else {
                setDatas(GameID, "(30)", "-1", "(30)", "首图", "-1", "完单图");
            }
        }else{
            // Unknown games are logged and get the grid list with no example.
            LogUtil.e("GameID"+GameID);
            setDatas(GameID,"-1","-1","-1","-1","-1","-1");
        }
    }

    /**
     * Local paths queued for upload; its size is the target count both for collected OSS URLs
     * (message 1001) and for backend confirmations (count).
     */
    private List<String> AddImgUrls=new ArrayList<>();

    /**
     * Number of LevelOrderProgressAdd responses received in the current submit; it is reset to 0
     * before each batch and on a -106 response.
     */
    private int count=0;
    /**
     * Pending OSS uploads, kept so a failure or onDestroy can cancel the rest.
     */
    private List<OSSAsyncTask> tasks=new ArrayList<>();

    /**
     * Requests temporary OSS credentials with no parameters; the response is handled in the
     * Action_GetSTS branch of dispReuslt.
     */
    private void GetSTS(){
        String Action= Constants.Action_GetSTS;
        String[] keyList={};
        List<String> valueList=new ArrayList<>();
        GetDGHttp(Action,keyList,valueList);
    }

    /**
     * Registers one uploaded URL as order progress, with message text "首图" or "完单图" by UP_TYPE.
     * One call is made per uploaded image.
     */
    private void LevelOrderProgressAdd(String img){
        String Action= Constants.Action_LevelOrderProgressAdd;
        String[] keyList={"ODSerialNo","Msg","Img"};
        List<String> valueList=new ArrayList<>();
        valueList.add(orderDeatilsBean.getSerialNo());
        valueList.add(UP_TYPE==1?"首图":"完单图");
        valueList.add(img);
        GetDGHttp(Action,keyList,valueList);
    }

    /**
     * Sends the combined message built in case 1003 of MyHandler; "t" carries a fresh
     * Math.random() value on each call.
     */
    private void LevelOrderMessageAdd(String img){
        String Action= Constants.Action_LevelOrderMessageAdd;
        String[] keyList={"ODSerialNo","Msg","t"};
        List<String> valueList=new ArrayList<>();
        valueList.add(orderDeatilsBean.getSerialNo());
        valueList.add(img);
        valueList.add(Math.random()+"");
        GetDGHttp(Action,keyList,valueList);
    }

    //完成接口
    private void LevelOrderOver(){
        // Runs only after the message step for completion images. Flag is sent as "0" and PayPass
        // as an empty string.
        String Action= Constants.Action_LevelOrderOver;
        String[] keyList={"ODSerialNo","Flag","PayPass"};
        List<String> valueList=new ArrayList<>();
        valueList.add(orderDeatilsBean.getSerialNo());
        valueList.add("0");
        valueList.add("");
        GetDGHttp(Action,keyList,valueList);
    }

    /**
     * Continues the submit chain based on which Action answered. Any exception in a branch (a
     * missing JSON field, a bad upload path) is caught below and reported as a failed upload.
     */
    private void dispReuslt(String Action, int Result, String Err, JSONObject data,String resultString) {
        try {
            // Either login code sends the user to the login screen, and no further step of the
            // chain runs.
            if(Result==Constants.LOGIN_OUT||Result==Constants.LOGIN_Be_verdue){
                //登录失效或过期，跳转登录
                Util.ToLogin(this,Result);
            }else{
                if(Action.equals(Constants.Action_LevelOrderProgressAdd)){
                    // A -106 result stops counting and clears the collected URLs; the toast is the
                    // only feedback.
                    if(Result==-106){
                        count=0;
                        UpServiceUrls.clear();
                        ToastUtils.showShort("处理数据异常");
                        return;
                    }
                    // Each progress response is counted, and the message step starts only after
                    // the last one. With 2 images, the second response makes count 2 >= 2 and
                    // sends 1003.
                    count++;
                    if(count>=AddImgUrls.size()){
                        mHandler.sendEmptyMessage(1003);
                    }


                }else if(Action.equals(Constants.Action_LevelOrderMessageAdd)){
                    // Completion images need one more call to mark the order finished; first
                    // images end the flow here.
                    if(UP_TYPE==2){//完单
                        LevelOrderOver();
                    }else{
                        Util.dismissLoading();
                        ToastUtils.showShort("上传成功");
                        EventBus.getDefault().post("刷新订单","refresh");
                        onBackPressed();
                    }
                }else if(Action.equals(Constants.Action_GetSTS)){
                    // Temporary credentials come from this response, and a new client is built on
                    // every submit. A missing field throws and is reported below, so no upload
                    // starts.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getString("AccessKeyId"), data.getString("AccessKeySecret"), data.getString("SecurityToken"));
                    // Client settings: 15-second connect and socket timeouts, up to 8 concurrent
                    // requests and 2 retries, with Constants.OSS_HOST passed to setIpWithHeader.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(Constants.OSS_HOST);
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);

                    //请求成功  开始上传
                    for(String url:AddImgUrls){
                        // Placeholder entries are skipped; each real path is posted to the handler
                        // so its upload starts from there.
                        if(!url.equals("-1")){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ossUpload(url);
                                }
                            });
                        }

                    }
                }else if(Action.equals(Constants.Action_LevelOrderOver)){
                    Util.dismissLoading();
                    // Any result other than 1 shows the server's Err text and keeps the user on
                    // this page.
                    if(Result!=1){
                        ToastUtils.showShort(Err);
                        return;
                    }
                    ToastUtils.showShort("上传成功");
                    EventBus.getDefault().post("刷新订单","refresh");
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            // Covers failures thrown inside any branch above, such as getString on a missing
            // credential field.
            e.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("上传失败，请重新上传！");
        }
    }

    /**
     * Forwards picker and camera results to the presenter, which reports a chosen path back
     * through success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(photoPresenters!=null){
            photoPresenters.onActivityResult(requestCode,resultCode,data);
        }
    }

    private OSSClient oss;
    /**
     * Uploads one local file to OSS under a random key. The content type comes from the file
     * extension via Util.getcontentType. On completion, a 1001 message carries the public URL, or
     * a 1002 message reports failure.
     */
    public  void ossUpload(final String url) {
        String filePath = url;
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType(Util.getcontentType(filePath.substring(filePath.lastIndexOf("."))));

        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String rdstr = "";
        // nextInt(43) gives 0 to 42, so pos+3 is at most 45 and stays inside the 52-letter string.
        // For example pos 10 gives "klm".
        int pos = new Random().nextInt(43);
        int pos2 = new Random().nextInt(43);

        rdstr = str.substring(pos, pos+3);
        String rdstr2 = str.substring(pos2, pos2+3);

        int rdNum= (int) (Math.random()*1000);
        int rdNum2=(int) (Math.random()*1000);
        int rdNum3=(int) (Math.random()*1000);

        // The key is built from three numbers in 0 to 999 and two three-letter pieces, plus the
        // original extension with its dot. For example "Progress/512klm_7ABC_33.png".
        String objectkey="Progress/"+rdNum+rdstr+"_"+rdNum2+rdstr2+"_"+rdNum3+filePath.substring(filePath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, filePath);
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // Requires oss to have been built by the GetSTS response first; the returned task is kept
        // for cancellation.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The callback does not run on the handler's thread, so the URL is handed to
                // MyHandler through a message instead of changing lists here.
                Message message=new Message();
                Bundle bundle=new Bundle();
                bundle.putString("url",Constants.OSS_ENDPOINT+"/"+objectkey);
                message.setData(bundle);
                message.what=1001;
                mHandler.sendMessageDelayed(message,0);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any single failure sends 1002, which cancels the other uploads and clears
                // collected URLs, so the whole batch must be submitted again.
                mHandler.sendEmptyMessage(1002);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode"+serviceException.getErrorCode());
                }
            }
        });
        tasks.add(task);
    }

    /**
     * Shared request helper: the call runs on the io scheduler and results come back on the
     * Android main thread. The subscription ends when the activity is destroyed, and each parsed
     * response goes to dispReuslt with its Action.
     */
    public void GetDGHttp(String Action, String[] keyList, List<String> valueList){
        Observable.getInstance().GetHttpDG(Action,keyList,valueList).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The loading indicator is dismissed on every response, including steps in
                        // the middle of the chain.
                        Util.dismissLoading();
                        if(result!=null&&!TextUtils.isEmpty(result)){
                            try {
                                JSONObject object=new JSONObject(result);
                                String Err="";
                                // A missing or empty "Result" counts as success (1) with an empty
                                // Err.
                                int ResultCode=1;
                                if(!object.isNull("Result")){
                                    String Result=object.getString("Result");
                                    if(!TextUtils.isEmpty(Result)){
                                        ResultCode=Integer.parseInt(Result);
                                    }else{
                                        ResultCode=1;
                                    }
                                    // Err is read only when Result is present; a missing "Err"
                                    // throws and the response is dropped by the catch below.
                                    Err=object.getString("Err");
                                }
                                dispReuslt(Action,ResultCode,Err,object,result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Public URLs of finished uploads for the current submit, appended in completion order, not
     * selection order.
     */
    private List<String> UpServiceUrls=new ArrayList<>();
    //上传的自定义handler类
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // All three message codes are sent only from within this activity: 1001 upload done,
            // 1002 upload failed, 1003 all progress entries confirmed.
            switch (msg.what) {
                case 1001:
                    //上传图片到服务器
                    UpServiceUrls.add(msg.getData().getString("url"));
                    // Registration starts only when every selected image has a URL. With 3 images,
                    // nothing happens until the third 1001 arrives.
                    if (UpServiceUrls.size() == AddImgUrls.size()) {
                        // The finished tasks no longer need cancelling, and count restarts so
                        // dispReuslt can compare it with AddImgUrls.size().
                        tasks.clear();
                        count=0;
                        for(int i=0;i<UpServiceUrls.size();i++){
                            final String url=UpServiceUrls.get(i);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LevelOrderProgressAdd(url);
                                }
                            });
                        }
                    }
                    break;
                // Clears partial results and cancels the remaining uploads so a new submit starts
                // from an empty batch.
                case 1002:
                    if (UpServiceUrls.size() != 0) {
                        UpServiceUrls.clear();
                    }
                    if (tasks.size() != 0) {
                        for(int i=0;i<tasks.size();i++){
                            tasks.get(i).cancel();
                        }

                        tasks.clear();
                    }

                    Util.dismissLoading();
                    ToastUtils.showShort("上传失败，请重新上传！");
                    break;
                // Builds the message as the type label, then "|#|" and a URL for each image. For
                // example "首图|#|url1|#|url2".
                case 1003:
                    StringBuilder img=new StringBuilder();
                    img.append(UP_TYPE==1?"首图":"完单图");
                    for(String url:UpServiceUrls){
                        img.append("|#|");
                        img.append(url);
                    }
                    LevelOrderMessageAdd(img.toString());

                    // Both lists are emptied, so a second submit needs the images to be picked
                    // again.
                    UpServiceUrls.clear();
                    AddImgUrls.clear();
                    break;

            }
        }
    }

    @Override
    public Context getContext() {
        return UpPhotoActivity.this;
    }

    @Override
    public Activity getActivity() {
        return UpPhotoActivity.this;
    }

    /**
     * Returns null because the presenter is driven from this activity, through getActivity and
     * getFramentManager.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Called by the presenter with the chosen local path, which is routed by the current page
     * mode.
     */
    @Override
    public void success(String path) {
        showUpImg(PAGE_TYPE,path);
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }
    /**
     * Releases the presenter and drops pending handler messages and runnables, so late upload
     * callbacks start no further steps. It also cancels any uploads still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(photoPresenters!=null){
            photoPresenters.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        for(OSSAsyncTask task:tasks){
            task.cancel();
        }
        tasks.clear();
    }
}
