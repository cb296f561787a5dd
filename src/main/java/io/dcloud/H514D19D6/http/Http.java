package io.dcloud.H514D19D6.http;

import android.Manifest;
import io.dcloud.app.App.MyApplication;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.SysUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {
    private static int OutTime = 3000;

    /**
     * 以JSON正文POST到 HTTP_URLs + uri，PayPass 加密后参与签名
     */
    public static void PostJsonHttp(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + uri;
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        StringBuilder ValueStr = new StringBuilder();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                if (keys[i].equals("PayPass")) {
                    jsonObject.put(keys[i], encryptionPs(value, Util.getUid()));
                    ValueStr.append(encryptionPs(value, Util.getUid()));
                } else {
                    jsonObject.put(keys[i], value);
                    ValueStr.append(value.trim());
                }
            }
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.e("banner图片" + Constants.HTTP_URLs + uri + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 以JSON正文POST，只用最后一个值签名
     */
    public static void PostJsonHttpWx(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + uri;
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        StringBuilder ValueStr = new StringBuilder();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                jsonObject.put(keys[i], value);
                ValueStr.append(value.trim());
            }
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(values.get(values.size() - 1) + Constants.SignKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + uri + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 以表单参数POST到 HTTP_URL（不带Sign）
     */
    public static void PostJsonHttp1(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addBodyParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        params.setConnectTimeout(10000);
        LogUtil.i(Constants.HTTP_URL + "?" + params.toString());
        x.http().post(params, callBack);
    }

    public static void PostJsonHttp2(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addBodyParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        params.addBodyParameter("Sign", Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken()));
        params.setConnectTimeout(10000);
        LogUtil.i(Constants.HTTP_URL + "?" + params.toString());
        x.http().post(params, callBack);
    }

    private static String getPostContent(String uri, String[] keys, List<String> values) {
        RequestParams params1 = new RequestParams();
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params1.addQueryStringParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        return params1.toString();
    }

    /**
     * 通过用户的URL，连接网络
     */
    public static void GetHttp(String uri, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + uri);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            if (keys[i].equals("PayPass")) {
                if (value.equals("-1")) {
                    params.addQueryStringParameter(keys[i], value);
                    ValueStr.append(value.trim());
                } else {
                    String ps = encryptionPs(value, Util.getUid());
                    params.addQueryStringParameter(keys[i], ps);
                    ValueStr.append(ps.trim());
                }
            } else if (uri.contains("TGOrderCancel") && keys[i].equals("ImgUrl")) {
                params.addQueryStringParameter(keys[i], value);
            } else {
                params.addQueryStringParameter(keys[i], value);
                ValueStr.append(value.trim());
            }
        }
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 通过用户的URL，连接网络（带时间戳）
     */
    public static void NewGet(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs1 + uri);
        String ValueStr = "";
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addQueryStringParameter(keys[i], value);
            ValueStr += value.trim();
        }
        String ti = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        params.addQueryStringParameter("TimeStamp", ti);
        ValueStr += ti.trim();
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 通过用户的URL，连接网络（带时间戳）
     */
    public static void NewPost(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs1 + uri);
        String ValueStr = "";
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            if ("PayPass".equals(keys[i])) {
                value = encryptionPs(value, Util.getUid());
            }
            params.addQueryStringParameter(keys[i], value);
            ValueStr += value.trim();
        }
        String ti = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        params.addQueryStringParameter("TimeStamp", ti);
        ValueStr += ti.trim();
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 通过用户的URL，连接网络(指定地址前缀)
     */
    public static void GetHttp(String head, String uri, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(head + uri);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            if (keys[i].equals("PayPass")) {
                if (value.equals("-1")) {
                    params.addQueryStringParameter(keys[i], value);
                    ValueStr.append(value.trim());
                } else {
                    String ps = encryptionPs(value, Util.getUid());
                    params.addQueryStringParameter(keys[i], ps);
                    ValueStr.append(ps.trim());
                }
            } else if (uri.contains("TGOrderCancel") && keys[i].equals("ImgUrl")) {
                params.addQueryStringParameter(keys[i], value);
            } else {
                params.addQueryStringParameter(keys[i], value);
                ValueStr.append(value.trim());
            }
        }
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 按Action请求 HTTP_URL，附加固定参数和Sign
     */
    public static void GetHttpDL(String Action, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Action);
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                if (keys[i].equals("PayPass")) {
                    if (value.equals("-1")) {
                        params.addQueryStringParameter(keys[i], value);
                    } else {
                        String ps = encryptionPs(value, Util.getUid());
                        params.addQueryStringParameter(keys[i], ps);
                    }
                } else {
                    params.addQueryStringParameter(keys[i], value);
                }
            }
        }
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(10000);
        LogUtil.e("订单异常:" + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }

    /**
     * 通过Geetest，连接网络
     */
    public static void GetHttpDL2(String Action, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.GeeTestHttp);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addQueryStringParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 请求 Constants.Zone 地址
     */
    public static void GetHttpDL3(org.xutils.common.Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.Zone);
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static RequestParams addFixedParams(RequestParams params) {
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        params.addQueryStringParameter("AppVer", Util.getVersionName(MyApplication.getContext()));
        params.addQueryStringParameter("ODM", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));//渠道
        params.setConnectTimeout(10000);//设置10秒超时
        params.setMaxRetryCount(3);//设置重试次数为3次
        params.setCacheMaxAge(0);//不要缓存
        return params;
    }

    /**
     * 新增参数(不带Sign)
     */
    public static RequestParams addFixedParam(RequestParams params) {
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        params.setConnectTimeout(10000);//设置10秒超时
        params.setMaxRetryCount(3);//设置重试次数为3次
        params.setCacheMaxAge(0);//不要缓存
        return params;
    }

    // 所有相关的字典表
    public static void DictList(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_DictList);
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // 等级列表
    public static void UserAcceptLevel(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserAcceptLevel);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取支付信息
     *
     * @param PayID 支付类型
     */
    public static void GetPayInfo(String PayID, String Amount, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetPayInfo);
        params.addQueryStringParameter("PayID", PayID);
        params.addQueryStringParameter("UID", Util.getUid());
        params.addQueryStringParameter("Amount", Amount);
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取微信H5支付参数
     */
    public static void GetH5Payparams(String Amount, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.GetH5Pay_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetPayInfo);
        params.addQueryStringParameter("PayID", "wxpay");
        params.addQueryStringParameter("UID", Util.getUid());
        params.addQueryStringParameter("Amount", Amount);
        params.addQueryStringParameter("TradeType", "H5APP");
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 银行卡支付
     */
    public static void getBankPaylink(String Amount, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetPayInfo);
        params.addQueryStringParameter("UID", Util.getUid());
        params.addQueryStringParameter("Amount", Amount);
        params.addQueryStringParameter("PayID", "yhk");
        params.addQueryStringParameter("ReturnUrl", "http://www.baidu.com");
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 分享链接转换
     */
    public static void getShareUrl(String url, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams("http://service.example/J/api.ashx");
        params.addQueryStringParameter("url", url);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 分享，投稿
     */
    public static void getShareOrder(String SerialNo, int isPub, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareOrder);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        params.addQueryStringParameter("SerialNo", SerialNo);
        params.addQueryStringParameter("Z", "" + isPub);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 统计，分享点击次数
     */
    public static void ShareOrderClick(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareOrderClick);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 统计，分享点击进入次数
     */
    public static void ShareOrderClickEnter(String SignKey, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareOrderClick1);
        params.addQueryStringParameter("SignKey", SignKey);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 口令转换
     */
    public static void vFactionInstructions(String Instructions, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams("https://service.example/J/api.ashx");
        params.addQueryStringParameter("kouling", Instructions);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 用于应用检查更新AppUpdate
     * <p>
     * channel:渠道名称
     * version:客户端版本号
     */
    public static void AppUpdate(String channel, String type, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_AppUpdate);
        params.addQueryStringParameter("version", "" + Util.getVersionName(MyApplication.getContext()));
        params.addQueryStringParameter("Channels", channel);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //推送更新
    public static void ClientIdUpdate(String id, Callback.CommonCallback<String> callBack) {
        String odm = getOdm();
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_ClientIdUpdate);
        params.addQueryStringParameter("ClientId", id);
        params.addQueryStringParameter("ODM", odm);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(OutTime);//使用 OutTime 超时
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // 根据系统ROM名称返回厂商标识
    public static String getOdm() {

        String name = SysUtil.getName();
        if (name.equals("MIUI")) {
            return "xiaomi";
        } else if (name.equals("EMUI")) {
            return "Huawei";
        } else if (name.equals("FLYME")) {
            return "meizu";
        } else if (name.equals("OPPO")) {
            return "oppo";
        } else if (name.equals("VIVO")) {
            return "Vivo";
        } else {
            return name;
        }
    }

    /**
     * 获取出口ip
     */
    public static void getFreeip(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams("http://ip.service-cn.example/Freeip.ashx");
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 调用登录接口
     */
    public static void UserLogin(String id, String ps, String verifystr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserLogin);
        params.addQueryStringParameter("LoginID", id);
        params.addQueryStringParameter("Pass", encryptionPs(ps, id));

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
        if (!mPermissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE)) {
            params.addQueryStringParameter("OS", Constants.OS + "(" + Util.getSystemVersion() + ")");
        } else {
            params.addQueryStringParameter("OS", Constants.OS);
        }

        params.addQueryStringParameter("verifystr", ((verifystr == null) ? "" : verifystr));
        String Hd = Util.getUniqueID();
        params.addQueryStringParameter("HD", Hd);
        params.addQueryStringParameter("PhoneType", Util.getSystemModel());
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(10000);//设置10秒超时
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
}
