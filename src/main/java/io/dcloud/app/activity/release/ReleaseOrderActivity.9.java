package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import java.net.SocketTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

// This excerpt of the release-order screen covers the network callbacks that handle
// creating and modifying an order and updating user info, and the dialogs they show.
// Members used here but declared elsewhere in the class:
//   private MyDialogHint.MyDialogHintOnclickListener listener
//   private boolean judBalance()
//   private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent)
//   private void BackToOrderList()
//   private void getLevelOrderDetail(String SerialNo, int IsPublish)
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_qq)
    EditText et_qq;

    @ViewInject(R.id.tv_title)
    TextView title;

    /**
     * Parsed as an int after a successful add, so it must stay numeric.
     */
    private String GameID = "107";

    private int AutoAppoint=0;

    private String Recode = "";

    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private boolean isRoom = false;
    private int ChannelType = 1;

    /**
     * Sent only when ChannelType is not 2, and "0" otherwise.
     */
    private String TicketID = "0";

    String LevelType2 ="10";

    private String Master = "";

    private String Insurance = "0";

    private String MaxClaimAmount = "20";

    private String blackUser = "";

    private String Msg = "";

    /**
     * Set on success of the add and both modify calls, and never reset in this code.
     */
    private boolean ReleaseSuccess = false;

    String shareSerialNo;

    private void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish, String members,String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        // Cleared before each add so a value from an earlier attempt is not kept if this one
        // fails.
        blackUser = "";
        // The ticket is only sent when ChannelType is not 2; otherwise "0" goes out. The guild,
        // host, fee-rate and chat-room values are sent only by this add call, not by either modify
        // call.
        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, members, ChannelType != 2 ? TicketID : "0", Recode, OverPrice,LevelType2,AutoAppoint,Master,Insurance, MaxClaimAmount, guiidId,hostId,feeRate,guildUserId,chatRoomId, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                // The loader is dismissed here so it closes before the toast. onFinished dismisses
                // it again.
                Util.dismissLoading();
                // Only HTTP and timeout errors show a toast; other failures stay silent.
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // onFinished runs after either onSuccess or onError, so all parsing happens here.
                // hasError keeps a failed request from being parsed. A null body leaves result
                // null, and nothing is shown.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // A present but empty Result shows Err. A non-numeric Result makes
                            // getInt throw, so it lands in the catch and nothing is shown to the
                            // user.
                            if (TextUtils.isEmpty(object.getString("Result"))) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))){
                                     // Msg is only replaced when the server returns a non-empty
                                     // one, so an earlier value survives.
                                     Msg = object.getString("Msg");
                                }
                                ReleaseSuccess = true;
                                // The saved "StoragePageBean" entry is removed after every
                                // successful add or modify.
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                // GameID must be a numeric string or parseInt throws here, after
                                // the draft has already been removed.
                                SPHelper.putDefaultInt(ReleaseOrderActivity.this, "GAME_ID", Integer.parseInt(GameID));
                                // Any id other than 107, 100 or 121 is saved under the last name.
                                String GameName = GameID.equals("107") ? "王者荣耀"
                                        :GameID.equals("100") ? "英雄联盟" :
                                        GameID.equals("121")?"QQ飞车手游":"和平精英";
                                SPHelper.putDefaultString(ReleaseOrderActivity.this, "GAME_NAME", GameName);
                                // The QQ is only pushed to the profile when the profile has none
                                // and the field is non-empty. The result does not affect this
                                // screen.
                                if (TextUtils.isEmpty(Util.getUserInfoList().getQQ()) && !TextUtils.isEmpty(et_qq.getText().toString())) {
                                    UserInfoUpdate("", "", et_qq.getText().toString(), "", "-1", "-1", "", "", "");
                                }
                                // BlackUser and Err are read with getString, which throws when a
                                // key is absent. If either is missing, the catch below swallows it
                                // and no dialog or finish follows. ReleaseSuccess, the cleared
                                // draft and the saved game have already been set by then.
                                blackUser = object.getString("BlackUser");
                                shareSerialNo="";
                                // On success the Err field carries the new order's serial number,
                                // not an error. It is passed to getLevelOrderDetail when the user
                                // taps share.
                                shareSerialNo=object.getString("Err");
                                // The extra line about a second-level password is appended only
                                // for game 107.
                                String msg = GameID.equals("107") ? "\n请务必设置游戏内二级密码，以保障账号安全" : "";

                                // Room orders set result code 17 and close at once, without the
                                // success dialog.
                                if (isRoom) {
                                    setResult(17);
                                    try {
                                        int ensure=Integer.parseInt(Ensure1);
                                        int regulStr=Integer.parseInt(Ensure2);
                                        long allStr = ensure + regulStr;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                } else {
                                    new MyDialogHint<>()
                                            .create(1, 3, "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n分享订单会加快接手速度哦！" + msg, "发布成功", "分享", "确认")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object obj) {
                                                    Util.showDialog(getSupportFragmentManager());
                                                    // IsPublish is 2 on this path. A loading dialog is
                                                    // shown first; getLevelOrderDetail is left to handle
                                                    // it.
                                                    getLevelOrderDetail(shareSerialNo, 2);
                                                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_215");
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object obj) {
                                                    BackToOrderList();
                                                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_216");
                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getString("Result").equals("-2")) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            // Without a Result, Err is toasted only when present; otherwise the
                            // response is dropped silently.
                            if (!object.isNull("Err")) {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Argument order differs from LevelOrderAdd: ODSerialNo follows the ticket value, and the
     * guild and room values are not sent. Keep it aligned with the Http signature.
     */
    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish, String members, String ODSerialNo,String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, members, ChannelType != 2 ? TicketID : "0", ODSerialNo, Recode, OverPrice, LevelType2, AutoAppoint, Master,Insurance,MaxClaimAmount, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (TextUtils.isEmpty(object.getString("Result"))) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                    Msg = object.getString("Msg");
                                }
                                ReleaseSuccess = true;
                                // Modify also reads the serial number from Err, as add does.
                                shareSerialNo="";
                                shareSerialNo=object.getString("Err");
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                // A modify always returns to the order list on confirm; there is
                                // no share option here.
                                new MyDialogHint<>()
                                        .create(1, 5, "修改订单成功！", "-1", "确认")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                BackToOrderList();
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == -2) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            if (!object.isNull("Err")) {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity,String Members,String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        // This variant sends no zone server or RePublish, and LevelType2 comes last, after
        // MaxClaimAmount. Watch the order when adding parameters.
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity,Members, ChannelType != 2 ? TicketID : "0",Recode,OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount, LevelType2, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
                Util.dismissLoading();
                if (arg0 instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (arg0 instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (TextUtils.isEmpty(object.getString("Result"))) {
                                ToastUtils.showShort(object.getString("Err"));
                            } else if (object.getInt("Result") == 1) {
                                if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                    Msg = object.getString("Msg");
                                }
                                ReleaseSuccess = true;
                                shareSerialNo="";
                                shareSerialNo=object.getString("Err");
                                SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                new MyDialogHint<>()
                                        .create(1, 5, "修改订单成功！", "-1", "确认")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                BackToOrderList();

                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == -2) {
                                judBalance();
                            } else if (object.getString("Result").equals("-3")||object.getString("Result").equals("-6")){
                                new MyDialogHint<>()
                                        .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        } else {
                            if (!object.isNull("Err")) {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * No loading dialog is shown for this call. LoginMode and IconIndex are sent as "-1" and the
     * other fields empty, so only the QQ is meant to change.
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        Http.UserInfoUpdate( NickName,  Email,  QQ,Mobile,  LoginMode,   IconIndex,  MySign,  MySet,  IconUrl, new Callback.CommonCallback<String>() {
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                // Dismisses a loader that this method never shows, so any loader still open from
                // another call is closed as well.
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                // A failure here is only logged; the user is never told the QQ was not bound.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result") && object.getInt("Result") != 1) {
                            LogUtil.e("QQ绑定未成功 err="+object.getString("Err"));
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
