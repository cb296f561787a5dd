/*
 * Shows the user's trainer level for one game and which middle- and high-level task thresholds are
 * met. On start it builds the game picker menu from a game list cached in shared preferences, on a
 * background thread, and requests level data for the default game. The first result of that
 * request is kept in resultBean and drawn by setPageDatas. setPageDatas parses comma-separated
 * threshold strings into task rows, judging each value with judgeCondition and labelling it with
 * getHeadStr. Any unmet threshold clears zzTaskAdopt or ggTaskAdopt, which pick the bottom label
 * and its colour. loadDataSuc links a tap on the game picker to the asynchronous menu build: 0
 * before the build, 1 when the menu is ready, 2 when a tap is waiting for it.
 */
package io.dcloud.H514D19D6.activity.user.dllevle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.dllevle.adapter.SecTaskAdapter;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.NewUserLevelBean;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.SecTaskEntity;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.GamePopwindow;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 *代练等级
 *
 * */
@ContentView(R.layout.activity_acting_train_level)
public class ActingTrainingLevelAc extends BaseActivity {
      @Override
    public void onResume() {
          super.onResume();
          // Runs on every resume so the dark status-bar font is set again after returning from
          // another screen that changed the bar.
          ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onResume set up for this activity.
        ImmersionBar.with(this).destroy();
    }
    private GamePopwindow gamePop;
    /**
     * Default game id, used for the first request; the menu builder also moves the entry with this
     * same id to the top of the list.
     */
    private String GameID="107";
    private String GameName="王者荣耀";
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.ll_head)
    LinearLayout ll_head;
    @ViewInject(R.id.iv_dls_state)
    ImageView iv_dls_state;
    @ViewInject(R.id.tv_username)
    TextView tv_username;
    @ViewInject(R.id.tv_rz_state)
    TextView tv_rz_state;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.txt_hint)
    MyTextView txt_hint;
    @ViewInject(R.id.txt_SettleBal)
    TextView txt_SettleBal;
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_comment)
    TextView txt_comment;
    @ViewInject(R.id.txt_settlement_rate)
    TextView txt_settlement_rate;
    @ViewInject(R.id.tv_senior_level)
    TextView tv_senior_level;
    @ViewInject(R.id.zj_recyclerview)
    RecyclerView recyclerview1;
    @ViewInject(R.id.gz_recyclerview)
    RecyclerView recyclerview2;
    @ViewInject(R.id.txt_bottom)
    TextView txt_bottom;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.txt_zige_hint)
    TextView txt_zige_hint;
    @ViewInject(R.id.rl_hint)
    RelativeLayout rl_hint;
    SecTaskAdapter zdAdapter;
    SecTaskAdapter gdAdapter;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Click handler for the clickable tail of the hint text; it ignores position and keyBean and
     * always opens the same web page that the certification area opens.
     */
    private MyTextView.OnClick txtOnlick=new MyTextView.OnClick() {
        @Override
        public void OnClick(int position, KeyBean keyBean) {
            startActivity(new Intent(ActingTrainingLevelAc.this,BaseWebActivity.class).putExtra("bean",new WebBean("每日抢大额神券","https://service.example/ticketaward.html")));

        }
    };
    /**
     * Stays null until the first successful level response; it is also what the details screen
     * receives, so a tap before loading passes null.
     */
    private NewUserLevelBean.ResultBean resultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Gives the list a non-null value before the asynchronous load replaces it.
        gameZoneServerList=new ArrayList<>();
        recyclerview1.setLayoutManager(new LinearLayoutManager(ActingTrainingLevelAc.this, RecyclerView.VERTICAL, false));
        recyclerview2.setLayoutManager(new LinearLayoutManager(ActingTrainingLevelAc.this, RecyclerView.VERTICAL, false));
        zdAdapter=new SecTaskAdapter(ActingTrainingLevelAc.this);
        gdAdapter=new SecTaskAdapter(ActingTrainingLevelAc.this);
        // Nested scrolling is turned off, so both task lists scroll with the page instead of on
        // their own.
        recyclerview1.setNestedScrollingEnabled(false);
        recyclerview2.setNestedScrollingEnabled(false);
        recyclerview1.setAdapter(zdAdapter);
        recyclerview2.setAdapter(gdAdapter);
        //获取游戏列表
        getGameZoneServerList();

        //请求接口
        NewUserLevel(GameID);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        
    }
    /**
     * Both flags are written by the task parsers as a side effect and then read back to choose the
     * bottom label and its colour.
     */
    private boolean zzTaskAdopt=true;//中→高级任务通过
    private boolean ggTaskAdopt=true;
    private void setPageDatas(NewUserLevelBean.ResultBean bean){
        //每次加载重新判断任务是否通过
        zzTaskAdopt=true;
        ggTaskAdopt=true;
        UserInfoListBean userInfoList = Util.getUserInfoList();

        int IsSpecial = bean.getIsSpecial();

         // Only 0 counts as uncertified here, but the choice of task strings below tests for
         // exactly 1, so any other value shows as certified yet uses the normal tasks.
         tv_rz_state.setText(IsSpecial==0?"未认证代练师":"已认证"+GameName+"代练师");
         iv_dls_state.setImageResource(IsSpecial==0?R.mipmap.bg_rz_dls:R.mipmap.bg_dls_zy);
         iv1.setVisibility(IsSpecial==0?View.VISIBLE:View.GONE);
        //设置提示文字
        ArrayList<KeyBean> list_txt=new ArrayList<>();
        list_txt.add(new KeyBean("","type","立即认证代练师>>"));
        // The clickable part of the hint is the KeyBean text, which matches the end of the full
        // sentence, so only that tail calls txtOnlick.
        txt_hint.insertData("认证成为代练师后，代练等级任务将会替换成要求更低、升级更快的代练师专属任务，成为游戏代练师，还可获得更多权限和福利。立即认证代练师>>",
                "", list_txt,txtOnlick);

              //头像
               LoadLocalImageUtil.getInstance().setAcUrlImg(this,iv_head, userInfoList.getIconUrl(),
                       R.mipmap.app_icon,R.mipmap.app_icon );

               tv_username.setText(userInfoList.getNickName());

               // Labels indexed by position in a threshold string: 0 registration days, 1 total
               // orders accepted, 2 orders settled this period, 3 settlement rate this period, 4
               // settled amount; getHeadStr adds the matching unit.
               String[] headStrs={"注册时间≥","总接单数≥","本周期内已结算订单数≥","本周期内结算率≥","结算金额≥"};



        // The comment arrives as HTML, so it is rendered as styled text rather than shown raw.
        txt_comment.setText(Html.fromHtml(bean.getComment()));
        txt_acount.setText(bean.getSettleCount()+"/"+bean.getToalCount());
        txt_SettleBal.setText(bean.getSettleBal()+"元");
        int PowerLevel = bean.getPowerLevel();
        // 1 shows junior and 2 shows middle; any other value, 0 included, shows high.
        tv_senior_level.setText(PowerLevel==1?"初级":PowerLevel==2?"中级":"高级");
        //结算率
        if (bean.getSettleCount()==0||bean.getToalCount()==0){

            // Either count being 0 gives 0%, so there is never a division by zero.
            txt_settlement_rate.setText("0%");
        }else {
            // The rate is truncated, not rounded: 7 settled out of 9 gives 77.77, shown as 77%.
            float value = (float)bean.getSettleCount() /(float)bean.getToalCount()*100f;
            txt_settlement_rate.setText((int)(value)+"%");
        }
        String zd="";String gd="";
       //判断是否认证代练
        if (IsSpecial==1){//是代练

            // Certified trainers get the special threshold strings and all others get the normal
            // ones; both are comma lists in the order of headStrs.
            zd=bean.getMiddleSpecial();
            gd=bean.getHighSpecial();
        }else {
            zd=bean.getMiddleNormal();
            gd=bean.getHighNormal();
        }
        //解析中级任务
        List<SecTaskEntity> zdTask = getZdTaskEntities(headStrs,bean,zd);
        //解析高级任务
        List<SecTaskEntity> gdTask = getGdTaskEntities(headStrs,bean,gd);

          // Checked in order: a failed middle task wins, then a failed high task, and only when
          // both pass does it say high-level review is granted.
          txt_bottom.setText(!zzTaskAdopt?"未获得中级代练审核资格":
                          !ggTaskAdopt?"未获得高级代练审核资格":"已获得高级代练审核资格" );

           // The 22dp rounded background is blue only when both levels pass and grey otherwise.
           Drawable drawable = new DrawableCreator.Builder()
                   .setCornersRadius(Util.floatDip2px(this,22))
                   .setSolidColor(Color.parseColor((zzTaskAdopt&&ggTaskAdopt)?"#5F97F5":"#B7B7B7"))
                   .build();
           txt_bottom.setBackground(drawable);

        //中级、高级任务
        zdAdapter.setLists(zdTask,null);
        // The second argument is null for both lists; the rows come only from the parsed entities.
        gdAdapter.setLists(gdTask,null);
    }

    //中级任务
    private List<SecTaskEntity> getZdTaskEntities(String[] headStrs,NewUserLevelBean.ResultBean bean,String zd){
        try {
            // Example "30,-1,10,80,-1": "-1" marks a threshold not required, so only positions 0,
            // 2 and 3 become rows, each keeping its position as the index for label and judging.
            String[] zds = zd.split(",");
             List<SecTaskEntity> zdlist=new ArrayList<>();
             for (int i = 0; i < zds.length; i++) {
                 if (!zds[i].equals("-1")){
                     // 通过bean 和 值查到参数 判断条件
                      String endstr = judgeCondition(i,bean, zds[i]);
                     String headStr = getHeadStr(i,zds[i],headStrs[i]);
                      SecTaskEntity secTaskEntity=new SecTaskEntity(headStr,zds[i],0,endstr);
                     // Any result other than the met marker clears the flag, including the empty
                     // string judgeCondition returns for an index above 4.
                     if (!endstr.equals("已达标")){zzTaskAdopt=false;}
                     zdlist.add(secTaskEntity);
                 }

            }
             return zdlist;
        }catch (Exception e){
            // A non-numeric entry or more than five entries throws here, and the middle list then
            // shows empty; flags cleared before the throw stay cleared.
            return new ArrayList<>();
        }
    }

    private List<SecTaskEntity> getGdTaskEntities(String[] headStrs,NewUserLevelBean.ResultBean bean,String gd) {
        //高级任务
        try {

            List<SecTaskEntity> gd_list=new ArrayList<>();
            // A "|" splits the high task into an all-required part and a second part; without it
            // every listed threshold is required.
            if (gd.contains("|")){
                String[] split = gd.split("\\|");
                String[] split1 = split[0].split(",");
                // If nothing follows the "|", split drops the empty tail and this index throws, so
                // the catch returns an empty list.
                String[] split2 = split[1].split(",");
                /**
                 * split1 必须完成的条件，第二项后插入"完成以下任意一组"
                 * */
                for (int i = 0; i < split1.length; i++) {
                    if (!split1[i].equals("-1")){
                        String endstr = judgeCondition(i,bean, split1[i]);
                        String headStr = getHeadStr(i,split1[i],headStrs[i]);
                        SecTaskEntity secTaskEntity=new SecTaskEntity(headStr,split1[i],0, endstr);
                        gd_list.add(secTaskEntity);
                        if (!endstr.equals("已达标")){ggTaskAdopt=false;}
                    }
                    // The group header row (type 2) goes in right after position 1, even when
                    // positions 0 and 1 were both "-1" and added nothing.
                    if (i==1){
                        SecTaskEntity secTaskEntity=new SecTaskEntity("完成以下任意一组","",2,"");
                        gd_list.add(secTaskEntity);
                    }
                }
                // Marks the last row added so far as type 1, whether it is a threshold row or the
                // header; if no row was added, get(-1) throws and the catch returns an empty list.
                gd_list.get(gd_list.size()-1).setItemType(1);
                /**
                 * split2 任意一组
                 * */
                for (int i = 0; i < split2.length; i++) {
                    // Positions 0 and 1 of the second part are always skipped, so only positions 2
                    // to 4 can show there; an unmet entry there clears ggTaskAdopt just as in the
                    // first part.
                    if (!split2[i].equals("-1")&&i!=0&&i!=1){
                        String endstr = judgeCondition(i,bean, split2[i]);
                        String headStr = getHeadStr(i,split2[i],headStrs[i]);
                        SecTaskEntity secTaskEntity=new SecTaskEntity(headStr,split2[i],0, endstr);
                        gd_list.add(secTaskEntity);
                        if (!endstr.equals("已达标")){ggTaskAdopt=false;}
                    }
                }

            }else {
                // Plain format: every entry that is not "-1" is a required row, labelled and
                // judged by its position as in the middle list.
                String[] split1 = gd.split(",");
                /**
                 * split1 任务完成所有条件
                 * */
                for (int i = 0; i < split1.length; i++) {
                    if (!split1[i].equals("-1")){
                        String endstr = judgeCondition(i,bean, split1[i]);
                        String headStr = getHeadStr(i,split1[i],headStrs[i]);
                        // The status text is computed again here with the same inputs, so it
                        // equals endstr.
                        SecTaskEntity secTaskEntity=new SecTaskEntity(headStr,split1[i],0, judgeCondition(i,bean, split1[i]));
                        gd_list.add(secTaskEntity);
                        if (!endstr.equals("已达标")){ggTaskAdopt=false;}
                    }
                }
            }

            return gd_list;
        }catch (Exception e){
            return new ArrayList<>();
        }
    }

    //达到条件返回"已达标"，否则返回当前值
    private String judgeCondition(int i, NewUserLevelBean.ResultBean bean, String s) {
        // Returns the met marker when the required value s is at most the current value, otherwise
        // the current value with its unit; an index outside 0 to 4 returns "".
        String results="";
       if (i==0){
           // Equality counts as met: 30 required with a registration age of 30 days gives the met
           // marker.
           results=Integer.parseInt(s)>bean.getRegDay()?bean.getRegDay()+"天":"已达标";
       }else if (i==1){
           results=Integer.parseInt(s)>bean.getAcceptCount()?bean.getAcceptCount()+"单":"已达标";
       }else if (i==2){
           results=Integer.parseInt(s)>bean.getSettleCount()?bean.getSettleCount()+"单":"已达标";
       }else if (i==3){
           float aFloat=0;
           if (bean.getSettleCount()==0||bean.getToalCount()==0){
               aFloat=0;
           }else {
                aFloat = (float)bean.getSettleCount() /(float)bean.getToalCount()*100f;
           }
           // The required percent is compared with the truncated rate, so 78 required against
           // 77.9% is still unmet and shows "77%".
           results=Integer.parseInt(s)>(int)(aFloat)?(int)(aFloat)+"%":"已达标";
       }else if (i==4){
           // s is parsed as an int, and a required amount of 50 is met by a settled balance of 50
           // or more.
           results=Integer.parseInt(s)>bean.getSettleBal()?bean.getSettleBal()+"元":"已达标";
       }

        return results;
    }

    private String getHeadStr(int i,String s,String s1) {
        String results="";
        if (i==0){
            // Builds the row title from prefix, required value and unit, e.g. "注册时间≥" with "30"
            // gives "注册时间≥30天"; an index outside 0 to 4 gives "".
            results=s1+s+"天";
        }else if (i==1){
            results=s1+s+"单";
        }else if (i==2){
            results=s1+s+"单";
        }else if (i==3){
            results=s1+s+"%";
        }else if (i==4){
            results=s1+s+"元";
        }
        return results;
    }

    @Event({2131297142, 2131297194, 2131297278, 2131298995, 2131297745})
    private void onClick1(View view){
        // The click handler is registered by the numeric ids in the annotation, while the branches
        // compare against R.id values.
        if (view.getId()==R.id.ll_back){onBackPressed();}else
        if (view.getId()==R.id.rl_delelt){rl_hint.setVisibility(View.GONE);}else
        if (view.getId()==R.id.txt_see_details){
          startActivity(new Intent(ActingTrainingLevelAc.this, ThisWeekOrderListAc.class)
                  .putExtra("GameID",GameID).putExtra("bean",resultBean));
        }else if (view.getId()==R.id.ll_game_click){
            // The picker opens at once only when the menu is built; otherwise the tap is recorded
            // as waiting (2) and the cached list is read again.
            if (loadDataSuc==1) {
                showGamePop();
            }else {
                // The flag stays at 2 after the menu opens, so later taps also go through this
                // reload path; if the cache is empty, nothing opens.
                loadDataSuc=2;
                getGameZoneServerList();
            }
        }else if (view.getId()==R.id.ll_rz_state||view.getId()==R.id.rl_rz_dls){

            // Both the status text and the certification banner lead to the same page as the hint
            // link.
            startActivity(new Intent(this,BaseWebActivity.class).putExtra("bean",new WebBean("每日抢大额神券","https://service.example/ticketaward.html")));

        }
    }
    private List<MenuBean> menuBeanList=new ArrayList<>();
    private void showGamePop() {

        // Choosing a game closes the popup, shows the name, replaces GameID and requests that
        // game's level data, which redraws the whole page.
        MyClickListener<MenuBean> clickMenuListener=(bean, flag)->{
            gamePop.dismiss();
            txt_game.setText(bean.getName());
            GameID=bean.getGameId();
            NewUserLevel(GameID);
        };
        // The popup size is given in dp and converted to pixels for this screen's density.
        int itemWidth = Util.dip2px(this,321 );
        int itemHeigth = Util.dip2px(this,404 );
        // A new popup is made on each opening and given the current GameID along with the shared
        // menu list.
        gamePop = new GamePopwindow(this,GameID,  menuBeanList,clickMenuListener,itemWidth,itemHeigth);
        gamePop.setFocusable(true);
        gamePop.showAsDropDown(ll_head);
        //刷新pop
        gamePop.update();
    }
    /**
     * 整理游戏菜单数据，客户端游戏与手机游戏交替排列
     * */
    private synchronized int addMenuData(List<GameZoneServerListBean> gslist) {
        // Runs on an io thread and may run twice at once (start-up load and a waiting tap), so it
        // is synchronized around the clear-and-refill of the shared list.
        menuBeanList.clear();
        List<GameZoneServerListBean> ClientGamelist=new ArrayList<>();
        List<GameZoneServerListBean> MoblieGamelist=new ArrayList<>();
        // Entries with a PG list count as client games; all others count as mobile games.
        for (GameZoneServerListBean bean : gslist) {
            if (bean.getPGList()!= null) {
                ClientGamelist.add(bean);
            } else {
                MoblieGamelist.add(bean);
            }
        }
        int Csize = ClientGamelist.size();
        int Msize = MoblieGamelist.size();
        // Rows are interleaved in pairs over the longer list; 3 client and 1 mobile game give C0,
        // M0, C1, empty, C2, empty.
        int length=Csize>Msize?Csize:Msize;
        for (int i = 0; i < length; i++) {
            if (i<Csize){
                menuBeanList.add(setMenuBean(ClientGamelist.get(i)));
            }else {
                // Blank MenuBeans pad the shorter side so each pair keeps its client/mobile
                // position.
                menuBeanList.add(new MenuBean());
            }
            if (i<Msize){
                menuBeanList.add(setMenuBean(MoblieGamelist.get(i)));
            }else {
                menuBeanList.add(new MenuBean());
            }
        }
        // Only the first entry with id "107" moves to index 0, which shifts the entries before it
        // by one and can break the pairing.
        for (int j = 0; j < menuBeanList.size(); j++) {
            if ("107".equals(menuBeanList.get(j).getGameId())){
                menuBeanList.add(0,menuBeanList.remove(j));
                break;
            }
        }

        // The constant result only gives the map step a value to emit to onNext.
        return 1;
    }

    private MenuBean setMenuBean(GameZoneServerListBean item) {
        MenuBean menuBean=new MenuBean();
        menuBean.setName(item.getGameName());
        menuBean.setGameId(item.getGameID()+"");
        return menuBean;
    }
    private void getGameZoneServerList() {
        // Reads the game list cached under a constant key, with "" as the default when nothing is
        // stored.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
        Observable
                .just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        // Parsing runs on the io thread; in RxJava 2 a null return from map is
                        // sent to onError, which ignores it.
                        List<GameZoneServerListBean> list = GsonTools.fromJsonArray(s, GameZoneServerListBean.class);

                        return list;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> list) {

                        // An empty or null list leaves both the old list and the menu unchanged.
                        if (list!=null&&list.size()>0){
                            gameZoneServerList=list;
                            getGameMenuData(gameZoneServerList);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    private void getGameMenuData(List<GameZoneServerListBean> list) {
        Observable
                .just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        // Builds the menu on the io thread; onNext then runs on the main thread,
                        // where it can open the popup.
                        return addMenuData(list);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A waiting tap (2) opens the popup at once; otherwise the state becomes 1
                        // so the next tap opens it directly.
                        if (loadDataSuc==2) {
                            showGamePop();
                        }else {loadDataSuc=1;}
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    int loadDataSuc = 0;

    private void NewUserLevel(String gameID){
        String uri = "share/NewUserLevel";
        // The keys pair by position with the values added below: user id, game id, then the
        // current time in seconds.
        String[] key = {"UserID", "GameID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() +"");
        list.add(gameID);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(0,uri,key,list);
    }
    public void GetHttp(int type,String url,String[] keys,List<String> values) {
        // The loading dialog shown here is dismissed in both onNext and onError.
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(url,keys,values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty body or a result that fails the checks below leaves the page as
                        // it was, showing the previous game's data if any.
                        if(!result.isEmpty()) {
                            NewUserLevelBean bean = GsonTools.changeGsonToBean(result, NewUserLevelBean.class);
                            // Only a return code of 1 with at least one result is drawn, and only
                            // the first result is used.
                            if(bean.getReturnCode() == 1 &&bean.getResult()!=null && bean.getResult().size()>0){

                               resultBean = bean.getResult().get(0);
                               setPageDatas(resultBean);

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
}
