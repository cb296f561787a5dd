package io.dcloud.app.activity.release;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerRecommendAc;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;

    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.et_hero)
    EditText et_hero;


    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;


    private List<ScoreListBean.ResultBean> killers;

    /**
     * The premium and title rules branch on GameID, comparing against "107", "100" and "101".
     * Changing the default changes which premiums apply.
     */
    private String GameID = "107";
    /**
     * Must always hold an integer string, because every premium price calls Integer.parseInt on
     * it. A decimal or empty value throws NumberFormatException. The default "0" makes every
     * premium 0.
     */
    private String FormPrice = "0";
    private String FormLimit = "";
    private String OptPrice = "";
    private RecommendPrice recommendPrice;
    private boolean CheckAppoint = false;
    private boolean CheckAntiIndulgence = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    private String intentUrl = "";

    private List<GameZoneServerListBean> gameZoneServerList;
    private String limit;

    private boolean isRoom=false;
    private int ChannelType=1;
    boolean expand = true;
    private String SameCity = "";

    /**
     * Sum of the active premiums, each rounded up separately. Anti-indulgence counts here only
     * when GameID is "107". The score premium is added once, even when both score options are
     * checked.
     */
    private int getPremiumPirce() {
        int CastPrice = 0;
        if (GameID.equals("107")) {
            if (CheckAntiIndulgence) {
                CastPrice += PremiumXPrice();
            }
        }
        if (CheckAppoint) {
            CastPrice += PremiumYPrice();
        }
        if (CheckAddTotal || CheckAddSlight) {
            CastPrice += SpointsPrice();
        }
        return CastPrice;
    }

    /**
     * CheckAddTotal wins over CheckAddSlight. The multiple reduces to Percentage / 100, so it is
     * 1.0 or 0.5. For example, FormPrice "25" gives 25 for total and ceil(12.5) = 13 for slight.
     */
    private int SpointsPrice() {
        float Multiple;
        float Percentage;
        if (CheckAddTotal) {
            Percentage = 100.0f;
        } else {
            Percentage = 50.0f;
        }
        Multiple = (float) (Percentage * 100.0f / 100.0f / 100.0f);
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * Whole-number percentages of FormPrice. For example, 50 means half the price.
     */
    private int PremiumX = 0;
    private int PremiumY = 0;

    private int PremiumXPrice() {
        float Multiple;
        // The integer steps (PremiumX * 100 / 100) give back PremiumX, and only the last division
        // is in float. PremiumX 50 with FormPrice "25" gives 0.5 * 25 = 12.5, which rounds up to
        // 13.
        Multiple = (float) (PremiumX * 100 / 100 / 100.0f);
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    private int PremiumYPrice() {
        float Multiple;
        Multiple = (float) (PremiumY * 100 / 100 / 100.0f);
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * Hours are added only for GameID "100" with anti-indulgence checked. For every other game
     * this returns 0.
     */
    private int getPremiumTime() {
        int time = 0;
        if (GameID.equals("100")) {
            if (CheckAntiIndulgence) {
                time += PremiumX;
            }
        }
        return time;
    }

    /**
     * Parts appear in the order score, anti-indulgence, appointed hero. A trailing newline is
     * added only when the total price or time is non-zero. For games other than "107", the
     * anti-indulgence part reports hours from getPremiumTime.
     */
    private String getReleasePremiumHint() {
        int pirce = getPremiumPirce();
        int time = getPremiumTime();
        String PremiumXHint = "";
        if (CheckAntiIndulgence) {
            if (PremiumX != 0) {
                if (GameID.equals("107")) {
                    PremiumXHint = "防沉迷加价" + PremiumXPrice() + "元 ";
                } else {
                    PremiumXHint = "裁决之镰加时" + time + "小时 ";
                }

            }
        }
        LogUtil.e("指定英雄:" + CheckAppoint + "," + PremiumY);
        String PremiumYHint = "";
        if (CheckAppoint) {
            if (PremiumY != 0) {
                PremiumYHint = "指定英雄加价" + PremiumYPrice() + "元 ";
            }
        }
        String SpointsHint = "";
        if (CheckAddSlight || CheckAddTotal) {
            SpointsHint = "" +
                    (CheckAddSlight ? "加分少轻微补分加价" : "扣分多严重补分") + SpointsPrice() + "元 ";
        }
        return SpointsHint + PremiumXHint + PremiumYHint + (0 != pirce || 0 != time ? "\n" : "") +
                "";
    }

    /**
     * recommendPrice must be set before this is called, or it throws NullPointerException.
     */
    private String getRecommendOrderPrice() {
        return recommendPrice.getBasePrice();
    }

    private String getMinOrderPrice() {
        return recommendPrice.getMinPrice();
    }

    /**
     * Returns an empty string when no option is checked. The hero name is read trimmed from
     * et_hero at call time.
     */
    private String getEndTitle() {
        return "" + (CheckAntiIndulgence && GameID.equals("107") ? "有防沉迷" : "")
                + (CheckAntiIndulgence && GameID.equals("100") ? "有裁决" : "")
                + ((CheckAppoint ? ("指定" + et_hero.getText().toString().trim()) : ""));
    }

    private String Members = "";
    /**
     * Members is a comma-separated id list. String.split drops trailing empty entries but keeps
     * inner ones, so "a,,b" yields "a", "", "b". An empty Members opens the screen with no
     * preselection. Request code 18 identifies the result.
     */
    private void toInternalPractice() {
        if(!TextUtils.isEmpty(Members)){
            ArrayList<String> members = new ArrayList<>();
            if(Members.contains(",")){
                String[] Member=Members.split(",");
                for (String memberId : Member) {
                    members.add(memberId);
                }
            }else{
                members.add(Members);
            }
            startActivityForResult(new Intent(this, InternalPracticeActivity.class).putExtra("chooseinternallist",members),18);
        }else{
            startActivityForResult(new Intent(this, InternalPracticeActivity.class),18);
        }


    }
    private void setMsVisibility() {
        GameID.equals("101");
    }

    private FollowInvoiceBean followInvoiceBean;

    /**
     * The scroll is posted so it runs after the pending layout pass, once getMeasuredHeight is
     * valid. new Handler() binds to the calling thread's Looper, so this must be called from a
     * thread that has one.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                // If the content is shorter than the scroll view, the position is clamped to the
                // top instead of going negative.
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
    /**
     * xUtils registers this method only for the ids listed here. A case in the switch receives
     * clicks only if its view id also appears in this list.
     */
    @Event(value = {2131297264, 2131297241, 2131296434, 2131297218, 2131296918, 2131296919, 2131298539, 2131297137,
            2131297138, 2131298683, 2131297135, 2131297136, 2131297312, 2131297296, 2131297580, 2131297587, 2131297126,
            2131297231, 2131298172, 2131298136, 2131297129, 2131297267, 2131297216},
            type = View.OnClickListener.class)
    private void ReleaseOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_ensure1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_205");
                new MyDialogHint().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_206");
                new MyDialogHint().create(1, 2,
                        getResources().getString(R.string.s_ensure2_hint),
                        "什么是效率保证金", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                break;
            case R.id.ll_nei:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_198");
                MobclickAgent.onEvent(MyApplication.getInstance(),"release_order_nei");
                setChannel(2);
                toInternalPractice();
                break;
            case R.id.check:
                // The address lookup runs only until SameCity is filled, so repeated taps do not
                // repeat the request.
                if (TextUtils.isEmpty(SameCity)) {
                    getFreeip();
                }
                break;
            case R.id.ll_public:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_197");
                MobclickAgent.onEvent(MyApplication.getInstance(),"release_order_public");
                setChannel(1);
                break;
            case R.id.ll_killer:
                // Killer recommendation opens only when there is no followInvoiceBean. Otherwise
                // the user just gets a toast.
                if (followInvoiceBean == null) {
                    startActivity(new Intent(this, KillerRecommendAc.class).putExtra("GameID", GameID).putExtra("list", (Serializable) killers).putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_188");
                } else {
                    ToastUtils.showShort("高手推荐不能编辑指定代练哦");
                }
                break;

            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_203");
                setPremiumChannel(1);
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_204");
                // The keyboard is shown only while CheckAppoint is still false, before
                // setPremiumChannel(2) runs.
                if (!CheckAppoint) {
                    new Util().showKeyBoard(this, et_hero);
                }
                setPremiumChannel(2);
                break;


            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_199");
                setAddBranch(1);
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_200");
                setAddBranch(2);
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_201");
                new MyDialogHint().create(1, 1, "上传同一段位3张胜场总加分低于40分的加分截图；宗师大师王者段位需3张胜场总加分小于等于25分的加分截图。", "什么轻微补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_202");
                new MyDialogHint().create(1, 1, "同一段位输分减加分大于等于10分", "什么严重补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int What, Object object) {

                    }

                    @Override
                    public void dialogCancel(int What, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_qrcode:
                setChangeThugLoginType(1);

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");
                break;
            case R.id.ll_account:
                setChangeThugLoginType(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_196");
                onBackPressed();
                break;
            case R.id.to_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;

            case R.id.ll_Opt_edit:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_193");
                KeyboardPop keyboardPop =
                        new KeyboardPop().create(FormPrice, FormLimit,recommendPrice,ChannelType);
                keyboardPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String price, String limit) {
                        if (!isRoom) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_194");
                            PriceCheckType(price, limit);
                        }else{
                            // In a room the price may not go below the system base price
                            try {
                                // A value equal to the base price is accepted. If either value
                                // fails to parse, or recommendPrice is null, the exception is
                                // caught and the price stays unchanged with no message to the
                                // user.
                                long p = Long.parseLong(price);
                                long MinPrice = Long.parseLong(recommendPrice.getBasePrice());
                                if (p<MinPrice){
                                    ToastUtils.showLong("不能低于"+MinPrice+"的系统定价");
                                }else{
                                    PriceCheckType(price, limit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                keyboardPop.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_shrink:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_195");
                // expand holds what the next tap does: true expands, false collapses. It starts as
                // true. The arrow rotation follows the same state.
                if (!expand) {
                    expand = true;
                    expandable_layout.collapse();
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                } else {
                    if (expand) {
                        iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                        expand = false;
                        expandable_layout.expand();
                        expandable_layout.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.ll_min_edit:
                // Unlike ll_Opt_edit, this path applies the price without checking isRoom.
                KeyboardPop keyboardPop2 = new KeyboardPop().create(FormPrice, FormLimit,recommendPrice,ChannelType);
                keyboardPop2.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String price, String limit) {
                        PriceCheckType(price, limit);
                    }
                });
                keyboardPop2.show(getSupportFragmentManager(), "");
                break;
            case R.id.rc_Opt:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_191");
                // The limit label carries a "小时" suffix, which is stripped here so PriceCheckType
                // gets the bare number.
                PriceCheckType(tv_Optprice.getText().toString(),
                        tv_Opt_limit.getText().toString().replace("小时", ""));

                break;


            case R.id.rc_minprice:
                PriceCheckType(tv_minPrice.getText().toString(),
                        tv_min_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.tv_Optprice_recovery:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_190");
                ToastUtils.showShort(tv_Optprice_recovery.getText().toString() + OptPrice + "元");
                // This uses the limit field, not FormLimit.
                PriceCheckType(OptPrice, limit);
                break;

        }

    }

    private void GetHeroDatas(String GameID) {

        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        // Parameter names are paired with arrayList values by position, so the two lists must stay
        // in the same order. The GameID parameter hides the field of the same name.
        String[] satrPars = {"GameID", "TimeStamp"};

        List<String> arrayList = new ArrayList<>();
        arrayList.add(GameID);
        // TimeStamp is sent in seconds.
        arrayList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, satrPars, arrayList);
    }


}
