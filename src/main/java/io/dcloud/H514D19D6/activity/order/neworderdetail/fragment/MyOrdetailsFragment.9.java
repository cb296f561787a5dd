package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.text.Html;
import android.text.TextUtils;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;

/**
 * Order detail screen for the owner's own order: reports an order abnormal, deletes it, changes
 * special fields, loads progress photos, shares it and posts messages.
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Indexed by order status minus 10.
     */
    private String[] statusArr;//订单詳情訂單狀態
    /**
     * Indexed by CancelStatus minus 10, used only when the status is 16.
     */
    private String[] cancelstatus_arr;//訂單取消狀態
    /**
     * Starts at 1. The hint dialog after a message treats 3 and 4 apart from every other value.
     */
    private int IsPub = 1;
    private LevelOrderProgressList photoBean;

    private OrderDeatilsBean orderDeatilsBean;//订单实体类

    private boolean RefreshList;

    int hintDiatype;


    /**
     * Reports the order as abnormal. Result 1 sets RefreshList and reloads the details; the two
     * login codes send the user to log in.
     */
    private void LevelOrderAbnormal(final String ODSerialNo, String Reason, String Flag) {
        Http.LevelOrderAbnormal(ODSerialNo, Reason, Flag, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs last, after onSuccess or onError, so the body is parsed only
                // when no error was flagged and a body arrived.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            // Reached after Result 1 as well as after unrecognised codes, so a
                            // success both refreshes and shows the server's Err text. Only the
                            // login codes return before it.
                            ToastUtils.showShort(object.getString("Err"));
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
     * Deletes the order. Result 1 sets RefreshList and leaves the screen.
     */
    private void LevelOrderDelSelf(final String ODSerialNo, String Reason) {
        Http.LevelOrderDelSelf(ODSerialNo, Reason, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                getActivity().onBackPressed();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            // Also runs after a successful delete, once onBackPressed has been
                            // requested.
                            ToastUtils.showShort(object.getString("Err"));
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

    boolean modifyPsSucces;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;

    /**
     * Kind picks which field is changed and Val is the new value. A non-empty time chains a Kind
     * "1" change once this one succeeds.
     */
    private void LevelOrderModifySpecial(final String ODSerialNo, String Kind, final String Val, String PayPass, String time) {
        Http.LevelOrderModifySpecial(ODSerialNo, Kind, Val, PayPass, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                if (Kind.equals("2")) {
                    modifyPsSucces = true;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // For Kind "2" the flag is set once the request ends, whether it succeeded or not;
                // onError sets it too.
                if (Kind.equals("2")) {
                    modifyPsSucces = true;
                }
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort(object.getString("Err"));
                                // Chains a second call with Kind "1" and time as the value. That
                                // call passes an empty time, so the chain stops after one extra
                                // request.
                                if (!TextUtils.isEmpty(time)) {
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", time, "", "");
                                }
                                refresh();
                                return;
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            } else if (object.getInt("Result") == -3) {
                                new MyDialogHint()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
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
     * Loads progress records into photoBean and closes the loading dialog on every outcome except
     * cancellation.
     */
    private void LevelOrderProgressList(final String SerialNo) {
        Http.LevelOrderProgressList(SerialNo, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                // dismissLoading runs again in onFinished, so on failure it is called twice.
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    HttpException httpEx = (HttpException) throwable;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString throws when the key is absent; the catch handles it. An empty
                        // list returns early and keeps the previous photoBean.
                        if (TextUtils.isEmpty(object.getString("LevelOrderProgressList"))) {
                            return;
                        }
                        photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ShareOrderBean shareOrderBean;
    private ShareDialog.ChooseClickListener chooseClickListener;

    /**
     * type is passed through to the share step. 8 means "let the user pick", any other value goes
     * to toShare.
     */
    public void ShareOrder(String SerialNo, int isPub, final int type) {
        // Paired with dismissLoading in both onError and onFinished, so the dialog closes on every
        // outcome except cancellation.
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            // ReturnCode is compared as the string "1", and only the first element
                            // of the Result array is used. An empty array does nothing, and the
                            // loading dialog is already gone.
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                switch (type) {
                                    case 8:
                                        // Type 8 opens the share chooser, in mode 2 when the
                                        // shared order's status is 0 and mode 1 otherwise. Every
                                        // other type goes straight to toShare.
                                        ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                                                .setmChooseListener(chooseClickListener)
                                                .show(getFragmentManager(), ShareDialog.class.getName());
                                        break;
                                    default:
                                        toShare(type);
                                        break;
                                }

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

    public void CopyShareContent(String SerialNo, int isPub) {
        // Same request as ShareOrder, but the result is turned into clipboard text instead of a
        // share dialog.
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                //复制分享链接
                                String channelName;
                                // IsPub 1 maps to the public channel, 0 and 4 to the internal one,
                                // 2 to the preferred one, and every other value, 3 included, to
                                // the last label.
                                if (orderDeatilsBean.getIsPub() == 1) {
                                    channelName = "公共频道";
                                } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
                                    channelName = "内部频道";
                                } else if (orderDeatilsBean.getIsPub() == 2) {
                                    channelName = "优选频道";
                                } else {
                                    channelName = "陪练频道";
                                }
                                String statusText;
                                int statusNumber = orderDeatilsBean.getStatus();
                                // Status 16 takes its text from cancelstatus_arr at CancelStatus -
                                // 10; any other status from statusArr at status - 10, so status 12
                                // reads statusArr[2]. Both values must be at least 10 and within
                                // the array, or the index throws, the catch below swallows it and
                                // nothing is copied.
                                if (statusNumber == 16) {
                                    statusText = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
                                } else {
                                    statusText = statusArr[statusNumber - 10];
                                }
                                // Lines are game/zone/server, serial number, channel and status,
                                // task title, price, then the link and its copy token.
                                String shareText = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                                        + "\n" + orderDeatilsBean.getSerialNo()
                                        + "\n" + channelName + ":" + statusText + "\n订单任务:" + orderDeatilsBean.getTitle()
                                        + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n"
                                        + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString()
                                        + "打开【LOL手游代练】即可查看";

                                Util.setClipboard(getActivity(), shareText);
                                ToastUtils.showShort(R.string.copy_success);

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
     * 系统分享点击统计
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            // Click statistics only; the response is logged and nothing depends on it.
            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Posts a message on the order. On Result 1 a hint dialog is shown whose text depends on the
     * zone and IsPub.
     */
    private void LevelOrderMessageAdd(String SerialNo, String Msg) {
        Http.LevelOrderMessageAdd(SerialNo, Msg, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                // Every error gives the same toast here, unlike the other requests, which separate
                // HTTP errors from timeouts.
                ToastUtils.showShort("显示失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                // A zone containing "微信" drops the retry advice and picks
                                // hint_type_8. IsPub 3 or 4 stores 6 in hintDiatype and uses
                                // hint_type_6, otherwise 7 with hint_type_7 or hint_type_8.
                                boolean showWeixinType = orderDeatilsBean.getZone().contains("微信");
                                new MyDialogHint().create(showWeixinType ? "" : "若提示登录密码错误，请多次尝试手动输入", 1, hintDiatype = IsPub == 3 || IsPub == 4 ? 6 : 7, (IsPub == 3 || IsPub == 4) ? getString(R.string.hint_type_6) : getString(showWeixinType ? R.string.hint_type_8 : R.string.hint_type_7), "-1", "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int type, Object obj) {
                                                // Confirming the hint starts timerForWatchPhone with
                                                // 30.
                                                timerForWatchPhone(30);
                                            }

                                            @Override
                                            public void dialogCancel(int type, Object obj) {
                                            }
                                        })
                                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                            }

                        } else {
                            ToastUtils.showShort("显示失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

}
