/*
 * Drives a screen where the user binds a name and ID number to one or two trainer game types,
 * coded "100" and "101". On start it requests the existing bindings through GetGameTrainer, and if
 * any come back the screen switches to the bound state via setPageType(2); otherwise it stays in
 * entry mode. Typing in the two fields updates the Name and IDCard fields and toggles the commit
 * button, and committing validates the input and calls BindGameTrainer. Both requests go through
 * GetHttp, whose operate code picks the response handler, and a successful bind fills the next
 * free slot of GameID1/GameID2 before redrawing the bound state.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.security.entity.AuthInfo;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 代练认证
 */
@ContentView(R.layout.actiivty_acting_trainer_auth)
public class ActingTrainerAuthAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt_right)
    TextView txt_right;
    @ViewInject(R.id.txt_binding)
    TextView txt_binding;
    @ViewInject(R.id.txt_commit)
    TextView txt_commit;
    @ViewInject(R.id.txt_wz)
    TextView txt_wz;
    @ViewInject(R.id.txt_lol)
    TextView txt_lol;
    @ViewInject(R.id.edit_name)
    EditText edit_name;
    @ViewInject(R.id.edit_id)
    EditText edit_id;

    /**
     * Bound game IDs as strings. GameID1 is filled first and GameID2 only once GameID1 is set, so
     * an empty GameID1 means nothing is bound yet.
     */
    private String GameID1 = "";
    private String GameID2 = "";
    /**
     * Last non-empty trimmed values typed into the fields. onTextChanged never clears them, so
     * they can outlive an emptied field.
     */
    private String Name = "";
    private String IDCard = "";
    private int CheckType = 1;//选择的代练项目

    /**
     * blueDraw marks the selected game and the enabled commit button. shallowBlueDraw is the same
     * blue at alpha 0x40 for the disabled commit button, and grayDraw marks the unselected game.
     */
    private Drawable blueDraw, shallowBlueDraw,grayDraw;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        edit_id.addTextChangedListener(this);
        edit_name.addTextChangedListener(this);
        // The drawables must exist before changeGameType(1) below, which assigns them as
        // backgrounds.
        blueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#5190FF"))
                .build();
        shallowBlueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#405190FF"))
                .build();
        grayDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#eeeeee"))
                .build();
        // Game type 1 is preselected, and GetGameTrainer may then replace the whole screen with
        // the bound state once its response arrives.
        changeGameType(1);
        GetGameTrainer();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 验证信息是否符合要求
     */
    private boolean inspect() {
        // Checks the stored fields, not the EditTexts. The commit button is only enabled when both
        // trimmed inputs are non-empty, so these checks cover the initial empty values.
        if (Name.isEmpty()) {
            ToastUtils.showShort("请输入您的姓名");
            return false;
        }
        if (IDCard.isEmpty()) {
            ToastUtils.showShort("请输入您的身份证号");
            return false;
        }
        return true;
    }


    /**
     * 返回/认证
     */
    @Event(value = {R.id.ll_left, R.id.txt_right, R.id.txt_commit, R.id.txt_lol, R.id.txt_wz})
    private void MyOnClick(View view) {
        // txt_right reopens entry mode for an additional game. txt_wz and txt_lol only change the
        // selection, which takes effect on commit.
        switch (view.getId()) {
            case R.id.ll_left:
                this.onBackPressed();
                break;
            case R.id.txt_commit:
                // CheckType 1 is sent as GameID "100" and 2 as "101"; the same mapping is reused
                // when a successful bind is recorded.
                if (inspect())
                    BindGameTrainer(CheckType == 1 ? "100" : "101", Name, IDCard);
                break;
            case R.id.txt_lol:
                changeGameType(2);
                break;
            case R.id.txt_wz:
                changeGameType(1);
                break;
            case R.id.txt_right:
                setPageType(1);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are reread on every change of either one, since this watcher is shared by
        // the two EditTexts and ignores which one fired.
        String name = edit_name.getText().toString().trim();
        String id = edit_id.getText().toString().trim();
        if (!id.isEmpty())
            IDCard = id;
        if (!name.isEmpty())
            Name = name;
        // Example: name "A" with an empty ID leaves the button disabled with the pale background,
        // while IDCard keeps whatever non-empty value it held before.
        if (id.isEmpty()||name.isEmpty()) {
            txt_commit.setBackground(shallowBlueDraw);
            txt_commit.setEnabled(false);
        } else {
            txt_commit.setBackground(blueDraw);
            txt_commit.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 1:绑定游戏代练师
     * 2：绑定成功
     *
     * @param Operate
     */
    private void setPageType(int Operate) {
        // Mode 1 is entry mode for binding another game; any other value shows the bound state.
        if (Operate == 1) {
            String sure="";
            String guo="";
            // Builds the label of bound games. GameID1 "100" yields the first trainer label and
            // any other value the second; a set GameID2 adds a separator and the second label for
            // "101", or else the first.
            if(!GameID1.isEmpty())
                sure=GameID1.equals("100")? "王者代练师" : "撸啊撸代练师";
            if(!GameID2.isEmpty())
                guo=GameID2.equals("101")? "、撸啊撸代练师" : "、王者代练师";
            // This local Name shadows the field, so the entered name stored in the field is not
            // touched here.
            String Name = sure+guo;
            if (Name.isEmpty()) {
                txt_binding.setVisibility(View.INVISIBLE);
                txt_binding.setText("");
            } else {
                txt_binding.setVisibility(View.VISIBLE);
                txt_binding.setText(Name + "已绑定");
            }
            txt1.setText("绑定游戏代练师");
            txt2.setText("请输入您考核通过的身份证信息");
            edit_name.setEnabled(true);
            edit_id.setEnabled(true);
            // Clearing the fields fires onTextChanged, which disables the commit button but leaves
            // the stored Name and IDCard as they were.
            edit_name.setText("");
            edit_id.setText("");
            txt_wz.setVisibility(View.VISIBLE);
            txt_lol.setVisibility(View.VISIBLE);
            // If the label mentions the game for ID "100", type 2 is preselected, otherwise type
            // 1. For example, GameID1 "100" alone offers the other game by default.
            if(Name.contains("王者"))
                changeGameType(2);
            else if(Name.contains("撸啊撸"))
                changeGameType(1);
            else
                changeGameType(1);
            txt_right.setVisibility(View.GONE);
            txt_commit.setVisibility(View.VISIBLE);
        } else {
            txt1.setText("绑定成功！");
            String sure="";
            String guo="";
            txt_wz.setVisibility(View.GONE);
            txt_lol.setVisibility(View.GONE);
            if(!GameID1.isEmpty())
                sure=GameID1.equals("100")? "王者代练师" : "撸啊撸代练师";
            if(!GameID2.isEmpty())
                guo=GameID2.equals("101")? "、撸啊撸代练师" : "、王者代练师";
            String Name = sure+guo;
            txt2.setText(Name);
            // The add-game link stays visible only while one of the two slots is still empty.
            txt_right.setVisibility((GameID1.isEmpty()||GameID2.isEmpty())? View.VISIBLE : View.GONE);

            // Masks the ID, keeping the first three and last four characters with eleven asterisks
            // between, so an 18-character ID keeps its length. Setting this text fires
            // onTextChanged, which stores the masked string in IDCard.
            String sIDCard=IDCard.substring(0, 3);
            sIDCard+="***********";
            sIDCard+=IDCard.substring(IDCard.length() - 4, IDCard.length());
            edit_id.setText(sIDCard);
            edit_name.setEnabled(false);
            edit_id.setEnabled(false);
            txt_commit.setVisibility(View.GONE);
            // A game button is disabled once its ID sits in either slot, so the same game cannot
            // be selected again; setPageType(1) does not re-enable them.
            txt_lol.setEnabled(!"101".equals(GameID1)&&!"101".equals(GameID2));
            txt_wz.setEnabled(!"100".equals(GameID1)&&!"100".equals(GameID2));
        }
    }

    /**
     * @param checkType 1:王者   2：撸啊撸
     */
    private void changeGameType(int checkType) {
        // Stored so that the commit click and the success handler in GetHttp know which game ID to
        // use.
        CheckType = checkType;
        int color333= ContextCompat.getColor(this,R.color.color_333);
        int colorFFF= ContextCompat.getColor(this,R.color.text_color_white);
        // Exactly one of the two buttons gets white text on blue; the other gets dark text on
        // gray.
        txt_wz.setTextColor(checkType==1?colorFFF:color333);
        txt_lol.setTextColor(checkType==2?colorFFF:color333);
        txt_wz.setBackground(checkType==1?blueDraw:grayDraw);
        txt_lol.setBackground(checkType==2?blueDraw:grayDraw);
    }

    /**
     * 绑定代练师
     *
     * @param GameID 100:王者、101:撸啊撸
     * @param Name   姓名
     * @param IDCard 身份证号
     */
    private void BindGameTrainer(String GameID, String Name, String IDCard) {
        // Sends the user ID, chosen game ID, name, ID number and a seconds timestamp, with keys
        // and values matched by position. Operate 1 routes the reply to the bind handler.
        String url = "revision/BindGameTrainer";
        String[] keys = new String[]{"UserID", "GameID", "Name", "IDCard", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(Name);
        values.add(IDCard);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, url, keys, values);
    }

    /**
     * 获取代练师列表
     */
    private void GetGameTrainer() {
        // Only the user ID and timestamp are sent. Operate 2 routes the reply to the handler that
        // restores existing bindings.
        String url = "revision/GetGameTrainer";
        String[] keys = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, url, keys, values);
    }

    /**
     * @param operate 1:绑定代练师 2︰获取代练师列表
     * @param uri     服务器链接
     * @param keys    keys集合
     * @param values  values集合
     */
    public void GetHttp(int operate, String uri, String[] keys, List<String> values) {
        // The request is disposed when the activity is destroyed. It runs on the IO scheduler and
        // delivers its result on the main thread, where the handlers touch views.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Util.dismissLoading runs first, so the empty-result return and every
                        // handler below leave no loading state open.
                        Util.dismissLoading();
                        if (result.isEmpty())
                            return;
                        //返回的bindData 验证信息
                        if (operate == 1) {
                            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (bean.getReturnCode() == 1) {
                                // The new game goes into the first empty slot; this relies on
                                // GameID1 being filled before GameID2.
                                if (GameID1.isEmpty()) {
                                    GameID1 = CheckType == 1 ? "100" : "101";
                                } else {
                                    GameID2 = CheckType == 1 ? "100" : "101";
                                }
                                // Result code 1003 is set for the starting activity, and true is
                                // posted under the "getUserInfo" tag for other subscribers.
                                setResult(1003);
                                EventBus.getDefault().post(true, "getUserInfo");
                                setPageType(2);
                            } else {
                                // On a non-success code, the server message is shown with a cancel
                                // button and a confirm button that opens the certification web
                                // page in BaseWebActivity.
                                new MyDialogHint<>().create(1, 8, bean.getMessage(), "取消", "去认证").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int operate, Object data) {
                                        startActivity(new Intent(ActingTrainerAuthAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练师认证", "http://chinaesaga.org.cn/#/home")));
                                    }

                                    @Override
                                    public void dialogCancel(int operate, Object data) {
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        } else if (operate == 2) {
                            AuthInfo bean = GsonTools.changeGsonToBean(result, AuthInfo.class);
                            if (bean.getReturnCode() == 1) {
                                // Only lists of one or two entries are used: entry 0 fills GameID1
                                // and entry 1 fills GameID2. Any other size leaves the screen in
                                // entry mode.
                                if (!bean.getResult().isEmpty()) {
                                    AuthInfo.ResultBean game_wz = null;
                                    AuthInfo.ResultBean game_lol = null;
                                    if(bean.getResult().size()==1){
                                        game_wz = bean.getResult().get(0);
                                    }else if(bean.getResult().size()==2){
                                        game_wz = bean.getResult().get(0);
                                        game_lol=bean.getResult().get(1);
                                    }
                                    if (game_wz != null) {
                                        // The stored ID comes from the first entry. Setting the
                                        // name text fires onTextChanged, which copies the name
                                        // into the Name field before setPageType(2) masks the ID.
                                        IDCard = game_wz.getIDCard();
                                        GameID1 = game_wz.getGameID() + "";
                                        edit_name.setText(game_wz.getName());
                                        if (game_lol!= null)
                                            GameID2 = game_lol.getGameID() + "";
                                        setPageType(2);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only clear the loading state, so the screen stays as it was with
                        // no message shown.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
