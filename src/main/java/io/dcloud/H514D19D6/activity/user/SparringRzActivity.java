/*
 * Shows the user's per-game partner certification state and lets the user apply for it or quit it.
 * processLogic starts PartnerStandard, whose response is parsed into partnerStandard and handed to
 * setPageDatas. setPageDatas sets the summary texts and calls setBtn for each entry, which styles
 * that game's button and records its status in lolStatus, WzStatus or cjStatus. A tap on a game
 * button reads those status fields, stores the target game in the GameID field and opens a
 * MyDialogHint, whose confirm listener calls PartnerApply or PartnerApplyQuit. Both requests
 * reload the status through PartnerStandard when the server returns Result 1.
 */
package io.dcloud.H514D19D6.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.PartnerStandard;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation, and the TextView fields below are filled by
 * ViewInject, which matches each one to its layout id.
 */
@ContentView(R.layout.activity_sparring_rz)
public class SparringRzActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.tv_bz_price)
    TextView tv_bz_price;
    @ViewInject(R.id.tv_lol)
    TextView tv_lol;
    @ViewInject(R.id.tv_wz)
    TextView tv_wz;
    @ViewInject(R.id.tv_cj)
    TextView tv_cj;
    @ViewInject(R.id.tv_toqq)
    TextView tv_toqq;
    /**
     * Holds the last parsed status response. It is null until the first load succeeds, and the
     * click handler ignores every tap while it is null.
     */
    private PartnerStandard partnerStandard;
    /**
     * Last status that setBtn saw for the entry with GameID 107. It starts at 0 and is reset to 0
     * for a status outside 10 to 14. The click handler treats 0, 12 and 13 as apply and 11 and 14
     * as quit.
     */
    private int WzStatus = 0;
    /**
     * Same role as WzStatus for the entry with GameID 100, driving tv_lol.
     */
    private int lolStatus = 0;
    /**
     * Same role as WzStatus for the entry with GameID 124, driving tv_cj.
     */
    private int cjStatus = 0;
    /**
     * True when any entry has status 11 or 14. It drops the bond sentence from the apply dialog
     * and switches the state and bond texts to the certified wording.
     */
    boolean Authentication = false;
    /**
     * True when any entry is in status 14. It hides tv_cancel even when Authentication is true.
     */
    boolean showCacel = false;
    /**
     * True when any entry is in status 10. It only changes the bond text.
     */
    boolean Applying = false;
    /**
     * Toast used both when a settle count is below 15 and when that count cannot be parsed.
     */
    private String UnsatisfiedHint = "您还不是中级代练，不能申请陪练认证";

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(getString(R.string.s_sparring_rz));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads the certification state when the page starts. Later reloads happen only after a
        // successful apply or quit request.
        PartnerStandard();
    }

    /**
     * Handles the back arrow, the three game buttons, the cancel link and tv_toqq. Because of the
     * early return, even the back arrow does nothing until the first status load has filled
     * partnerStandard.
     */
    @Event({R.id.ll_left, R.id.tv_wz, R.id.tv_lol, R.id.tv_cj, R.id.tv_toqq, R.id.tv_cancel})
    private void SparringOnlick(View view) {
        if (partnerStandard == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                // Opens a quit confirmation of type 1021. The listener treats this type the same
                // as type 2 and calls PartnerApplyQuit.
                new MyDialogHint<>().create(1, 1021, getString(R.string.hint_sparing_cancel), "取消认证")
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.tv_lol:
                if (partnerStandard == null) {
                    return;
                }
                // Reads entry 0 by position, while setBtn matches entries by GameID 100, so this
                // relies on the game-100 entry being listed first. The read sits outside the try,
                // so an exception from it does not become the hint toast.
                String SettleCount0 = partnerStandard.getPartnerInfo().get(0).getSettleCount();
                try {
                    // A settle count of 15 or more unlocks the dialogs. For example, "14" shows
                    // the hint toast, and "abc" throws NumberFormatException, which the catch
                    // below also turns into the hint.
                    if (Integer.parseInt(SettleCount0) >= 15) {
                        // Statuses 0, 12 and 13 lead to an apply dialog, and 11 and 14 lead to a
                        // quit dialog. Status 10 matches neither branch, so a tap then does
                        // nothing.
                        if (lolStatus == 0 || lolStatus == 12 || lolStatus == 13) {
                            // The game is stored in the field and not passed to the dialog. The
                            // listener reads the field at confirm time, so it applies for the game
                            // of the most recently tapped button.
                            GameID = 100;
                            // Type 1 reaches PartnerApply in the listener. The bond sentence is
                            // left out when some game is already certified.
                            new MyDialogHint<>()
                                    .create(1, 1, Authentication ? "请确认是否提交陪练认证申请？" : "请确认是否提交陪练认证申请？需要冻结保证金100元", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                        } else if (lolStatus == 11 || lolStatus == 14) {
                            GameID = 100;
                            // Type 2 reaches PartnerApplyQuit in the listener.
                            new MyDialogHint<>()
                                    .create(1, 2, "请确认是否取消陪练认证？取消认证成功24小时内将无法申请陪练认证", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                    } else {
                        ToastUtils.showShort(UnsatisfiedHint);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(UnsatisfiedHint);
                }
                break;
            case R.id.tv_wz:
                if (partnerStandard == null) {
                    return;
                }
                // Same flow as tv_lol, but with entry 1, WzStatus and GameID 107.
                String SettleCount1 = partnerStandard.getPartnerInfo().get(1).getSettleCount();
                try {
                    if (Integer.parseInt(SettleCount1) >= 15) {
                        if (WzStatus == 0 || WzStatus == 12 || WzStatus == 13) {
                            GameID = 107;
                            new MyDialogHint<>()
                                    .create(1, 1, Authentication ? "请确认是否提交陪练认证申请？" : "请确认是否提交陪练认证申请？需要冻结保证金100元", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                        } else if (WzStatus == 11 || WzStatus == 14) {
                            GameID = 107;
                            new MyDialogHint<>()
                                    .create(1, 2, "请确认是否取消陪练认证？取消认证成功24小时内将无法申请陪练认证", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                    } else {
                        ToastUtils.showShort(UnsatisfiedHint);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(UnsatisfiedHint);
                }
                break;
            case R.id.tv_cj:
                if (partnerStandard == null) {
                    return;
                }
                // Same flow as tv_lol, but with entry 2, cjStatus and GameID 124.
                String SettleCount2 = partnerStandard.getPartnerInfo().get(2).getSettleCount();
                try {
                    if (Integer.parseInt(SettleCount2) >= 15) {
                        if (cjStatus == 0 || cjStatus == 12 || cjStatus == 13) {
                            GameID = 124;
                            new MyDialogHint<>()
                                    .create(1, 1, Authentication ? "请确认是否提交陪练认证申请？" : "请确认是否提交陪练认证申请？需要冻结保证金100元", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        } else if (cjStatus == 11 || cjStatus == 14) {
                            GameID = 124;
                            new MyDialogHint<>()
                                    .create(1, 2, "请确认是否取消陪练认证？取消认证成功24小时内将无法申请陪练认证", false)
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                    } else {
                        ToastUtils.showShort(UnsatisfiedHint);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(UnsatisfiedHint);
                }
                break;
            case R.id.tv_toqq:
                // Passes the button's visible text to Util.toQQ.
                Util.toQQ(this, tv_toqq.getText().toString());
                break;
        }
    }

    /**
     * Recomputes the three page-wide flags from scratch on each load and restyles each game
     * button. For example, entries with statuses 11, 10 and 12 give Authentication true, Applying
     * true and showCacel false, so the state reads certified and tv_cancel is visible.
     */
    private void setPageDatas(PartnerStandard partnerStandard) {
        Authentication = false;
        showCacel = false;
        Applying = false;
        for (int i = 0; i < partnerStandard.getPartnerInfo().size(); i++) {
            String Status = partnerStandard.getPartnerInfo().get(i).getStatus();
            // Any single entry in 11 or 14 marks the user as certified, and any entry in 14 sets
            // showCacel. These flags are cleared at the start of each load.
            if (Status.equals("11") || Status.equals("14")) {
                Authentication = true;
                if (Status.equals("14"))
                    showCacel = true;

            }
            if (Status.equals("10"))
                Applying = true;
            // setBtn runs once per entry in list order, so if two entries share a GameID, the
            // button ends with the style of the later one.
            setBtn(partnerStandard.getPartnerInfo().get(i));

        }
        tv_state.setText(Authentication ? "我的状态:已认证" : "我的状态:未认证");
        // The bond shows as frozen while certified or while any entry is under review. Otherwise
        // the text says that applying will freeze it.
        tv_bz_price.setText(Authentication ? "已冻结保证金100元" :(Applying ? "已冻结保证金100元" :"申请认证需冻结保证金100元"));
        // tv_cancel shows only when some entry is certified and no entry is in status 14. For
        // example, statuses 11 and 14 together hide it.
        tv_cancel.setVisibility(showCacel ? View.GONE : (Authentication ? View.VISIBLE : View.GONE));

    }

    /**
     * Styles the button that matches the entry's GameID (100 for tv_lol, 107 for tv_wz, 124 for
     * tv_cj) and records the status in that game's field. Statuses 12, 13 and any value outside 10
     * to 14 give an enabled blue apply button. Statuses 10, 11 and 14 give a disabled transparent
     * button with review, certified or quitting text.
     */
    private void setBtn(PartnerStandard.PartnerInfoBean mInfo) {
        String sta = mInfo.getStatus();
        // This local shadows the GameID field, so styling never changes the game the dialogs will
        // use.
        int GameID = mInfo.getGameID();

        // An empty or null status leaves the button and its status field as they were, either from
        // earlier loads or at the initial 0.
        if (TextUtils.isEmpty(sta))
            return;
        // A non-numeric status throws NumberFormatException. Because setPageDatas runs inside the
        // try in PartnerStandard's onFinished, the exception is caught there, and the remaining
        // entries are not styled.
        switch (Integer.parseInt(sta)) {
            case 12: {
                // An entry whose GameID is not 100, 107 or 124 matches no branch in any case and
                // changes nothing on the page.
                if (GameID == 107) {
                    tv_wz.setText("立即申请");
                    tv_wz.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_wz.setEnabled(true);
                    WzStatus = 12;
                } else if (GameID == 100) {
                    tv_lol.setText("立即申请");
                    tv_lol.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_lol.setEnabled(true);
                    lolStatus = 12;
                } else if (GameID == 124) {
                    tv_cj.setText("立即申请");
                    tv_cj.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_cj.setEnabled(true);
                    cjStatus = 12;
                }
                break;
            }
            case 10: {
                if (GameID == 107) {
                    tv_wz.setText("审核中");
                    tv_wz.setBackgroundResource(R.color.transparent);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    // Android delivers no clicks to a disabled view, so the button takes no action
                    // while its game is under review.
                    tv_wz.setEnabled(false);
                    WzStatus = 10;
                } else if (GameID == 100) {
                    tv_lol.setText("审核中");
                    tv_lol.setBackgroundResource(R.color.transparent);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_lol.setEnabled(false);
                    lolStatus = 10;
                } else if (GameID == 124) {
                    tv_cj.setText("审核中");
                    tv_cj.setBackgroundResource(R.color.transparent);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_cj.setEnabled(false);
                    cjStatus = 10;
                }
                break;
            }
            case 11: {
                if (GameID == 107) {
                    tv_wz.setText("已认证");
                    tv_wz.setBackgroundResource(R.color.transparent);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_wz.setEnabled(false);
                    WzStatus = 11;
                } else if (GameID == 100) {
                    tv_lol.setText("已认证");
                    lolStatus = 11;
                    tv_lol.setBackgroundResource(R.color.transparent);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_lol.setEnabled(false);
                } else if (GameID == 124) {
                    tv_cj.setText("已认证");
                    tv_cj.setBackgroundResource(R.color.transparent);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_cj.setEnabled(false);
                    cjStatus = 11;
                }
                break;
            }
            case 13: {
                if (GameID == 107) {
                    WzStatus = 13;
                    tv_wz.setEnabled(true);
                    tv_wz.setText("立即申请");
                    tv_wz.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.white));
                } else if (GameID == 100) {
                    tv_lol.setText("立即申请");
                    tv_lol.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_lol.setEnabled(true);
                    lolStatus = 13;
                } else if (GameID == 124) {
                    tv_cj.setText("立即申请");
                    tv_cj.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_cj.setEnabled(true);
                    cjStatus = 13;
                }
                break;
            }
            case 14: {
                if (GameID == 107) {
                    WzStatus = 14;
                    tv_wz.setText("申请退出中");
                    tv_wz.setBackgroundResource(R.color.transparent);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_wz.setEnabled(false);
                } else if (GameID == 100) {
                    lolStatus = 14;
                    tv_lol.setText("申请退出中");
                    tv_lol.setBackgroundResource(R.color.transparent);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_lol.setEnabled(false);
                } else if (GameID == 124) {
                    tv_cj.setText("申请退出中");
                    tv_cj.setBackgroundResource(R.color.transparent);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                    tv_cj.setEnabled(false);
                    cjStatus = 14;
                }
                break;
            }
            // Any status other than 10 to 14 resets only the entry's own game button and status
            // field to the apply state.
            default: {
                if (GameID == 100) {
                    lolStatus = 0;
                    tv_lol.setText("立即申请");
                    tv_lol.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_lol.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_lol.setEnabled(true);
                } else if (GameID == 107) {
                    WzStatus = 0;
                    tv_wz.setText("立即申请");
                    tv_wz.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_wz.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_wz.setEnabled(true);
                } else if (GameID == 124) {
                    cjStatus = 0;
                    tv_cj.setText("立即申请");
                    tv_cj.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_cj.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tv_cj.setEnabled(true);
                }
                break;
            }
        }
    }

    /**
     * 陪练认证状态接口
     */
    private void PartnerStandard() {
        // onSuccess only stores the body, and the parsing happens in onFinished. The xUtils
        // callback invokes onFinished after success, error or cancel, so hasError and result
        // decide whether anything is done.
        Http.PartnerStandard(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // Only HttpException gets a toast. Any other failure just sets hasError, which
                // stops onFinished from parsing.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    ToastUtils.showShort("网络不给力");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // A cancelled request leaves result null and hasError false, so nothing is parsed
                // or shown.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // JSONObject.isNull is true when Result is absent or JSON null. A present
                        // Result marks a failure for this endpoint, and Err holds the message to
                        // show.
                        if (!object.isNull("Result")) {
                            ToastUtils.showShort(object.getString("Err"));
                        } else {
                            // Stores the parsed bean before rendering it, which also unlocks the
                            // click handler for later taps.
                            partnerStandard = GsonTools.changeGsonToBean(object.getJSONObject("PartnerStandard").toString(),
                                    PartnerStandard.class);
                            setPageDatas(partnerStandard);
                            // Posts true with the tag getUserInfo on the EventBus after each
                            // successful load, so subscribers to that tag are told to refresh.
                            EventBus.getDefault().post(true, "getUserInfo");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    /**
     * Game chosen by the last tap that opened an apply or quit dialog, read by the confirm
     * listener. It is 0 until such a tap happens.
     */
    int GameID = 0;

    /**
     * 申请陪练认证接口
     *
     * @param GameID 游戏ID
     */
    private void PartnerApply(final int GameID) {
        // Sends the given game id. The parameter shadows the field, and the listener supplies the
        // value from the field.
        Http.PartnerApply(GameID, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                    ToastUtils.showShort("网络不给力");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // For this endpoint, Result 1 means success: it shows a toast and
                            // reloads the status so every button is redrawn from the server's new
                            // state. Any other value shows Err, and a response without Result
                            // shows nothing.
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort("提交认证成功");
                                PartnerStandard();
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    /**
     * 取消陪练认证接口
     */
    private void PartnerApplyQuit() {
        // Sends no game id, so the same request serves both the type 2 and type 1021 dialogs.
        Http.PartnerApplyQuit(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                hasError = true;
                // Unlike the other two requests, a timeout gets its own toast here. Any other
                // exception only sets hasError.
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Success reloads the status without a toast. A failure shows Err, and
                            // a response without Result shows nothing.
                            if (object.getInt("Result") == 1) {
                                PartnerStandard();
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Shared by all dialogs on this page, and handles the types 1, 2 and 1021 that the click
     * handler creates them with. Type 1 applies for the game held in the GameID field, while types
     * 2 and 1021 both quit. Dismissing through dialogCancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            if (confirmType == 1) {
                PartnerApply(GameID);
            } else if (confirmType == 2) {
                PartnerApplyQuit();
            } else if (confirmType == 1021) {
                PartnerApplyQuit();
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {

        }
    };
}
