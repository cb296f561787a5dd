package io.dcloud.app.activity.release;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerScreenActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 创建订单
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {

    private int enterType;
    private int modifyOrder;

    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;

    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;

    @ViewInject(R.id.et_hero)
    EditText et_hero;  //指定英雄

    @ViewInject(R.id.tv_killers)
    TextView tv_killers;


    private MyDialogHint myDialogHint;
    private List<ScoreListBean.ResultBean> killers;

    private void GetHttp(String path, String[] strings, List<String> strings1) {
        // Binding to DESTROY drops results that arrive after the activity is gone.
        Observable
                .getInstance()
                .GetHttp(path, strings, strings1)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在io线程请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The screen opens only for return code 1 and a non-empty hero list.
                        // Errors and other codes are ignored without feedback.
                        if (!TextUtils.isEmpty(s)) {
                            AllHeroEntity s1 = GsonTools.changeGsonToBean(s, AllHeroEntity.class);
                            if (s1.getReturnCode() == 1) {
                                if (s1.getResult() != null && s1.getResult().size() > 0) {
                                    heroList = s1.getResult();
                                    // The screen opens with nothing selected: empty names and item
                                    // position -1.
                                    startActivityForResult(new Intent(ReleaseOrderActivity.this, KillerScreenActivity.class).
                                                    putExtra("herolist", (Serializable) heroList).putExtra("checkHeroName", "")
                                                    .putExtra("checkPosName", "").putExtra("checkItemPos", -1).putExtra("type", 1),
                                            0);
                                }
                            }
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
    private List<String> heroList;

    private boolean checkXieYi = true;

    private FollowInvoiceBean followInvoiceBean;

    private void getGameType() {
        try {
            String T_GameZoneServerList_ = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList_, GameZoneServerListBean.class);
            for (GameZoneServerListBean gsb : gameZoneServerList) {
                if (GameID.equals(String.valueOf(gsb.getGameID()))) {
                    // GameType is 1 when the game has zones and 2 when it has none. It keeps its
                    // old value when no game matches or parsing fails.
                    GameType = gsb.getZoneList() != null && gsb.getZoneList().size() > 0 ? 1 : 2;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 107 is the default game for every GameID comparison in this class.
     */
    private String GameID = "107", ZoneServerID = "";
    private List<GameZoneServerListBean> gameZoneServerList;

    private void getZoneServerID() {
        // Skips reloading once zones are loaded and a server is chosen.
        if (AreaZoneList.size() != 0 && !TextUtils.isEmpty(ZoneServerID))
            return;
        try {
            String T_GameZoneServerList_ = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList_, GameZoneServerListBean.class);
            for (GameZoneServerListBean gsb : gameZoneServerList) {
                if (GameID.equals(String.valueOf(gsb.getGameID()))) {
                    AreaZoneList = gsb.getZoneList();
                    // 把“默认服”移到服务器列表最前面
                    for (GameZoneServerListBean.ZoneListBean bean : AreaZoneList) {
                        for (int i = 0; i < bean.getServerList().size(); i++) {
                            GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean.getServerList().get(i);
                            // A null server name throws here; the catch below then stops the
                            // reordering part way.
                            if (serverListBean.getServerName().equals("默认服")) {
                                // Removing at i and inserting at 0 shifts the earlier entries one
                                // place right. The element now at i was already checked, so none
                                // is skipped. If several match, the last one scanned ends up
                                // first.
                                bean.getServerList().add(0, bean.getServerList().remove(i));
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
    private String CurrInfo = "";
    private String FormPrice = "0";   ///单价

    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String object) {
        BackToOrderList();
    }

    private String endTile = "";
    private String ReleasePrice = "";


    private boolean CheckAppoint = false; //是否选中指定英雄
    private boolean CheckAddSlight = false; //轻微补分
    private boolean CheckAddTotal = false; //很多补分
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";  //是否优选
    private boolean showMos = false, ShowMoblie = false;
    private String zbLevel = "";

    private int ChannelType = 1, ThugLoginType = 2;
    private int GameType = 1;
    private String TicketID = "0",///所选现金券ID
            Members = "";
    private String Insurance = "0";


    /**
     * 刷选杀手
     */
    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> beans) {
        killers = beans;
        // An empty list leaves the previous count on screen while killers becomes empty.
        if (killers.size() > 0)
            tv_killers.setText(killers.size() + "人");
    }

    private List<CouponBean> availableList = new ArrayList<>();

    //选择了可用的优惠卷
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        // This has no effect unless the release dialog has been created.
        if (myDialogHint != null) {
            String ts = "";
            List<String> keys = new ArrayList<>();
            if (!Insurance.equals("0")) {
                ts = "并支付人寿财险" + Insurance + "元。";
                keys.add(Insurance + "元");
            }
            TicketID = bean.getID();
            // An empty ticket ID means no coupon is chosen. The label then shows how many coupons
            // are available, or that none are.
            String rs = TicketID.isEmpty() ? availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用" : "已减" + bean.getAmount() + "元";
            myDialogHint.setCouponPrice(rs);
            // For example, ReleasePrice "100" with a 20 yuan coupon gives 80. Insurance is named
            // separately and is not part of this amount.
            int price = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            keys.add(price + "元");
            myDialogHint.setDialogContent(getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元," + ts, price+"", "#E86161", keys);
        }
    }

    //验证填写的参数
    private boolean inspect() {
        // Checks run in order and stop at the first failure, so only one toast is shown. Entry
        // types other than 1 only require the sparring role name and contact number before the
        // deposit checks.
        if (enterType == 1) {
            if (ThugLoginType == 2) {
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    ToastUtils.showShort("请填写游戏账号");
                    return false;
                } else if (TextUtils.isEmpty(et_password.getText())) {
                    ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写角色名");
                return false;
            } else if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
                ToastUtils.showShort("请填写登录验证码的手机");
                return false;
            }
            if (showMos) {
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    ToastUtils.showShort("请填写分账号");
                    return false;
                } else if (TextUtils.isEmpty(et_ms_2.getText())) {
                    ToastUtils.showShort("请填写阵营");
                    return false;
                } else if (TextUtils.isEmpty(et_ms_3.getText())) {
                    ToastUtils.showShort("请填写种族和性别");
                    return false;
                } else if (TextUtils.isEmpty(et_ms_4.getText())) {
                    ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }
            }
        } else if (TextUtils.isEmpty(et_sprring_name.getText())) {
            ToastUtils.showShort("请填写游戏角色名");
            return false;
        } else if (TextUtils.isEmpty(et_user_mobile.getText())) {
            ToastUtils.showShort("请提供有效联系方式");
            return false;
        }
        if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        } else if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        } else if (ChannelType == 2 && Members.contains(",")) {
            String[] m = Members.split(",");
            if (m.length > 5) {
                ToastUtils.showShort("内部代练最多指定5人");
                return false;
            }
        }
        if (CheckAppoint) {
            String h = et_hero.getText().toString();
            if (TextUtils.isEmpty(h)) {
                ToastUtils.showShort("请输入指定英雄");
                return false;
            }
        }
        // The recommended-price floor applies only when the setting is "true" and this game is
        // beaterGameId. An empty FormPrice skips the check.
        if (IsRecommendedPrice.equals("true") && GameID.equals(beaterGameId)) {
            LogUtil.e("发布订单");
            String rs = getRecommendOrderPrice();
            if (!TextUtils.isEmpty(FormPrice))
                if (Integer.parseInt(FormPrice) < Integer.parseInt(rs)) {
                    ToastUtils.showShort("已开启高级代练特权，发单价格不得低于优选价格");
                    return false;
                }
        }
        // The insurance agreement is only required when insurance is chosen.
        if (!checkXieYi && !Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《代练安全险》");
            return false;
        }
        return true;
    }

    //判断余额是否足够支付，不足时提示充值
    private boolean judBalance() {
        // This runs before ReleasePrice is parsed; ReleasePrice must hold a whole number or
        // parseInt throws.
        setReleasePriceAndTimes();
        UserInfoListBean mUser = Util.getUserInfoList();
        // The available balance is the total balance minus the frozen part.
        float freezeBal = mUser.getSumBal() - mUser.getFreezeBal();
        int price;
        // When modifying an order, only the difference from the existing order's price has to be
        // covered, so a lower new price gives a negative amount.
        if (modifyOrder != -1)
            price = Integer.parseInt(ReleasePrice) - followInvoiceBean.getOrderDeatilsBean().getPrice();
        else
            price = Integer.parseInt(ReleasePrice);
        // Insurance is added on top of the price; "0" means no insurance.
        if (!Insurance.equals("0"))
            price += Integer.parseInt(Insurance);
        if (freezeBal - price >= 0) {
            return true;
        }
        // The shortfall is rounded up to whole yuan and is at least 1. For example, a price of 50
        // against 47.3 available gives 3.
        int p = (int) Math.ceil(price - freezeBal);
        if (p == 0) p = 1;
        new MyDialogHint<>().create(3, p, 10000,
                getResources().getString(R.string.hint_recharge_invoice),
                "知道了",
                "去充值")
                .setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        return false;
    }


    private String RetainPrice(float value) {
        // Output has two decimals and no grouping. 3.5 gives "3.50", 1234.5 gives "1234.50", and
        // 0.125 gives "0.12" under the default half-even rounding.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(value);
    }


    /**
     * 设置EditText提示文字的大小
     */
    private void setEidtextHint(String msg, EditText mEditView) {
        SpannableString ss = new SpannableString(msg);
        // 13 is in dip, so the hint size does not follow the field's own text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanned = new SpannedString(ss);
        mEditView.setHint(spanned);
    }

    /*****
     * 拼合任务信息
     */
    private String getTaskTitle() {
        String Title = "";
        if (GameID.equals("107")) {
            // For example, game 107 with enterType 1, fixedTitle "A" and gradeRune "150" gives "A
            // 铭文150级".
            Title = fixedTitle + (enterType == 1 ? " 铭文" + gradeRune + "级" : "");
        } else {
            Title = (enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (!TextUtils.isEmpty(editTitle) ? editTitle : "");
        }
        endTile = getEndTitle();

        // The racing name is added only for game 136.
        String raceName = GameID.equals("136") ? et_racing_name.getText().toString().trim() : "";
        String bfText = "";
        if (CheckAddSlight || CheckAddTotal) {
            // If both options are set, the slight one wins.
            bfText = CheckAddSlight ? "包补分加分少轻微补分" : "包补分扣分多严重补分";
        }
        boolean IsContainsEquipTitle = zbLevel != null && !zbLevel.equals("");
        // trim removes the joining space when endTile is empty.
        if (!IsContainsEquipTitle)
            return (Title + " " + endTile).trim() + raceName + bfText;
        return (Title + " " + endTile).trim() + raceName + bfText + "装备等级 " + zbLevel + "级";
    }


    /**
     * 拼合接单帐号信息
     */
    private String getActors() {
        StringBuilder sb = new StringBuilder();
        String username, pwd, RoleName;
        //发单为微信扫码的时候
        if ((GameID.equals("107") || GameID.equals("156")) && ThugLoginType == 1) {
            // For WeChat scan login, the literal text "微信扫码" fills both credential fields instead
            // of the typed values.
            username = "微信扫码";
            pwd = "微信扫码";
            RoleName = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? et_sprring_name.getText().toString().trim() : et_name.getText().toString().trim();
        } else {
            // For games 107, 100, 124 and 156 with enterType 2, the fixed values "111" and "222"
            // are sent in place of the account and password.
            username = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "111" : et_account_number.getText().toString().trim();
            pwd = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "222" : et_password.getText().toString().trim();
            RoleName = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ?
                    et_sprring_name.getText().toString().trim() :
                    et_name.getText().toString().trim();
        }
        String ms;
        if (showMos)
            ms = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                    "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                    "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                    "职业和天赋:" + et_ms_4.getText().toString().trim();
        else
            ms = "";
        // Fields are joined with "|*|" in a fixed order: account, password, role name, extra info,
        // requirement. A value containing "|*|" would shift every later field. The fourth field
        // holds the four extra answers when showMos is set, and CurrInfo otherwise.
        sb.append(username.trim())
                .append("|*|")
                .append(pwd.trim())
                .append("|*|")
                .append(RoleName.trim())
                .append("|*|")
                .append(showMos ? ms : CurrInfo)
                .append("|*|")
                .append(et_requirement.getText().toString().trim());

        return sb.toString();
    }

}
