/*
 * Runs the screen where one side of an order asks to revoke it: the user picks the progress made,
 * the account's current tier, score or session count, a reason and the two amounts, attaches an
 * evidence image, and submits. Each picker's callback fills its row and usually opens the next
 * picker. The step counter pro, together with OrderType, IsRecommend, ISOPTGAME and showGrade,
 * decides in showProView which rows are visible. Submission is a chain of requests sent through
 * GetDGHttp and routed by action in dispReuslt: STS credentials build the OSS client, the upload
 * result comes back through MyHandler, and then the cancel, progress-add and message-add calls run
 * in that order before the screen closes. initView must run first, because it loads the order bean
 * that every other method reads.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.CombatGradePop;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.DwScreenPopup;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.PayForPricePop;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.RevokeProDialog;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * describe   ：申请撤销
 */
@ContentView(R.layout.applly_revoke_ac)
public class AppllyRevokeActivity extends BaseActivity implements IPhotoView {


    /**
     * Separator lines. showProView reveals line1 once pro reaches 2, line2 at 4 and line3 at 5.
     */
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.line3)
    View line3;
    /**
     * Summary block of the amounts, shown only when pro is 5, which is after showEditPriceDialog
     * has received both amounts.
     */
    @ViewInject(R.id.ll_item_deails)
    LinearLayout ll_item_deails;
    @ViewInject(R.id.rl_click1)
    RelativeLayout rl_click1;
    @ViewInject(R.id.rl_click2)
    RelativeLayout rl_click2;
    @ViewInject(R.id.rl_click2s)
    RelativeLayout rl_click2s;
    @ViewInject(R.id.rl_click2ss)
    RelativeLayout rl_click2ss;
    @ViewInject(R.id.rl_click2sss)
    RelativeLayout rl_click2sss;
    @ViewInject(R.id.rl_click3)
    RelativeLayout rl_click3;
    @ViewInject(R.id.rl_click4)
    RelativeLayout rl_click4;
    @ViewInject(R.id.rl_click5)
    RelativeLayout rl_click5;
    @ViewInject(R.id.rl_deatils5)
    RelativeLayout rl_deatils5;

    /**
     * Labels and amounts of the summary block, filled in by the callback of showEditPriceDialog.
     */
    @ViewInject(R.id.tv_deatils_end1)
    TextView tv_deatils_end1;
    @ViewInject(R.id.tv_deatils_end2)
    TextView tv_deatils_end2;
    @ViewInject(R.id.tv_deatils_end3)
    TextView tv_deatils_end3;
    @ViewInject(R.id.tv_deatils_head1)
    TextView tv_deatils_head1;
    @ViewInject(R.id.tv_deatils_head2)
    TextView tv_deatils_head2;
    @ViewInject(R.id.tv_deatils_head3)
    TextView tv_deatils_head3;

    @ViewInject(R.id.tv_end1)
    TextView tv_end1;
    @ViewInject(R.id.tv_end2)
    TextView tv_end2;
    @ViewInject(R.id.tv_end2s)
    TextView tv_end2s;
    /**
     * Free-text current progress. SubmitAudit requires it when IsRecommend is 0 and the progress
     * is not "无进度", and also whenever OrderType is 6. getComment sends it when there is no
     * recommendation.
     */
    @ViewInject(R.id.tv_end2ss)
    EditText tv_end2ss;
    @ViewInject(R.id.tv_end2sss)
    TextView tv_end2sss;
    @ViewInject(R.id.tv_end3)
    TextView tv_end3;
    /**
     * Supplementary reason text. It is required and appended to the comment only when resonPos is
     * 4.
     */
    @ViewInject(R.id.tv_end4)
    TextView tv_end4;
    @ViewInject(R.id.tv_end5)
    TextView tv_end5;

    /**
     * Heading of the score row. showCombatGradeDialog switches it between win points and score
     * according to the order title.
     */
    @ViewInject(R.id.tv_head2s)
    TextView tv_head2s;


    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    /**
     * Bound to R.id.tv_order_title, although the field is named tv_details_title.
     */
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.txt_end_hint)
    TextView txt_end_hint;

    /**
     * Read from the "bean" extra with no null check. initView dereferences it at once, so starting
     * this screen without that extra throws.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Taken from the "photoBean" extra, or loaded through LevelOrderProgressList when the extra is
     * absent, in which case the reply is stored here by dispReuslt.
     */
    private LevelOrderProgressList photoBean;

    /**
     * Handles image picking. It receives onActivityResult and hands the chosen path back through
     * success.
     */
    private PhotoPresenters photoPresenters;


    /**
     * Requests the recommended price for the order. The key and value lists must line up by
     * position. dispReuslt turns the reply's Task field into startGrade and endGrade, which
     * showDwDialog later passes to the tier popup.
     */
    private void RecommendPrice(String Title, String ZoneServerID, String PriceType) {
        String[] keyList = new String[]{"Title", "ZoneServerID", "PriceType"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Title);
        valueList.add(ZoneServerID);
        valueList.add(PriceType);
        GetDGHttp(Constants.Action_RecommendPrice, keyList, valueList);
    }

    /**
     * Reads the extras and derives the order state. util must be created before isOptGame and
     * setOrderTitle use it, and GameID must be set before setOrderType branches on it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        photoPresenters = new PhotoPresenters(this);
        tv_title.setText("申请撤销");
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        // A missing extra defaults to 0. IsPublish 0 selects the wording in which the user earns
        // the fee and pays the deposit; any other value reverses the two roles.
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        GameID = orderDeatilsBean.getGameID();
        ISOPTGAME = util.isOptGame(GameID + "");
        IsRecommend = orderDeatilsBean.getIsRecommend();

        // setOrderType can clear IsRecommend, for example when a GameID 156 title contains "晋级赛".
        // It therefore runs before the check below, so such orders never request a recommended
        // price.
        setOrderType();
        setOrderTitle();
        if (IsRecommend == 1) {
            // PriceType is "1" when the order's IsPub is 3 and "0" otherwise.
            RecommendPrice(orderDeatilsBean.getTitle(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getIsPub() == 3 ? "1" : "0");
        }

        if (photoBean == null) {
            LevelOrderProgressList();
        }

        // When IsPublish is 0, the hint stays visible and two phrases in it are recoloured;
        // otherwise the hint is hidden.
        if (IsPublish == 0) {
            Util.setTextColor(txt_end_hint, "相关证据截图", "#333333");
            Util.setTextColor(txt_end_hint, "选择无进度申请0元撤销", "#333333");
        } else {
            txt_end_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 根据标题和游戏确定订单类型及分数范围
     */
    private void setOrderType() {
        // Maps the title and GameID to an OrderType code and a grade range. Keyword codes come
        // first: 1 for "战力", 2 for "巅峰", 3 for "表现分", else 0. Game-specific overrides follow: 6
        // with a session picker, 4 for win-point or tier orders, and 5 for GameIDs 133, 110, 124
        // and 121.
        String orderTitle = orderDeatilsBean.getTitle();
        // The first matching keyword wins, so a title containing both "战力" and "巅峰" gets 1.
        OrderType = orderTitle.contains("战力") ? 1 : orderTitle.contains("巅峰") ? 2 : orderTitle.contains("表现分") ? 3 : 0;

        if (GameID == 100 || GameID == 138 || GameID == 239 || GameID == 156) {
            if (GameID == 100 || GameID == 156) {
                if (orderTitle.contains("定位赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 1;
                } else if (GameID == 100 && orderTitle.contains("晋级赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 2;
                } else if (!orderTitle.contains("定位赛") && !orderTitle.contains("晋级赛")) {
                    // For GameID 156, only titles containing "胜点" become type 4; any other title
                    // stays type 0. Example: GameID 156 with a title containing "胜点" and neither
                    // match keyword gets OrderType 4 and, below, the range 0 to 99.
                    if (GameID == 156) {
                        if (orderTitle.contains("胜点")) {
                            OrderType = 4;
                        } else {
                            OrderType = 0;
                        }
                    } else {
                        OrderType = 4;
                    }
                } else {
                    IsRecommend = 0;
                }
            } else {
                if (orderTitle.contains("定位赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 1;
                } else if (!orderTitle.contains("定位赛") && !orderTitle.contains("晋级赛")) {
                    OrderType = 4;
                } else {
                    IsRecommend = 0;
                }
            }
        } else if (GameID == 133 || GameID == 110 || GameID == 124 || GameID == 121) {
            OrderType = 5;
        }

        // Range table: type 1 gives 1000 to 20000, types 2 and 3 give 0 to 3000, and type 4 gives
        // 0 to 99, which showDwDialog may widen. Type 5 only sets showGrade and leaves the range
        // to showDwDialog. Type 6 leaves both bounds at 0, and type 0 gets 1000 to 3000.
        if (OrderType == 1 || OrderType == 2 || OrderType == 3) {
            MaxGrade = OrderType == 1 ? 20000 : 3000;
            MinGrade = (OrderType == 2 || OrderType == 3) ? 0 : 1000;
        } else if (OrderType == 4) {
            MaxGrade = 99;
            MinGrade = 0;
        } else if (OrderType == 5) {
            showGrade = true;
        } else if (OrderType != 6) {
            MaxGrade = 3000;
            MinGrade = 1000;
        }
    }


    @Override
    protected void setListener() {


    }

    /**
     * Loads the tier list for this game before the user can open the tier popup.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getDwList();
    }

    @Event({R.id.ll_left, R.id.rl_add,
            R.id.rl_click1, R.id.rl_click2, R.id.rl_click2s, R.id.rl_click2sss, R.id.rl_click3, R.id.rl_click4, R.id.rl_click5, R.id.tv_sub})
    private void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_add:
                if (photoPresenters != null) {
                    photoPresenters.startPhoto();
                }
                break;

            case R.id.rl_click1:
                showProDialog();
                break;

            // Passes the chosen progress index, so the popup knows which progress option led here;
            // it is -1 if no progress has been chosen yet.
            case R.id.rl_click2:
                showDwDialog(checkProPos);
                break;
            case R.id.rl_click2sss:
                showSessionDialog();
                break;
            case R.id.rl_click2s:
                showCombatGradeDialog();
                break;

            case R.id.rl_click3:
                showRevokeReasonDialog();
                break;

            case R.id.rl_click5:
                showEditPriceDialog();
                break;
            // Shows the confirmation only if SubmitAudit passes. Example: IsPublish 0, pay1 "50"
            // and pay2 "20" give "您将收入50元代练费，赔偿20元保证金". Confirming hands the entered password to
            // listener, which starts the upload chain.
            case R.id.tv_sub:
                if (SubmitAudit()) {
                    String head = IsPublish == 0 ? "您将收入" + pay1 + "元代练费，赔偿" + pay2 + "元保证金" : "您将获赔" + pay2 + "元保证金，支付" + pay1 + "元代练费";
                    String end = IsPublish == 0 ? getString(R.string.hint_revocation_0) : getString(R.string.hint_revocation_1);
                    // The dialog takes password-style input, and its flag comes from the user's
                    // NoDigitalPass setting.
                    new MyDialogHint<String>().create(2, 2,
                            head + "\n" + end,
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true
                    ).setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }

                break;
        }
    }


    /**
     * Forwards picker results to the presenter, which reports the chosen image back through
     * success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置标题
     */
    private void setOrderTitle() {
        // IsPub picks both the badge colour and the badge text: 1 gives blue "公共", 0 or 4 give
        // yellow "内部", 2 gives red "优质", and any other value gives pei_color "陪练".
        int IsPub = orderDeatilsBean.getIsPub();
        int textHeadColor = IsPub == 1 ? ContextCompat.getColor(this, R.color.text_color_blue) :
                (IsPub == 0 || IsPub == 4) ? ContextCompat.getColor(this, R.color.yellow_color) :
                        IsPub == 2 ? ContextCompat.getColor(this, R.color.text_color_red) :
                                ContextCompat.getColor(this, R.color.pei_color);

        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(AppllyRevokeActivity.this, 2))
                .setSolidColor(textHeadColor)
                .build();
        tv_order_title_head.setBackground(drawable);
        tv_order_title_head.setText(IsPub == 1 ? "公共" : (IsPub == 0 || IsPub == 4) ? "内部" : IsPub == 2 ? "优质" : "陪练");
        tv_details_title.setText("　　 " + orderDeatilsBean.getTitle());
        util.setPriceTxt(AppllyRevokeActivity.this, tv_price, orderDeatilsBean.getPrice() + "", 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));

    }


    /**
     * Index of the chosen progress option, with -1 meaning none. It preselects the option in
     * RevokeProDialog, is passed to DwScreenPopup as its type, and with the value 2 makes
     * getComment send only Grade.
     */
    private int checkProPos = -1;

    /**
     * Opens the progress picker and routes to the next picker depending on the choice.
     */
    private void showProDialog() {
        new RevokeProDialog()
                .build(checkProPos)
                .setClickListener((reulst, index) -> {
                    // An index of -1 from the dialog means no choice, so nothing changes.
                    if (index == -1) {
                        return;
                    }
                    strPro = reulst;
                    tv_end1.setText(reulst);
                    // pro jumps straight to 3, so the reason row and rl_deatils5 become visible
                    // along with the progress-dependent rows, even before a reason is picked.
                    pro = 3;
                    showProView(pro);

                    checkProPos = index;

                    // Without a recommendation, no tier or score is asked for: session orders go
                    // to the session picker and all others go straight to the reason.
                    if (IsRecommend == 0) {
                        if (OrderType == 6) {
                            showSessionDialog();

                        } else {
                            showRevokeReasonDialog();
                        }

                    } else {
                        // For supported games with a recommendation, progress indexes 1 and 3 ask
                        // for the current state: the tier popup for types 0, 4 and 5, the session
                        // picker for type 6, and the score pop for types 1 to 3. Index 2 skips the
                        // tier, and any other index, such as 0, opens no further dialog.
                        if (ISOPTGAME) {
                            if (checkProPos == 1 || checkProPos == 3) {
                                if (OrderType == 0) {
                                    showDwDialog(checkProPos);
                                } else if (OrderType == 5 || OrderType == 4) {
                                    showDwDialog(checkProPos);
                                } else if (OrderType == 6) {

                                    showSessionDialog();
                                } else {
                                    showCombatGradeDialog();
                                }

                            } else if (checkProPos == 2) {
                                if (OrderType == 6) {

                                    showSessionDialog();
                                } else {

                                    showRevokeReasonDialog();
                                }

                            }
                        } else {
                            if (OrderType == 6) {

                                showSessionDialog();
                            } else {

                                showRevokeReasonDialog();
                            }
                        }

                    }


                })
                .show(getSupportFragmentManager(), "");

    }

    /**
     * Controls whether the score row rl_click2s is shown and whether SubmitAudit demands a Grade.
     */
    private boolean showGrade = false;

    /**
     * Opens the tier popup with the game's tiers. The recommended start and end grades are left
     * out once the chosen tier contains "大师".
     */
    private void showDwDialog(int type) {
        tv_end2ss.setHint("请输入账号目前进度");
        boolean checkCutDw = false;
        // checkCutDw becomes true for titles containing "已有" or "胜点" and is passed through to the
        // popup.
        if (orderDeatilsBean.getTitle().contains("已有") || orderDeatilsBean.getTitle().contains("胜点")) {
            checkCutDw = true;
        }

        DwScreenPopup dwScreenPopup = DwScreenPopup.creat();
        dwScreenPopup.setDuanPopData(3, type, checkCutDw, GameID + "", DuanTierList, strDuan,
                !strDuan.contains("大师") ? startGrade : "", !strDuan.contains("大师") ? endGrade : "");
        // The choice is stored in strDuan and decides whether a score is still needed. For
        // OrderType 4 the range depends on the game and the tier. For example, GameID 239 with a
        // tier containing "大师" gets 0 to 2000, and any other tier gets 0 to 99. For GameID 156, a
        // tier containing neither "钻石" nor "大师" keeps the previous range.
        dwScreenPopup.setAreaOnClick((DwScreenPopup.MyAreaClickListener<AreaEntity>) (bean, value, leftPos, rightPos, rightItemPos) -> {
                    tv_end2.setText(value);
                    strDuan = value;
                    if (OrderType == 4) {
                        if (GameID == 156) {
                            if (strDuan.contains("钻石") || strDuan.contains("大师")) {
                                if (strDuan.contains("钻石")) {
                                    MinGrade = 0;
                                    MaxGrade = 99;
                                } else if (strDuan.contains("大师")) {
                                    MinGrade = 0;
                                    MaxGrade = 1200;
                                }
                            }
                        } else if (GameID == 138 || GameID == 100) {
                            if (strDuan.contains("大师")) {
                                MinGrade = 0;
                                MaxGrade = 1000;
                            } else {
                                MinGrade = 0;
                                MaxGrade = 99;
                            }

                        } else if (GameID == 239) {
                            if (strDuan.contains("大师")) {
                                MinGrade = 0;
                                MaxGrade = 2000;
                            } else {
                                MinGrade = 0;
                                MaxGrade = 99;
                            }
                        }


                        showCombatGradeDialog();
                        return;
                    }

                    // For type 5 games, only the named top tier asks for a score. Example: GameID
                    // 110 with a tier containing "超影" opens the score pop with the range 2400 to
                    // 3000.
                    if (OrderType == 5) {
                        if (GameID == 121 && strDuan.contains("车神")) {
                            MinGrade = 0;
                            MaxGrade = 3000;
                            showCombatGradeDialog();
                            return;
                        }
                        if (GameID == 110 && strDuan.contains("超影")) {
                            MinGrade = 2400;
                            MaxGrade = 3000;
                            showCombatGradeDialog();
                            return;
                        }
                        if (GameID == 124 && strDuan.contains("王牌")) {
                            MinGrade = 4200;
                            MaxGrade = 10000;
                            showCombatGradeDialog();
                            return;
                        }
                        if (GameID == 133 && strDuan.contains("传奇")) {
                            MinGrade = 3600;
                            MaxGrade = 5500;
                            showCombatGradeDialog();
                            return;
                        }

                    }

                    // Any other tier needs no score, so the score row is hidden and the flow moves
                    // on to the reason.
                    showGrade = false;

                    pro = 3;
                    showProView(pro);

                    showRevokeReasonDialog();
                });
        dwScreenPopup.show(getSupportFragmentManager(), "");

    }

    private boolean showSession = false;
    /**
     * 1 comes from a "定位赛" title and offers 0 to 10 sessions. Any other value, including 2 for
     * "晋级赛", offers 0 to 5.
     */
    private int SessionType = -1;
    private OptionsPickerView pvOptions;

    /**
     * Reveals the free-text progress row with an example hint and then opens the session-count
     * picker.
     */
    private void showSessionDialog() {
        rl_click2ss.setVisibility(View.VISIBLE);
        tv_end2ss.setHint("请输入，例如：1胜1负");
        List<String> data;
        if (SessionType == 1) {
            data = Arrays.asList("0场", "1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
        } else {
            data = Arrays.asList("0场", "1场", "2场", "3场", "4场", "5场");
        }
        initOptionPicker(pvOptions, data, Scrseenings, "场次");

    }

    /**
     * Initial selected index of the session picker. Nothing shown here changes it, so the picker
     * opens on "0场".
     */
    private int Scrseenings = 0;

    /**
     * Builds and shows a single-column picker over data. Confirming writes the chosen text into
     * tv_end2sss, hides the score row and opens the reason picker.
     */
    private void initOptionPicker(
            OptionsPickerView pvOptions,
            List<String> data,
            int postion1,
            String Title) {

        ArrayList<String> options1Items = new ArrayList<>();
        if (data != null) {
            options1Items.addAll(data);
        }

        // Assigning to the parameter does not update the pvOptions field. The field is not set
        // anywhere in the shown code, so each call builds a new picker.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this,
                    (options1, option2, options3, v) -> {

                        tv_end2sss.setText(data.get(options1));
                        showGrade = false;
                        pro = 3;
                        showProView(pro);
                        showRevokeReasonDialog();
                    })
                    .setContentTextSize(15)
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(0xFFFFFFFF)
                    .setSelectOptions(postion1, -1)
                    .setBgColor(0xFFFFFFFF)
                    .setTitleBgColor(0xFFFFFFFF)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(Title)
                    .build();
        }
        pvOptions.setPicker(options1Items);
        pvOptions.show();

    }

    /**
     * Bounds for the score pop, set by setOrderType and refined per tier in showDwDialog.
     */
    int MaxGrade = 0;
    int MinGrade = 0;

    /**
     * Opens the score pop with the current OrderType, the previous Grade and the active bounds.
     * showGrade is set before showProView, so the score row appears immediately.
     */
    private void showCombatGradeDialog() {
        showGrade = true;
        int MaxGrades = MaxGrade;
        int MinGrades = MinGrade;
        pro = 3;
        showProView(pro);
        // The heading says win points when the title contains "胜点" and score otherwise.
        tv_head2s.setText(orderDeatilsBean.getTitle().contains("胜点") ? "账号目前胜点" : "账号目前分数");

        CombatGradePop combatGradePop = new CombatGradePop();
        combatGradePop
                .create(OrderType, Grade, MinGrades, MaxGrades)
                .setKeyboardOnClick((CombatGradePop.MyKeyboardClickListener<String>) price -> {
                    tv_end2s.setText(price);
                    Grade = price;
                    pro = 3;
                    showProView(pro);
                    showRevokeReasonDialog();

                });
        combatGradePop.show(getSupportFragmentManager(), "");

    }

    /**
     * Index of the chosen reason. Index 4 shows the supplementary row rl_click4, makes tv_end4
     * required, and appends its text to the comment.
     */
    int resonPos = -1;
    String reasonStr = "";

    /**
     * Opens the reason list. It is given IsPublish, so it can differ by side, and the previous
     * index, so the last choice is preselected.
     */
    private void showRevokeReasonDialog() {

        new AppllyReasonDialog()
                .build(resonPos, IsPublish)
                .setClickListener(new AppllyReasonDialog.mClickListener() {
                    @Override
                    public void click(String reulst, int index) {
                        reasonStr = reulst;
                        tv_end3.setText(reulst);
                        resonPos = index;
                        // Sets both the field and the argument to 4, which reveals line2. The
                        // price pop then opens.
                        showProView(pro = 4);
                        showEditPriceDialog();
                    }
                })
                .show(getSupportFragmentManager(), "");

    }

    /**
     * Amounts returned by PayForPricePop as strings. pay1 is the fee and pay2 is the deposit; they
     * are sent as PayLevelBal and RepEnsureBal and used in the dialog and comment text.
     */
    private String pay1 = "";
    private String pay2 = "";

    /**
     * Opens the amount pop and fills the summary from its result. Both values go through
     * Double.parseDouble, which throws NumberFormatException on an empty or non-numeric string, so
     * the pop must return numbers.
     */
    private void showEditPriceDialog() {
        PayForPricePop payForPricePop = new PayForPricePop();
        payForPricePop
                .create(pay1, pay2, orderDeatilsBean, IsPublish)
                .setKeyboardOnClick((PayForPricePop.MyKeyboardClickListener<String>) (p1, p2) -> {
                    pay1 = p1;
                    pay2 = p2;
                    tv_deatils_head1.setText(IsPublish == 0 ? "收入代练费" : "支出代练费");
                    tv_deatils_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");
                    tv_deatils_end1.setText(Html.fromHtml("&yen") + " " + pay1);
                    tv_deatils_end2.setText(Html.fromHtml("&yen") + " " + pay2);
                    // With IsPublish 0, pay1 "50" and pay2 "20" give "预计收入", and equal amounts
                    // also count as income. With any other IsPublish, pay2 must be strictly larger
                    // for "预计获赔"; otherwise the label is "预计支出".
                    if (IsPublish == 0) {
                        if (Double.parseDouble(pay1) >= Double.parseDouble(pay2)) {
                            tv_deatils_head3.setText("预计收入");
                        } else {
                            tv_deatils_head3.setText("预计赔偿");
                        }
                    } else {
                        if (Double.parseDouble(pay2) > Double.parseDouble(pay1)) {
                            tv_deatils_head3.setText("预计获赔");
                        } else {
                            tv_deatils_head3.setText("预计支出");
                        }
                    }
                    // The net figure is the absolute difference, printed as a double. For example,
                    // 50 and 20 give "¥30.0".
                    if (Double.parseDouble(pay1) >= Double.parseDouble(pay2)) {
                        tv_deatils_end3.setText(Html.fromHtml("&yen") + "" + (Double.parseDouble(pay1) - Double.parseDouble(pay2)));
                    } else {
                        tv_deatils_end3.setText(Html.fromHtml("&yen") + "" + (Double.parseDouble(pay2) - Double.parseDouble(pay1)));
                    }
                    // Step 5 reveals the summary block and line3.
                    showProView(pro = 5);
                });
        payForPricePop.show(getSupportFragmentManager(), "");
    }

    /**
     * The parameter shadows the pro field, and callers pass the field's current value. The tier
     * row needs progress other than "无进度", type 0, 4 or 5, a supported game and a recommendation.
     * The score row additionally needs showGrade and a type other than 0.
     */
    private void showProView(int pro) {
        rl_click1.setVisibility(View.VISIBLE);
        rl_click2.setVisibility(pro >= 2 && !strPro.equals("无进度") && (OrderType == 0 || OrderType == 4 || OrderType == 5) && ISOPTGAME && IsRecommend == 1 ? View.VISIBLE : View.GONE);
        rl_click2s.setVisibility(pro >= 2 && !strPro.equals("无进度") && OrderType != 0 && ISOPTGAME && IsRecommend == 1 && showGrade ? View.VISIBLE : View.GONE);
        // && binds tighter than ||, so the text row shows either when progress is not "无进度" and
        // IsRecommend is 0, or for any type 6 order once pro is at least 2.
        rl_click2ss.setVisibility(pro >= 2 && !strPro.equals("无进度") && IsRecommend == 0 || (pro >= 2 && OrderType == 6) ? View.VISIBLE : View.GONE);
        rl_click2sss.setVisibility(pro >= 2 && OrderType == 6 ? View.VISIBLE : View.GONE);
        rl_click3.setVisibility(pro >= 3 ? View.VISIBLE : View.GONE);
        rl_click4.setVisibility(pro >= 3 && resonPos == 4 ? View.VISIBLE : View.GONE);
        rl_deatils5.setVisibility(pro >= 3 ? View.VISIBLE : View.GONE);
        ll_item_deails.setVisibility(pro == 5 ? View.VISIBLE : View.GONE);

        line1.setVisibility(pro >= 2 ? View.VISIBLE : View.GONE);
        line2.setVisibility(pro >= 4 ? View.VISIBLE : View.GONE);
        line3.setVisibility(pro == 5 ? View.VISIBLE : View.GONE);

    }

    /**
     * Text of the chosen progress. "无进度" suppresses the tier, score and free-text requirements in
     * SubmitAudit and hides those rows.
     */
    private String strPro = "";
    /**
     * Starts empty, so the contains checks in showDwDialog work before any tier is chosen.
     */
    private String strDuan = "";
    private String Grade = "";


    /**
     * GameID comes from the bean. OrderType holds the code from setOrderType. IsRecommend comes
     * from the bean and may be cleared by setOrderType. ISOPTGAME is decided by util.isOptGame.
     */
    private int GameID;
    private int OrderType = 0;
    private int IsPublish;
    private int IsRecommend = 0;
    private boolean ISOPTGAME = false;


    /**
     * Filled from the recommended-price Task value "start-end". Example: "1200-1500" gives "1200"
     * and "1500".
     */
    private String startGrade = "";
    private String endGrade = "";
    private List<GameTierBean.TierListBean> DuanTierList = new ArrayList<>();

    /**
     * Parses the cached tier JSON from preferences and keeps the tier list of the first entry
     * whose GameID matches. If parsing throws, the trace is printed and DuanTierList keeps its
     * previous value, which is initially empty.
     */
    private void getDwList() {
        String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            List<GameTierBean> list = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            for (GameTierBean bean : list) {
                if (GameID == bean.getGameID()) {
                    DuanTierList = bean.getTierList();
                    // For GameID 107, the tier name "最强王者" is shortened to "王者".
                    if (GameID == 107) {
                        for (GameTierBean.TierListBean bean1 : DuanTierList) {
                            if (bean1.getTierName().equals("最强王者")) {
                                bean1.setTierName("王者");
                            }
                        }
                    }

                    // For GameIDs 156 and 133, the top tier ("大师" or "传奇") gets its level list
                    // replaced by one level with the same name. Those names are the ones
                    // showDwDialog checks to open the score pop.
                    if (GameID == 156 || GameID == 133) {
                        if (DuanTierList.size() == 0) {
                            return;
                        }
                        for (GameTierBean.TierListBean bean1 : DuanTierList) {
                            String key = GameID == 156 ? "大师" : "传奇";
                            if (bean1.getTierName().equals(key)) {
                                List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                                GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                                levelListBean.setLevelName(key);
                                LevelList.add(levelListBean);
                                bean1.setLevelList(LevelList);
                            }
                        }
                    }

                    // Stops at the first match, so later entries with the same GameID are ignored.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step counter: -1 until progress is chosen, 3 after the progress, tier, session or score
     * choices, 4 after the reason, and 5 after the amounts.
     */
    private int pro = -1;
    private int PRO = 1;

    private Util util;

    /**
     * Checks the fields in order and stops at the first gap, showing one toast for it. The
     * evidence image is checked last, so a missing image is reported only after everything else is
     * filled in.
     */
    private boolean SubmitAudit() {
        if (pro == -1) {
            ToastUtils.showShort("请选择进度");
            return false;
        }

        // Without a recommendation, real progress needs the free-text description.
        if (IsRecommend == 0 && !strPro.equals("无进度") && TextUtils.isEmpty(tv_end2ss.getText().toString().trim())) {
            ToastUtils.showShort("请输入账号目前进度");
            return false;
        }

        if (OrderType == 6 && TextUtils.isEmpty(tv_end2ss.getText().toString().trim())) {
            ToastUtils.showShort("请输入账号目前进度");
            return false;
        }

        // With a recommendation, type 0 orders of supported games need a tier. Other types need a
        // score only while the score row is active.
        if (IsRecommend == 1) {
            if (OrderType == 0) {
                if (!strPro.equals("无进度") && ISOPTGAME && TextUtils.isEmpty(strDuan)) {
                    ToastUtils.showShort("请选择账号目前段位");
                    return false;
                }
            } else {
                if (!strPro.equals("无进度") && showGrade && TextUtils.isEmpty(Grade)) {
                    ToastUtils.showShort(OrderType == 4 ? "请输入账号目前胜点" : "请输入账号目前分数");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(reasonStr)) {
            ToastUtils.showShort("请选择撤销原因");
            return false;
        }
        if (resonPos == 4 && TextUtils.isEmpty(tv_end4.getText().toString().trim())) {
            ToastUtils.showShort("请输入补充原因");
            return false;
        }

        if (TextUtils.isEmpty(pay1) || TextUtils.isEmpty(pay2)) {
            ToastUtils.showShort("请填写您的收入与赔偿意愿");
            return false;
        }

        // ImageUrl is the local path from success. It is uploaded only after the password dialog.
        if (TextUtils.isEmpty(ImageUrl)) {
            ToastUtils.showShort("请上传凭证");
            return false;
        }
        return true;
    }


    /**
     * Brings OSS callbacks back to the main thread. The no-argument Handler binds to the looper of
     * the thread that creates it, which is the activity's thread here. Message 1001 carries the
     * uploaded URL and continues with LevelOrderCancel using the stored password; 1002 reports
     * failure.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    UpServiceUrls = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(UpServiceUrls)) {
                        // An empty URL stops the chain silently at this point.
                        LevelOrderCancel(InputContent.trim());
                    }
                    break;
                case 1002:
                    // Clears the URL and cancels pending uploads, so a later progress entry cannot
                    // pick up a stale URL.
                    UpServiceUrls = "";
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    /**
     * Public URL of the uploaded evidence. It is sent as Img in the progress entry and as Msg in
     * the message entry.
     */
    private String UpServiceUrls = "";
    /**
     * Pending upload tasks, kept so a failure can cancel them.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    private Handler mHandler = new MyHandler();

    /**
     * oss上传
     *
     * @param upfilePath
     */
    public void ossUpload(String upfilePath) {

        // upfilePath must contain a '.': with none, lastIndexOf returns -1 and substring(-1)
        // throws. The extension, dot included, picks the content type and ends the object key.
        String ContentType = Util.getcontentType(upfilePath.substring(upfilePath.lastIndexOf(".")));
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(ContentType);
        // Key layout is "Progress/", the serial number, "_", the current date text, a random 0 to
        // 999 and the extension. Example: serial "S1", random 42 and ".jpg" give "Progress/S1_"
        // plus the date plus "42.jpg".
        String objectkey = "Progress/" + orderDeatilsBean.getSerialNo() + "_" + TimeUtil.getNowDate()
                + (int) (Math.random() * (1000)) + upfilePath.substring(upfilePath.lastIndexOf("."));

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-bucket", objectkey, upfilePath);
        put.setMetadata(metadata);


        // Progress is only logged; the screen shows no upload progress.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });


        // The SDK calls these callbacks off the main thread, so both of them only post to
        // mHandler.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The public URL is the endpoint joined to the object key with "/".
                bundle.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                message.setData(bundle);

                message.what = 1001;

                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                mHandler.sendEmptyMessage(1002);

                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
        // Added after the async call has started. The list is used only for cancellation in
        // message 1002.
        tasks.add(task);

    }


    /**
     * Password from the confirmation dialog. It is held across the STS request and the upload
     * until LevelOrderCancel sends it as PayPass.
     */
    String InputContent = "";

    /**
     * confirmType 16 posts 2 under the "ChangeOrderTab" tag and closes the screen. Any other
     * confirm stores the password and requests STS credentials, which starts the upload chain.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {
            if (confirmType == 16) {
                EventBus.getDefault().post(2, "ChangeOrderTab");
                finish();
            } else {
                InputContent = pass;
                GetSTS();
            }

        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };


    /**
     * Routes each reply by action. The two session-expiry result codes send the user to login
     * first. The other actions drive the chain: recommended price, STS, cancel, progress-add and
     * message-add, and progress list.
     */
    private void dispReuslt(String action, int Result, String Err, JSONObject object, String strresult) {
        try {
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.ToLogin(this, Result);
                return;
            }

            if (action.equals(Constants.Action_RecommendPrice)) {
                RecommendPrice recommendPrice = GsonTools.changeGsonToBean(strresult, RecommendPrice.class);
                LogUtil.e(recommendPrice.getTask().contains("-") + "");

                // A Task value without "-", or one that splits into a single part, leaves the
                // recommended range empty.
                if (recommendPrice.getTask().contains("-")) {
                    String[] splits = recommendPrice.getTask().split("-");
                    if (splits.length > 1) {
                        startGrade = splits[0];
                        endGrade = splits[1];
                        LogUtil.e(startGrade + endGrade);

                    }
                }
                return;
            }

            if (action.equals(Constants.Action_GetSTS)) {
                // Builds temporary credentials from the reply. A missing key makes getString
                // throw, which the catch below turns into the upload-failure message.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                ClientConfiguration conf = new ClientConfiguration();
                conf.setIpWithHeader(Constants.OSS_HOST);
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // Socket超时
                conf.setMaxConcurrentRequest(8); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数

                // A new client is created on every submission, and the chosen image is uploaded
                // with it right away.
                oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                ossUpload(ImageUrl);
                return;
            }

            if (action.equals(Constants.Action_LevelOrderCancel)) {
                // Only Result 1 moves on to the progress entry. Otherwise the server's Err text,
                // if present, is shown and the chain stops.
                if (!object.isNull("Result")) {
                    if (object.getInt("Result") == 1) {
                        LevelOrderProgressAdd();
                    } else {
                        if (!object.isNull("Err")) {
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    }
                }
                return;
            }

            if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
                LevelOrderMessageAdd(UpServiceUrls);
                return;
            }

            // Last step of the chain: announces success, posts "刷新订单" under the "refresh" tag and
            // closes the screen.
            if (action.equals(Constants.Action_LevelOrderMessageAdd)) {
                ToastUtils.showShort("提交成功");
                EventBus.getDefault().post("刷新订单", "refresh");
                finish();
                return;
            }


            if (action.equals(Constants.Action_LevelOrderProgressList)) {
                photoBean = GsonTools.changeGsonToBean(strresult, LevelOrderProgressList.class);
            } else {
                LogUtil.e("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
            }


        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            // Only an STS failure is reported to the user, through message 1002, which also hides
            // the loading indicator.
            if (Constants.Action_GetSTS.equals(action)) mHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Sends the revocation with Flag "0", the two amounts, the composed comment and the password.
     * The keys and values are matched by position.
     */
    private void LevelOrderCancel(String pass) {

        String[] Key = new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> value = new ArrayList<>();
        value.add(orderDeatilsBean.getSerialNo());
        value.add("0");
        value.add(pay1);
        value.add(pay2);
        value.add(getComment());
        value.add(pass);

        GetDGHttp(Constants.Action_LevelOrderCancel, Key, value);

    }

    /**
     * Joins the progress, the current state, the reason, the optional supplement and the summary
     * sentence. Example: progress "P", IsRecommend 1, checkProPos 1, strDuan "T", Grade "50" and
     * reason "R" give "P,T50,R" followed by the sentence with no separator. With checkProPos 2,
     * only Grade is used for the state.
     */
    private String getComment() {
        String head = IsPublish == 0 ? "您将收入" + pay1 + "元代练费，赔偿" + pay2 + "元保证金" : "您将获赔" + pay2 + "元保证金，支付" + pay1 + "元代练费";

        return tv_end1.getText().toString() + "," +
                (IsRecommend == 1 ? (checkProPos == 2 ? (Grade + "") : (strDuan + Grade)) : tv_end2ss.getText().toString().trim()) + "," +
                reasonStr + (resonPos == 4 ? ("," + tv_end4.getText().toString()) : "") + head;
    }

    private String ImageUrl = "";

    /**
     * Records a progress entry with message "撤销" and the uploaded image URL. Its reply triggers
     * LevelOrderMessageAdd.
     */
    private void LevelOrderProgressAdd() {
        String[] key = new String[]{"ODSerialNo", "Msg", "Img"};
        List<String> value = new ArrayList<>();
        value.add(orderDeatilsBean.getSerialNo());
        value.add("撤销");
        value.add(UpServiceUrls);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, key, value);
    }

    /**
     * Posts the image URL as an order message. t carries a random double.
     */
    private void LevelOrderMessageAdd(String img) {
        String[] key = new String[]{"ODSerialNo", "Msg", "t"};
        List<String> value = new ArrayList<>();
        value.add(orderDeatilsBean.getSerialNo());
        value.add(img);
        value.add(Math.random() + "");
        GetDGHttp(Constants.Action_LevelOrderMessageAdd, key, value);
    }


    /**
     * The credential request takes no parameters, so both lists are empty.
     */
    private void GetSTS() {
        String[] Key = new String[]{};
        List<String> value = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, Key, value);
    }

    private OSSClient oss;

    private void LevelOrderProgressList() {
        String[] Key = new String[]{"ODSerialNo"};
        List<String> value = new ArrayList<>();
        value.add(orderDeatilsBean.getSerialNo());
        GetDGHttp(Constants.Action_LevelOrderProgressList, Key, value);
    }

    /**
     * Sends the request on the IO scheduler and delivers the reply on the main thread,
     * unsubscribing when the activity is destroyed. A missing or empty Result counts as 1. When
     * Result is present, a missing Err makes getString throw, and the reply is dropped with a
     * printed trace. Network errors only hide the loading indicator.
     */
    public void GetDGHttp(String action, String[] key, List<String> value) {
        final String mAction = action;
        Observable.getInstance().GetHttpDG(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String strresult) {
                        Util.dismissLoading();
                        if (strresult != null && !TextUtils.isEmpty(strresult)) {
                            try {
                                int Result = 1;
                                String Err = "";
                                JSONObject object = new JSONObject(strresult);
                                if (!object.isNull("Result")) {
                                    String s = object.getString("Result");
                                    Result = !TextUtils.isEmpty(s) ? Integer.parseInt(s) : 1;
                                    Err = object.getString("Err");
                                }
                                dispReuslt(mAction, Result, Err, object, strresult);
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

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter is hosted by this activity, not by a fragment, so no fragment is returned.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    /**
     * Called by the presenter with the chosen local image path. The path is previewed in iv_add
     * and kept for upload on submit.
     */
    @Override
    public void success(String url) {
        ImageUrl = url;
        LoadLocalImageUtil.getInstance().displayFromSDCard(ImageUrl, iv_add);
    }

    /**
     * Lets the presenter release its resources when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }
}
