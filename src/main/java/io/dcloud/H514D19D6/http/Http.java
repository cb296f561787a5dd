/*
 * Builds and sends the app's HTTP calls. Most public methods fill an xUtils RequestParams (or a
 * JSON body, a form body, an OkHttp Request or a multipart map), sign it with an MD5 helper and
 * hand it to x.http(), so each call returns at once and its result reaches only the callback
 * passed in. Two signing schemes sit side by side. getSign hashes SignKey, then the query values,
 * then the user token, and pairs with addFixedParams on HTTP_URL with an Action parameter.
 * getSigns and getJsonSigns hash the values followed by SignKey, and pair with addFixedParam or a
 * JSON body on HTTP_URLs plus a path. Password fields pass through encryptionPs before they are
 * signed, and every signature helper reads the values as they stand, so Sign has to be added after
 * everything it should cover.
 */
package io.dcloud.H514D19D6.http;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.EscapeUtils;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.SysUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.RequestBody;
import org.xutils.x;

/**
 * Builds request parameters for a set of API endpoints, adds the shared fixed
 * parameters and signature, and sends each request with xUtils.
 * Static methods that build and send HTTP requests for user, order, mail and withdrawal actions.
 * 描述：http请求的类
 * Static helpers that each build one request, mostly to a path under Constants.HTTP_URLs, and send
 * it through xUtils. Results come back only through the callBack passed in. Query-string calls add
 * the common fields through addFixedParam and then a Sign. Mall calls build a signed JSON body
 * instead.
 * Static helpers that each build one request against Constants.HTTP_URLs, sign it and hand it to
 * xUtils. The call returns at once, and the outcome arrives only through the given callback.
 */
public class Http {
    /**
     * Connect timeout in milliseconds, so 3000 means 3 seconds. Only StartSwitch, ServiceType,
     * SharePerson and getIndex set it; every other request keeps the xUtils default.
     * Connect timeout in milliseconds, used by the lighter calls, while the others set 10 * 1000
     * ms explicitly. The field is not final, so a change at runtime affects every later call that
     * reads it.
     */
    private static int OutTime = 3000;//http超时的时间

    /**
     * 以JSON正文POST到 HTTP_URLs + uri，PayPass 加密后参与签名
     */
    public static void PostJsonHttp(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        // The path is joined straight onto HTTP_URLs with no separator, so uri must bring any
        // slash it needs. The JSON body built below becomes the whole request; nothing travels in
        // the query string.
        String url = Constants.HTTP_URLs + uri;
        RequestParams params = new RequestParams(url);
        // keys and values are parallel: entry i of keys names entry i of values, and body fields
        // appear in keys order. values needs at least keys.length entries, or values.get throws
        // IndexOutOfBoundsException, which the JSONException catch does not handle, so nothing is
        // sent.
        JSONObject jsonObject = new JSONObject();
        StringBuilder ValueStr = new StringBuilder();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                // A PayPass entry is replaced by its encryptionPs form salted with Util.getUid().
                // That transformed text, not the raw password, is both the body value and the part
                // of the signed string for this key.
                if (keys[i].equals("PayPass")) {
                    jsonObject.put(keys[i], encryptionPs(value, Util.getUid()));
                    // encryptionPs runs again with the same inputs, so the signed text matches the
                    // body value put just above.
                    ValueStr.append(encryptionPs(value, Util.getUid()));
                } else {
                    jsonObject.put(keys[i], value);
                    // Other values enter the body unchanged but are trimmed for the signature
                    // only. A null value throws NullPointerException here, before anything is
                    // posted.
                    ValueStr.append(value.trim());
                }
            }
            // Sign = MD5(concatenated values + SignKey), with no key names and no user token. For
            // keys [A, B] with values ["1", "x "], the hashed text is "1x" followed by SignKey.
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        } catch (JSONException e) {
            // A JSONException is printed and the method carries on, so the body may lack Sign or
            // later fields while still being posted.
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        // setAsJsonContent together with setBodyContent makes the JSON text the raw POST body
        // instead of form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        // Logs at error level with the full address and the body text.
        LogUtil.e("banner图片" + Constants.HTTP_URLs + uri + jsonObject.toString());
        // Asynchronous: this returns at once, and success, failure or cancellation reaches
        // callBack later.
        x.http().post(params, callBack);
    }

    /**
     * 以JSON正文POST，只用最后一个值签名
     */
    public static void PostJsonHttpWx(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        // Same JSON-body shape as PostJsonHttp, but PayPass gets no special treatment here and
        // only one value is signed.
        String url = Constants.HTTP_URLs + uri;
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        StringBuilder ValueStr = new StringBuilder();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                // Every value goes into the body exactly as passed, in keys order.
                jsonObject.put(keys[i], value);
                ValueStr.append(value.trim());
            }
            // Only the last element of values is signed: Sign = MD5(last value + SignKey). An
            // empty values list makes values.get(-1) throw IndexOutOfBoundsException, which
            // escapes the JSONException catch, so nothing is posted.
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(values.get(values.size() - 1) + Constants.SignKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A 10 second connect timeout, written as 10000 ms.
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        // Logs the class name, the path and the body at debug level.
        LogUtil.d(Http.class.getSimpleName() + uri + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 以表单参数POST到 HTTP_URL（不带Sign）
     */
    public static void PostJsonHttp1(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        // The request goes to Constants.HTTP_URL. Values travel as form body fields rather than
        // query parameters, and no Sign is added.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            // addBodyParameter puts each pair in the POST form body, so none of these pairs appear
            // in the URL.
            params.addBodyParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        params.setConnectTimeout(10000);
        // Logs the base address followed by the text of params.toString().
        LogUtil.i(Constants.HTTP_URL + "?" + params.toString());
        x.http().post(params, callBack);
    }

    public static void PostJsonHttp2(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        // Same form body as PostJsonHttp1, with one extra Sign field at the end.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addBodyParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        // Sign = MD5(SignKey + trimmed values + user token), the same outer layout as getSign but
        // over body values and without the fixed parameters. It is added after the loop, so it is
        // never part of its own hash.
        params.addBodyParameter("Sign", Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken()));
        params.setConnectTimeout(10000);
        LogUtil.i(Constants.HTTP_URL + "?" + params.toString());
        x.http().post(params, callBack);
    }

    /**
     * Builds a throwaway RequestParams just to render the given pairs as text via toString();
     * nothing is sent from here.
     */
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
        // The path is appended to HTTP_URLs. The query carries the given pairs and a Sign, with no
        // fixed parameters such as UserID or TimeStamp added here.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + uri);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            // A PayPass of exactly "-1" is sent and signed as the literal text; any other PayPass
            // is replaced by encryptionPs(value, Util.getUid()) in both the query and the signed
            // string.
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
        // Sign = MD5(signed values + SignKey): no token and no key names, the same layout getSigns
        // uses.
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        // The request goes out through x.http().post while every parameter stays in the query
        // string.
        x.http().post(params, callBack);
    }

    /**
     * 通过用户的URL，连接网络（带时间戳）
     */
    public static void NewGet(String uri, String[] keys, List<String> values, Callback.CommonCallback<String> callBack) {
        // Uses the HTTP_URLs1 base rather than HTTP_URLs; everything else is built from the
        // arguments here.
        RequestParams params = new RequestParams(Constants.HTTP_URLs1 + uri);
        String ValueStr = "";
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addQueryStringParameter(keys[i], value);
            // Values are trimmed only in the signed text; the query keeps them as passed.
            ValueStr += value.trim();
        }
        // TimeStamp is seconds computed from the current date string. It is added after the
        // caller's pairs, so it is the last value before Sign in both the query and the hash.
        String ti = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        params.addQueryStringParameter("TimeStamp", ti);
        ValueStr += ti.trim();
        // Sign = MD5(values + TimeStamp + SignKey). With values ["7"] and TimeStamp "1000", the
        // hash input is "71000" followed by SignKey.
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        // Sent as GET, so every pair, TimeStamp and Sign travel in the URL.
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
            // Every PayPass is encrypted here, "-1" included, which differs from GetHttp where
            // "-1" passes through as text.
            if ("PayPass".equals(keys[i])) {
                // Reassigning value means the encrypted text is both what gets sent and what gets
                // signed.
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
        // Same construction as NewGet, but posted; the parameters still sit in the query string.
        x.http().post(params, callBack);
    }

    /**
     * 通过用户的URL，连接网络(指定地址前缀)
     */
    public static void GetHttp(String head, String uri, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        // head is used as the whole prefix before uri, so the caller picks the base; the rest of
        // the construction matches the other GetHttp overload.
        RequestParams params = new RequestParams(head + uri);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            // Same PayPass rule as the other overload: "-1" goes through as text, anything else is
            // encrypted with Util.getUid().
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
        // Sign = MD5(signed values + SignKey), added last so it covers every value put before it.
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 按Action请求 HTTP_URL，附加固定参数和Sign
     */
    public static void GetHttpDL(String Action, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        // Action is added first, so it is also the first value getSign hashes.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Action);
        // keys or values may be null; then only Action, the fixed parameters and Sign are sent. If
        // both are present, values needs at least keys.length entries.
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                String value = values.get(i);
                if (keys[i].equals("PayPass")) {
                    // A PayPass of "-1" is passed through untouched; other PayPass values are
                    // encrypted with Util.getUid(). Unlike GetHttp, no signed string is built
                    // here, because getSign reads the query afterwards.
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
        // addFixedParams appends UserID, TimeStamp, Ver, AppOS, AppID, AppVer and ODM; they must
        // be present before getSign reads the query, or they would travel unsigned.
        addFixedParams(params);
        // Sign is getSign over every query value added so far: SignKey, then the values, then the
        // user token.
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(10000);
        // Logs at error level with the URI and the full parameter text.
        LogUtil.e("订单异常:" + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }

    /**
     * 通过Geetest，连接网络
     */
    public static void GetHttpDL2(String Action, String[] keys, List<String> values, org.xutils.common.Callback.CommonCallback<String> callBack) {
        // Targets Constants.GeeTestHttp. The query holds only the given pairs and a Sign; no fixed
        // parameters are added.
        RequestParams params = new RequestParams(Constants.GeeTestHttp);
        StringBuilder ValueStr = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = values.get(i);
            params.addQueryStringParameter(keys[i], value);
            ValueStr.append(value.trim());
        }
        // Sign = MD5(trimmed values + SignKey), the same layout getSigns uses.
        params.addQueryStringParameter("Sign", Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 请求 Constants.Zone 地址
     */
    public static void GetHttpDL3(org.xutils.common.Callback.CommonCallback<String> callBack) {
        // Plain GET to Constants.Zone with no parameters and no Sign.
        RequestParams params = new RequestParams(Constants.Zone);
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Appends the common fields for Action-style requests and sets transport options on the same
     * object, which it returns for chaining. Callers add Sign afterwards with getSign so these
     * fields are covered.
     */
    public static RequestParams addFixedParams(RequestParams params) {
        // UserID is read from Util when the request is built, so it reflects the user logged in at
        // that moment.
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        // TimeStamp is seconds from the current date string, so two requests built within the same
        // second carry the same value.
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Ver is the fixed text "1.0" for every request that goes through here.
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        // AppVer is the app's version name read through the application context.
        params.addQueryStringParameter("AppVer", Util.getVersionName(MyApplication.getContext()));
        // ODM carries the value getAppMetaData returns for the UMENG_CHANNEL key.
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
        // Adds only TimeStamp. UserID and any other fields are the caller's job, and Sign is added
        // later with getSigns.
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        params.setConnectTimeout(10000);//设置10秒超时
        params.setMaxRetryCount(3);//设置重试次数为3次
        params.setCacheMaxAge(0);//不要缓存
        return params;
    }

    // 所有相关的字典表
    public static void DictList(Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters travel; no Sign is added.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_DictList);
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // 等级列表
    public static void UserAcceptLevel(Callback.CommonCallback<String> callBack) {
        // Standard Action pattern: Action, then the fixed parameters, then getSign over all of
        // them.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserAcceptLevel);
        addFixedParams(params);
        // Sign must come after addFixedParams, because getSign only hashes values already in the
        // query.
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
        // No Sign is added. UID comes from Util.getUid(), a different accessor from the
        // Util.getUserId() used for the UserID fixed parameter.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetPayInfo);
        params.addQueryStringParameter("PayID", PayID);
        params.addQueryStringParameter("UID", Util.getUid());
        params.addQueryStringParameter("Amount", Amount);
        // addFixedParams still appends UserID and the app fields after PayID, UID and Amount.
        addFixedParams(params);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取微信H5支付参数
     */
    public static void GetH5Payparams(String Amount, Callback.CommonCallback<String> callBack) {
        // Uses the GetH5Pay_URL base. PayID and TradeType are fixed strings that pick this
        // variant, and no Sign is added.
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
        // PayID and ReturnUrl are fixed strings; no Sign is added.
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
        // A fixed external address with no fixed parameters and no Sign; url is the only query
        // value.
        RequestParams params = new RequestParams("http://service.example/J/api.ashx");
        params.addQueryStringParameter("url", url);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 分享，投稿
     */
    public static void getShareOrder(String SerialNo, int isPub, Callback.CommonCallback<String> callBack) {
        // Path style: UserID, SerialNo and Z, then addFixedParam's TimeStamp, then getSigns over
        // all of them.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareOrder);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());
        params.addQueryStringParameter("SerialNo", SerialNo);
        // isPub goes out under the key Z as decimal text, so 1 becomes "1".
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
        // Counts a share click. Only UserID and TimeStamp are signed.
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
        // SignKey here is a request field carrying the caller's value; it is separate from the
        // Constants.SignKey that getSigns appends when hashing.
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
        // Only kouling is sent to KOULING_URL; there are no fixed parameters and no Sign.
        RequestParams params = new RequestParams(Constants.KOULING_URL);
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
        // No fixed parameters and no Sign. version is the app's version name and UserID is read
        // from Util.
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
        // getOdm's label is sent as ODM, then addFixedParams appends a second ODM from the channel
        // metadata, so the query holds two ODM values and getSign hashes both in that order.
        String odm = getOdm();
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_ClientIdUpdate);
        params.addQueryStringParameter("ClientId", id);
        params.addQueryStringParameter("ODM", odm);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(OutTime);//使用 OutTime 超时
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        // The timeout set just above replaces the 10 s that addFixedParams set, because the later
        // call wins.
        x.http().get(params, callBack);
    }

    // 根据系统ROM名称返回厂商标识
    public static String getOdm() {

        // Maps five ROM names to fixed labels; any other name, an empty one included, comes back
        // unchanged. A null name throws NullPointerException at the first equals.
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
        // Fixed external address with no parameters and no Sign.
        RequestParams params = new RequestParams("http://ip.service-cn.example/Freeip.ashx");
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 调用登录接口
     */
    public static void UserLogin(String id, String ps, String verifystr, Callback.CommonCallback<String> callBack) {
        // Login is an Action request on HTTP_URL with fixed parameters and getSign.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserLogin);
        params.addQueryStringParameter("LoginID", id);
        // The password goes through encryptionPs salted with the login id argument, not
        // Util.getUid() as in the PayPass calls.
        params.addQueryStringParameter("Pass", encryptionPs(ps, id));

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
        // With READ_PHONE_STATE granted, OS carries the system version in parentheses after
        // Constants.OS; without it, only Constants.OS is sent.
        if (!mPermissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE)) {
            params.addQueryStringParameter("OS", Constants.OS + "(" + Util.getSystemVersion() + ")");
        } else {
            params.addQueryStringParameter("OS", Constants.OS);
        }

        // A null verifystr is sent as an empty string, so the parameter is present either way.
        params.addQueryStringParameter("verifystr", ((verifystr == null) ? "" : verifystr));
        String Hd = Util.getUniqueID();
        // HD carries Util.getUniqueID() and PhoneType the device model; both are signed.
        params.addQueryStringParameter("HD", Hd);
        params.addQueryStringParameter("PhoneType", Util.getSystemModel());
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        params.setConnectTimeout(10000);//设置10秒超时
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    // 注册
    public static void UserRegister(String Mobile, String Pass, String VerifyStr, String PayPassword, String Question, String Answer, String QQ, String affid, int IsReCode, Callback.CommonCallback<String> callBack) {
        // Mobile, Pass and VerifyStr are trimmed, so each must be non-null or trim() throws before
        // anything is sent.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserRegister);
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("Pass", Pass.trim());
        // ImageCode is a fixed value and Rand an empty string. Both sit in the query; the empty
        // one adds nothing to the signed text.
        params.addQueryStringParameter("ImageCode", "1234");
        params.addQueryStringParameter("OS", Constants.OS);
        params.addQueryStringParameter("Rand", "");

        params.addQueryStringParameter("VerifyStr", VerifyStr.trim());
        params.addQueryStringParameter("PayPassword", PayPassword);
        params.addQueryStringParameter("Question", Question);
        params.addQueryStringParameter("Answer", Answer);
        params.addQueryStringParameter("QQ", QQ);
        // AFFID is added only when affid is non-empty, so a null and an empty affid both leave it
        // out of the query and the signature.
        if (!TextUtils.isEmpty(affid)) {
            params.addQueryStringParameter("AFFID", affid);
        }
        // Channels takes the UMENG_CHANNEL metadata, the same source addFixedParams uses for ODM.
        params.addQueryStringParameter("Channels", Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        // The int goes out as decimal text, so 1 becomes "1".
        params.addQueryStringParameter("IsReCode", IsReCode + "");

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Checks a phone value, with CheckType fixed to BindMobile.
     */
    public static void DataValid(String phone, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_DataValid);
        params.addQueryStringParameter("CheckType", "BindMobile");
        params.addQueryStringParameter("DataValue", phone);

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    public static void VerifyPayPass(String PayPas, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_VerifyPayPass);


        // The pay password is encrypted with Util.getUid() before it is sent and before getSign
        // hashes it.
        params.addQueryStringParameter("PayPass", encryptionPs(PayPas, Util.getUid()));


        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    // 广告
    public static void ADList(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_ADList);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * ImageCode is a fixed value, and Rand is fresh Math.random() text, so two otherwise identical
     * calls give different queries and different signatures.
     */
    public static void sendsms(String phone, int UseType, int SmsStyle, String UserID2, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_sendsms);
        params.addQueryStringParameter("ImageCode", "IMAGE_CODE_PLACEHOLDER");
        params.addQueryStringParameter("Mobile", phone);
        params.addQueryStringParameter("SmsStyle", "" + SmsStyle);
        params.addQueryStringParameter("Rand", "" + (Math.random()));
        // UseType and SmsStyle go out as decimal text; UserID2 is passed as given.
        params.addQueryStringParameter("UseType", UseType + "");
        params.addQueryStringParameter("UserID2", UserID2);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // 陪玩
    public static void PartnerStandard(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerStandard);

        // Only Action and the fixed parameters are sent and signed.
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Builds the common fields by hand instead of calling addFixedParams, so AppVer and ODM are
     * not sent and no retry or cache settings are applied.
     */
    public static void PartnerApply(int GameID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerApply);
        params.addQueryStringParameter("UserID", String.valueOf(Util.getUserId()));
        params.addQueryStringParameter("GameID", String.valueOf(GameID));
        // Uses the no-argument getSecondsFromDate(), while addFixedParams uses the
        // getStringDateSecond form.
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate());
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        params.setConnectTimeout(10 * 1000);

        // getSign hashes Action, UserID, GameID, TimeStamp, Ver, AppOS and AppID in that order,
        // between SignKey and the token.
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // Builds a signed OkHttp POST request; returns null if building fails
    public static Request PartnerApply(int GameID) {
        // Builds an OkHttp Request instead of sending through xUtils; the caller executes it and
        // handles the response.
        try {
            // The hashed string mirrors the form fields in order, with UserID appearing twice
            // because the form adds UserID twice.
            String ValueStr = Constants.Action_PartnerApply.trim() + String.valueOf(Util.getUserId()).trim() + String.valueOf(GameID).trim() + String.valueOf(Util.getUserId()).trim() + String.valueOf(TimeUtil.getSecondsFromDate()).trim() + "1.0" + Constants.OS.trim() + Constants.AppID.trim();
            // Same outer layout as getSign: SignKey, the values, then the user token.
            String sign = Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
            // Form fields follow the same order as the values in ValueStr.
            FormBody.Builder formBody = new FormBody.Builder();

            formBody.add("Action", Constants.Action_PartnerApply);
            formBody.add("UserID", "" + Util.getUserId());
            formBody.add("GameID", String.valueOf(GameID));
            formBody.add("UserID", "" + Util.getUserId());
            formBody.add("TimeStamp", "" + TimeUtil.getSecondsFromDate());
            formBody.add("Ver", "1.0");
            formBody.add("AppOS", Constants.OS);
            formBody.add("AppID", Constants.AppID);
            formBody.add("Sign", sign);

            // POSTs the form body to HTTP_URL.
            Request request = new Request.Builder()
                    .url(Constants.HTTP_URL)
                    .post(formBody.build())
                    .build();
            return request;
        } catch (Exception e) {
            return null;
        }
    }


    public static void PartnerApplyQuit(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerApplyQuit);
        // Only Action and the fixed parameters are signed.
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Every bank field goes in the query as given and is signed in the order added.
     */
    public static void UserBankUpdate(String UserBankID, String BankID, String BankUser, String BankAcc, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserBankUpdate);
        params.addQueryStringParameter("UserBankID", UserBankID);
        params.addQueryStringParameter("BankID", BankID);
        params.addQueryStringParameter("BankUser", BankUser);
        params.addQueryStringParameter("BankAcc", BankAcc);
        params.addQueryStringParameter("VerifyStr", VerifyStr);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same fields as UserBankUpdate without UserBankID.
     */
    public static void UserBankAdd(String BankID, String BankUser, String BankAcc, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserBankAdd);
        params.addQueryStringParameter("BankID", BankID);
        params.addQueryStringParameter("BankUser", BankUser);
        params.addQueryStringParameter("BankAcc", BankAcc);
        params.addQueryStringParameter("VerifyStr", VerifyStr);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetLoginID(String id, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Looks up by LoginID under the standard Action pattern.
        params.addQueryStringParameter("Action", Constants.Action_GetLoginID);
        params.addQueryStringParameter("LoginID", id);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetUserInfoList(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // No arguments beyond the callback: Action plus the fixed parameters, then Sign.
        params.addQueryStringParameter("Action", Constants.Action_UserInfoList);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetShowOrderGame(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Same bare Action pattern as GetUserInfoList.
        params.addQueryStringParameter("Action", Constants.Action_GetShowOrderGame);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * The long overload: filter strings go in as given, and a few fields are included only under
     * conditions checked below.
     */
    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                      int FilterType, int PGType, String Follow, String STier, String ETier, String levelType, String score1, String score2, String AcceptLevel, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderList);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("ZoneID", ZoneID);
        params.addQueryStringParameter("ServerID", ServerID);
        params.addQueryStringParameter("SearchStr", SearchStr);
        params.addQueryStringParameter("Sort_Str", Sort_Str);
        params.addQueryStringParameter("PageIndex", PageIndex);
        params.addQueryStringParameter("PageSize", PageSize);
        params.addQueryStringParameter("Price_Str", Price_Str);
        params.addQueryStringParameter("PubCancel", PubCancel);
        params.addQueryStringParameter("SettleHour", SettleHour);
        params.addQueryStringParameter("FilterType", FilterType + "");
        params.addQueryStringParameter("PGType", PGType + "");
        // The Follow argument goes out under the key Focused.
        params.addQueryStringParameter("Focused", Follow);
        params.addQueryStringParameter("STier", STier);
        params.addQueryStringParameter("ETier", ETier);
        // AcceptLevel is included only when FilterType is 1; for any other FilterType it is
        // neither sent nor signed.
        if (FilterType == 1) {
            params.addQueryStringParameter("AcceptLevel", AcceptLevel);
        }
        // An empty or null score becomes "0", so score1 "" sends Score1=0, while "25" goes as is.
        params.addQueryStringParameter("Score1", TextUtils.isEmpty(score1) ? "0" : score1);
        params.addQueryStringParameter("Score2", TextUtils.isEmpty(score2) ? "0" : score2);
        // LevelType is added only when non-empty.
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        // Logs at error level with the URI and the parameter text.
        LogUtil.e("可用订单:" + Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }

    /**
     * Shorter overload without score, tier, level or follow filters; the key Focuse is fixed to
     * "-1".
     */
    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                      int FilterType, int PGType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderList);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("ZoneID", ZoneID);
        params.addQueryStringParameter("ServerID", ServerID);
        params.addQueryStringParameter("SearchStr", SearchStr);
        params.addQueryStringParameter("Sort_Str", Sort_Str);
        params.addQueryStringParameter("PageIndex", PageIndex);
        params.addQueryStringParameter("PageSize", PageSize);
        params.addQueryStringParameter("Price_Str", Price_Str);
        params.addQueryStringParameter("PubCancel", PubCancel);
        params.addQueryStringParameter("SettleHour", SettleHour);
        params.addQueryStringParameter("FilterType", FilterType + "");
        params.addQueryStringParameter("PGType", PGType + "");
        // The key here is Focuse with the fixed value "-1", and it is signed like any other value.
        params.addQueryStringParameter("Focuse", "-1");


        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d("可接手订单:" + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same fields as the short overload plus an optional LevelType.
     */
    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                      int FilterType, int PGType, String levelType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderList);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("ZoneID", ZoneID);
        params.addQueryStringParameter("ServerID", ServerID);
        params.addQueryStringParameter("SearchStr", SearchStr);
        params.addQueryStringParameter("Sort_Str", Sort_Str);
        params.addQueryStringParameter("PageIndex", PageIndex);
        params.addQueryStringParameter("PageSize", PageSize);
        params.addQueryStringParameter("Price_Str", Price_Str);
        params.addQueryStringParameter("PubCancel", PubCancel);
        params.addQueryStringParameter("SettleHour", SettleHour);
        params.addQueryStringParameter("FilterType", FilterType + "");
        params.addQueryStringParameter("PGType", PGType + "");
        params.addQueryStringParameter("Focuse", "-1");
        // LevelType is sent only when non-empty.
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.e("搜索:" + Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }


    /**
     * Similar-orders query keyed by game and tier range; the Action value comes from
     * Constants.LevelOrderList_Similar.
     */
    public static void LevelOrderList_Similar(String IsPub, String GameID, String STier, String ETier, String levelType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.LevelOrderList_Similar);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("STier", STier);
        params.addQueryStringParameter("ETier", ETier);
        // LevelType is optional as in LevelOrderList.
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Lists the user's own orders with the given filters and paging.
     */
    public static void GetLevelOrderMyList(String PageIndex, String PageSize, String Publish, String Status, String CancelStatus, String GameID, String OverDays, String SearchStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderMyList);
        params.addQueryStringParameter("Publish", Publish);
        params.addQueryStringParameter("Status", Status);
        params.addQueryStringParameter("CancelStatus", CancelStatus);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("OverDays", OverDays);
        params.addQueryStringParameter("SearchStr", SearchStr);
        params.addQueryStringParameter("PageIndex", PageIndex);
        params.addQueryStringParameter("PageSize", PageSize);
        // GameMobile is sent as an empty string: present in the query, adding nothing to the
        // signed text.
        params.addQueryStringParameter("GameMobile", "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Path style with PageIndex and PageSize passed as strings, then addFixedParam and getSigns.
     */
    public static void getGoodLevelOrder(String GameID, String PageIndex, String PageSize, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareGoodLevelOrder);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("PageIndex", PageIndex);
        params.addQueryStringParameter("PageSize", PageSize);

        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Only TimeStamp and Sign are sent.
     */
    public static void getShareAD1(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD1);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same shape as getShareAD1 on the ShareAD2 path.
     */
    public static void getShareAD2(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD2);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same shape as getShareAD1 on the ShareAD3 path.
     */
    public static void getShareAD3(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD3);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Str is fixed to "$*$" and is part of the values getSigns hashes.
     */
    public static void ShareMD5EnStr(String SearchTxt, String GameID, String IsPub, String SourceOrder, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.MD5EnStr);
        params.addQueryStringParameter("SearchTxt", SearchTxt);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("Str", "$*$");
        params.addQueryStringParameter("SourceOrder", SourceOrder);

        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Sends the caller's SignKey value as a query field; getSigns hashes it like any other value.
     */
    public static void ShareMD5DeStr(String SignKey, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.MD5DeStr);
        params.addQueryStringParameter("SignKey", SignKey);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Only UserID, TimeStamp and Sign are sent.
     */
    public static void StartPage(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.StartPage);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());

        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        // OutTime is read from the shared static field, so any runtime change to it shows up here.
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void ShareOrderImg(String isSame, String SerialNo, int pub, Callback.CommonCallback<String> callBack) {
        // No separator is inserted between base and path, so any slash has to be part of the
        // constants.
        String url = Constants.HTTP_URLs + Constants.ShareOrderImg;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("IsSame", isSame);
        // Concatenating with "" turns the id into its string form for the query.
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("SerialNo", SerialNo);
        // The int is sent in decimal via string concatenation, so 1 becomes "1".
        params.addQueryStringParameter("Z", pub + "");
        addFixedParam(params);
        // getSigns receives the params as they stand after the fixed parameters are added, so
        // nothing added after this call can be part of Sign. Any new query parameter that the
        // signature should cover must be added above this line. Every method in the class keeps
        // this order.
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        // Logs the full request URI, including Sign and every query parameter.
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 查看相似商品
     */
    public static void SameOrder(String SearchTxt, String GameID, int Ispub, Callback.CommonCallback<String> callBack) {
        // Path style: SearchTxt, GameID and Ispub, then TimeStamp, then Sign.
        String url = Constants.HTTP_URLs + Constants.SameOrder;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("SearchTxt", SearchTxt);
        params.addQueryStringParameter("GameID", GameID);
        // The key is Ispub with a lowercase p, sent as decimal text.
        params.addQueryStringParameter("Ispub", Ispub + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * app的开关
     */
    public static void StartSwitch(String LoginID, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + Constants.StartSwitch;
        RequestParams params = new RequestParams(url);
        // UserID comes from the caller's LoginID, not from Util.getUserId(), so this call works
        // with whatever id the caller holds.
        params.addQueryStringParameter("UserID", LoginID);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        // The timeout is set after Sign because it changes no query parameter, so it has no
        // bearing on the signature.
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 设置信息已读
     */
    public static void MailMarkRead(String MailIDs, Callback.CommonCallback<String> callBack) {
        // MailIDs goes out as one string; whatever list format it holds is the caller's to build.
        String url = Constants.HTTP_URLs + Constants.MailMarkRead;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("MailIDs", MailIDs);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 全部已读
     */
    public static void AllMailMarkRead(Callback.CommonCallback<String> callBack) {
        // Marks all as read for the current user; only UserID, TimeStamp and Sign go out.
        String url = Constants.HTTP_URLs + Constants.AllMailMarkRead;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 删除信息
     */
    public static void MailMarkDelete(String MailIDs, Callback.CommonCallback<String> callBack) {
        // Same fields as MailMarkRead on the delete path.
        String url = Constants.HTTP_URLs + Constants.MailMarkDelete;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("MailIDs", MailIDs);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 按钮统计
     */
    public static void StatisticsBtn(String Type, Callback.CommonCallback<String> callBack) {
        // Type is forwarded as given and signed after UserID.
        String url = Constants.HTTP_URLs + Constants.StatisticsBtn;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("Type", Type);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 帮助中心目录显示
     */
    public static void HelpCenter(String DisplayType, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + Constants.HelpCenter;
        RequestParams params = new RequestParams(url);
        // No UserID is sent for the directory listing, while HelpCenterClick does send one.
        params.addQueryStringParameter("DisplayType", DisplayType);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 帮助中心条目点击
     */
    public static void HelpCenterClick(String ID, Callback.CommonCallback<String> callBack) {
        // Sends UserID and ID, then TimeStamp and Sign.
        String url = Constants.HTTP_URLs + Constants.HelpCenterClick;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("ID", ID);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same parameters as HelpCenterClick, sent to the LifeHelpCenterClick endpoint.
     */
    public static void LifeHelpCenterClick(String ID, Callback.CommonCallback<String> callBack) {
        // Path comes from Constants.LifeHelpCenterClick; construction is the same as
        // HelpCenterClick.
        String url = Constants.HTTP_URLs + Constants.LifeHelpCenterClick;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("ID", ID);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 帮助中心搜索
     */
    public static void HelpCenterSearch(String DisplayType, String Title, Callback.CommonCallback<String> callBack) {
        // DisplayType and Title are sent as given and signed in that order.
        String url = Constants.HTTP_URLs + Constants.HelpCenterSearch;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("DisplayType", DisplayType);
        params.addQueryStringParameter("Title", Title);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void HelpCenterSearch1(String DisplayType, String Title, Callback.CommonCallback<String> callBack) {
        // Same parameters as HelpCenterSearch, but sent to the HelpCenterSearch1 endpoint.
        String url = Constants.HTTP_URLs + Constants.HelpCenterSearch1;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("DisplayType", DisplayType);
        params.addQueryStringParameter("Title", Title);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Unlike HelpCenterSearch, only Title is sent; there is no DisplayType.
     */
    public static void LifeHelpCenterSearch(String Title, Callback.CommonCallback<String> callBack) {
        // Title is the only caller value here.
        String url = Constants.HTTP_URLs + Constants.LifeHelpCenterSearch;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Title", Title);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void ServiceType(String LoginID, String ServiceType, Callback.CommonCallback<String> callBack) {
        // Path comes from Constants.ServiceType, and the ServiceType argument also goes out as a
        // field of the same name.
        String url = Constants.HTTP_URLs + Constants.ServiceType;
        RequestParams params = new RequestParams(url);
        // As in StartSwitch, UserID is the caller-supplied LoginID.
        params.addQueryStringParameter("UserID", LoginID);
        params.addQueryStringParameter("ServiceType", ServiceType);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        // OutTime is set after signing, so it has no effect on Sign.
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    public static void ThirdPart_UserInfo(Callback.CommonCallback<String> callBack) {
        // The base URL is fixed for this family, and the endpoint is chosen by the Action
        // parameter.
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        // Only Action and UserID are sent here. No fixed parameters and no Sign are added, unlike
        // every other request in this class.
        params.addQueryStringParameter("Action", Constants.ThirdPart_UserInfo);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void LevelOrderCountGame(String IsPub, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderCountGame);
        params.addQueryStringParameter("IsPub", IsPub);
        // Every request built on Constants.HTTP_URL with an "Action" parameter uses addFixedParams
        // plus getSign. Every request built on Constants.HTTP_URLs plus a path uses addFixedParam
        // plus getSigns. A new endpoint should use the pair that matches its URL style.
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Stamp is passed through as given and signed together with ODSerialNo.
     */
    public static void LevelOrderCheck(String ODSerialNo, String Stamp, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderCheck);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Stamp", Stamp);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Counts orders for one GameID under the Action pattern.
     */
    public static void LevelOrderCount(String GameID, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderCount);
        params.addQueryStringParameter("GameID", GameID);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void LevelOrderMessageList(String ODSerialNo, int max, int sid, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderMessageList);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        // Max and SID are sent as decimal strings built from the ints.
        params.addQueryStringParameter("Max", max + "");
        params.addQueryStringParameter("SID", sid + "");
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void SharePerson(Callback.CommonCallback<String> callBack) {
        // The path is a literal rather than a Constants field, so it is joined directly onto
        // HTTP_URLs. This holds for every "share/..." endpoint below.
        String url = Constants.HTTP_URLs + "share/SharePerson";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same as SharePerson on the share/Index path, including the OutTime timeout.
     */
    public static void getIndex(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/Index";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * No connect timeout is set here, unlike getIndex and SharePerson.
     */
    public static void getCreateShare(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/CreateShare";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Only UserID, TimeStamp and Sign are sent.
     */
    public static void SetShareCopy(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/SetShareCopy";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * Same fields as SetShareCopy on the share/ShareClick path.
     */
    public static void ShareClick(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/ShareClick";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Only UserID, TimeStamp and Sign are sent.
     */
    public static void IdCardInfo(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/IdCardInfo";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);

        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Same fields as IdCardInfo on the share/IdCardInfo1 path.
     */
    public static void IdCardInfo1(Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/IdCardInfo1";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);

        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void Certification(String RealName, String IDCard, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/Certification";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // trim() on a null RealName or IDCard throws NullPointerException before any request is
        // sent, so callers must pass non-null strings. Surrounding spaces are removed before
        // signing, which means Sign covers the trimmed values.
        params.addQueryStringParameter("RealName", RealName.trim());
        params.addQueryStringParameter("IDCard", IDCard.trim());
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void Validate(String RealName, String IDCard, String Positive, String VerifyCode, Callback.CommonCallback<String> callBack) {
        // The path is share/Validate1.
        String url = Constants.HTTP_URLs + "share/Validate1";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // RealName, IDCard and Positive are all trimmed, so each must be non-null.
        params.addQueryStringParameter("RealName", RealName.trim());
        params.addQueryStringParameter("IDCard", IDCard.trim());
        params.addQueryStringParameter("Positive", Positive.trim());
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void AuthIDCard(String RealName, String IDCard, String Positive, int channel, String GameID, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", "AuthIDCard");
        // The three trimmed fields must be non-null. channel is sent as ApplySource in decimal, so
        // 2 becomes "2".
        params.addQueryStringParameter("RealName", RealName.trim());
        params.addQueryStringParameter("IDCard", IDCard.trim());
        params.addQueryStringParameter("Positive", Positive.trim());
        params.addQueryStringParameter("ApplySource", channel + "");
        params.addQueryStringParameter("GameID", GameID);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void Withdraw(String VerifyCode, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/Withdraw";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // A null VerifyCode throws NullPointerException here. Leading and trailing spaces are
        // removed before the value is signed.
        params.addQueryStringParameter("VerifyCode", VerifyCode.trim());
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Type goes out as decimal text after UserID.
     */
    public static void getBinefitReport(int Type, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/BinefitReport";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("Type", Type + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void getOrderList(int PageIndex, int PageSize, int Level, int Type, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/OrderList";
        RequestParams params = new RequestParams(url);
        // All four ints are sent as decimal strings. For example, page 2 with size 20 gives
        // PageIndex=2 and PageSize=20.
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("Level", Level + "");
        params.addQueryStringParameter("Type", Type + "");

        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * No UserID is sent; the request carries only Type plus the fixed parameters.
     */
    public static void getRankList(int Type, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URLs + "share/Rank";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Type", Type + "");
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String PayPass, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderModify_Special);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Kind", Kind);
        params.addQueryStringParameter("Val", Val);
        // PayPass is not sent as passed in. It goes through Http.encryptionPs together with
        // Util.getUid(), which is a different accessor from the Util.getUserId() used for UserID
        // elsewhere. The transformed value is what getSign sees.
        params.addQueryStringParameter("PayPass", Http.encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //发表留言
    public static void LevelOrderMessageAdd(String ODSerialNo, String Msg, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderMessageAdd);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        // Msg is trimmed and must be non-null. In LevelOrderProgressAdd, Msg is sent untrimmed.
        params.addQueryStringParameter("Msg", Msg.trim());
        // Math.random() gives each call a different "t" value, such as "0.4187...", so two
        // identical messages still produce different query strings. It is added before the fixed
        // parameters and Sign, so getSign sees it too.
        params.addQueryStringParameter("t", Math.random() + "");
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     *进度留言列表*/

    public static void LevelOrderProgressList(String ODSerialNo,Callback.CommonCallback<String> callBack) {
        // Lists progress messages for one order, identified by ODSerialNo.
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderProgressList);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    /**删除留言的图片*/
    public static void imageDel(String id, Callback.CommonCallback<String> callBack) {

        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        // The image is identified by the ID parameter alone; no ODSerialNo is sent.
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderProgressDel);
        params.addQueryStringParameter("ID", id);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);

        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    /**进度留言添加 */
    public static void LevelOrderProgressAdd(String ODSerialNo, String Msg, String Img, Callback.CommonCallback<String> callBack) {
        String url = Constants.HTTP_URL;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderProgressAdd);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        // Msg and Img are added exactly as passed, without trim().
        params.addQueryStringParameter("Msg", Msg);
        params.addQueryStringParameter("Img", Img);
        addFixedParams(params);
        String Sign = getSign(params);
        params.addQueryStringParameter("Sign", Sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }



    /**
     * 会员信息修改
     */
    public static void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl, Callback.CommonCallback<String> callBack) {
        // All nine profile fields go in the query in the order added and are signed in that order.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserInfoUpdate);
        params.addQueryStringParameter("NickName", NickName);
        params.addQueryStringParameter("Email", Email);
        params.addQueryStringParameter("QQ", QQ);
        params.addQueryStringParameter("Mobile", Mobile);
        params.addQueryStringParameter("LoginMode", LoginMode);
        params.addQueryStringParameter("IconIndex", IconIndex);
        params.addQueryStringParameter("MySign", MySign);   //短语
        params.addQueryStringParameter("MySet", MySet);   //积分设置
        params.addQueryStringParameter("IconUrl", IconUrl);  //头像链接

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        // Logs the URI and the parameter text.
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);

    }

    /**
     * 添加带图片的订单进度（multipart 上传）
     *
     * @param ODSerialNo
     * @param Msg
     * @param Img
     * @param callBack
     */
    public static void addPhoto(String
                                        ODSerialNo, String Msg, File Img, MultipartDataRequestTask.MultipartRequestCallBack<String> callBack) {
        // Builds a map for a multipart upload instead of RequestParams; the File object sits in
        // the map beside the strings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Action", Constants.Action_LevelOrderProgressAdd);
        map.put("ODSerialNo", ODSerialNo);
        map.put("Msg", Msg);
        map.put("Img", Img);

        map.put("UserID", Util.getUserId() + "");
        // TimeStamp is read once and reused in the map and the hashed string, so both carry the
        // same value.
        String TimeStamp = TimeUtil.getSecondsFromDate() + "";
        map.put("TimeStamp", TimeStamp);
        map.put("Ver", "1.0");
        map.put("AppOS", Constants.OS);
        map.put("AppID", Constants.AppID);
        // The hashed string joins Action, ODSerialNo and Msg (both trimmed), Img's toString() (its
        // path), UserID, TimeStamp, Ver, AppOS and AppID. A null ODSerialNo or Msg throws
        // NullPointerException.
        String ValueStr = Constants.Action_LevelOrderProgressAdd.trim() + ODSerialNo.trim() + Msg.trim() + Img + Util.getUserId() + TimeStamp + "1.0" + Constants.OS + Constants.AppID;
        // Sign = MD5(SignKey + that string + token), the getSign layout.
        String sign = Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
        map.put("Sign", sign);


        // Runs MultipartDataRequestTask on a new thread and returns at once; the outcome reaches
        // callBack from that task.
        Thread thread = new Thread(new MultipartDataRequestTask(Constants.HTTP_URL, null, map, callBack));
        thread.start();
    }


    /**
     * 获取STS的密钥
     *
     * @param callBack
     */
    public static void GetSTS(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Only Action and the fixed parameters are signed.
        params.addQueryStringParameter("Action", Constants.Action_GetSTS);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取订单明细
     *
     * @param ODSerialNo
     * @param IsPublish
     * @param callBack
     */
    public static void LevelOrderDetail(String ODSerialNo, int IsPublish, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderDetail);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        // IsPublish goes out as decimal text.
        params.addQueryStringParameter("IsPublish", IsPublish + "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 报名高额悬赏公单
     *
     * @param ODSerialNo
     * @param Stamp
     * @param PayPass
     * @param TicketID
     * @param callBack
     */
    @Deprecated
    public static void LevelOrderAccept(String ODSerialNo,
                                        String Stamp, String PayPass, String TicketID, Callback.CommonCallback<String> callBack) {
        // TicketID is added only when non-empty, so an empty one is neither sent nor signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAccept);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);

        params.addQueryStringParameter("Stamp", Stamp);
        // PayPass is encrypted with Util.getUid() before signing.
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter(
                    "TicketID", TicketID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 报名高额悬赏公单
     *
     * @param ODSerialNo
     * @param Stamp
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderAccept(String ODSerialNo, String Stamp, String PayPass, String TicketID,
                                        String visitType, String insurance, String maxclaimamount, Callback.CommonCallback<String> callBack) {
        // Adds VisitType, Insurance and MaxClaimAmount to the older overload's fields; TicketID is
        // still included only when non-empty.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAccept);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("VisitType", visitType);
        params.addQueryStringParameter("Stamp", Stamp);
        // The encrypted pay password is what getSign hashes.
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter(
                    "TicketID", TicketID);
        params.addQueryStringParameter("Insurance", insurance);
        params.addQueryStringParameter("MaxClaimAmount", maxclaimamount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 取消订单
     *
     * @param ODSerialNo
     * @param Flag
     * @param PayLevelBal
     * @param RepEnsureBal
     * @param Comment
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderCancel(String
                                                ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass, Callback.CommonCallback<String> callBack) {
        // PayPass is encrypted with Util.getUid(); the other fields pass through as given.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderCancel);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Flag", Flag);
        params.addQueryStringParameter("PayLevelBal", PayLevelBal);
        params.addQueryStringParameter("RepEnsureBal", RepEnsureBal);
        params.addQueryStringParameter("Comment", Comment);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 完成订单
     *
     * @param ODSerialNo
     * @param Flag
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderOver(String ODSerialNo, String Flag, String PayPass,
                                      Callback.CommonCallback<String> callBack) {
        // Flag is passed as given; PayPass is encrypted before signing.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderOver);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Flag", Flag);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 由投诉方发起申请仲裁
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderRequestArbitration(String
                                                            ODSerialNo, Callback.CommonCallback<String> callBack) {
        // Only ODSerialNo beyond the fixed parameters.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderRequestArbitration);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 高额悬赏订单发单方封停公单
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderLock(String
                                              ODSerialNo, String Reason, String Locked, Callback.CommonCallback<String> callBack) {
        // Reason and Locked are passed as given and signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderLock);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        params.addQueryStringParameter("Locked", Locked);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 订单异常处理
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderAbnormal(String
                                                  ODSerialNo, String Reason, String Flag, Callback.CommonCallback<String> callBack) {
        // Reason and Flag are passed as given and signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAbnormal);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        params.addQueryStringParameter("Flag", Flag);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 中标人申请放弃、拒绝开始点击的按钮
     * 更新已经拒绝的人
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderDelSelf(String
                                                 ODSerialNo, String Reason, Callback.CommonCallback<String> callBack) {
        // ODSerialNo and Reason are passed as given and signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderDelSelf);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 获取微信客服信息
     *
     * @param callBack
     */
    public static void Wxcustomer(
            Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters are signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_WXCustomer);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 会员保持在线状态
     *
     * @param callBack
     */
    public static void UserOnline(Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters are signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserOnline);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取某会员的合作商家数量
     *
     * @param callBack
     */
    public static void PartnerCount(Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters are signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerCount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 未读系统消息数量
     *
     * @param callBack
     */
    public static void MailUnRead(Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters are signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailUnRead);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 未读平台活动数量
     *
     * @param callBack
     */
    public static void ActivityUnRead(Callback.CommonCallback<String> callBack) {
        // Only Action and the fixed parameters are signed.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_ActivityUnRead);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 会员钱包流水明细查询；
     * <p/>
     * 会员"资金流水"功能；
     * Action = MoneyChangeList，参数如下：
     *
     * @param sDate
     * @param eDate
     * @param ChangeType
     * @param RelaSerialNo
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void MoneyChangeList(String sDate, String eDate, int ChangeType, String RelaSerialNo,
                                       int PageIndex, int PageSize, Callback.CommonCallback<String> callBack) {
        // Dates and RelaSerialNo pass as given; the ints go out as decimal text.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MoneyChangeList);
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("ChangeType", ChangeType + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 查询提现数据列表框架接口
     *
     * @param sDate
     * @param eDate
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void UserWithdrawList(String
                                                sDate, String eDate, int Status, String RelaSerialNo, int PageIndex,
                                        int PageSize, final Callback.CommonCallback<String> callBack) {
        // Builds the common fields by hand: UserID first, then the filters, then TimeStamp, Ver,
        // AppOS and AppID. AppVer and ODM are not sent, and no retry or cache settings are
        // applied.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserWithdrawList);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("Status", Status + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");

        // The no-argument getSecondsFromDate() supplies TimeStamp here.
        params.addQueryStringParameter("TimeStamp", TimeUtil.getSecondsFromDate() + "");
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        // getSign still wraps the values with SignKey and the user token.
        String sign = getSign(params);
        params.addQueryStringParameter("Sign", sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 查询用户冻结金额明细
     *
     * @param sDate
     * @param eDate
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void UserMoneyFreezeList(String sDate, String eDate, int Status, String RelaSerialNo, int FreezeType,
                                           int PageIndex, int PageSize, final Callback.CommonCallback<String> callBack) {
        // Same hand-built fields as UserWithdrawList, plus FreezeType after Status.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserMoneyFreezeList);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("Status", Status + "");
        params.addQueryStringParameter("FreezeType", FreezeType + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");

        params.addQueryStringParameter("TimeStamp", TimeUtil.getSecondsFromDate() + "");
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        String sign = getSign(params);
        params.addQueryStringParameter("Sign", sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 系统消息列表
     *
     * @param PageIndex
     * @param PageSize
     * @param Sort
     * @param callBack
     */
    public static void MailList(int
                                        PageIndex, int PageSize, String Sort, Callback.CommonCallback<String> callBack) {
        // Sort is passed as given; paging ints go as decimal text.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailList);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");
        params.addQueryStringParameter("Sort", Sort);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 获取系统消息的详细内容
     *
     * @param callBack
     */
    public static void MailHaveRead(String ReadMailID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailHaveRead);
        // ReadMailID is the only caller value.
        params.addQueryStringParameter("ReadMailID", ReadMailID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 会员申请提现；
     *
     * @param Bal
     * @param PayPass
     * @param callBack
     */

    public static void UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserWithdrawApply);

        // Bal is trimmed and must be non-null; PayPass is encrypted before signing.
        params.addQueryStringParameter("Bal", Bal.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /***
     * 微信用户提现接口
     */
    public static void WX_UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Action is the literal WX_UserWithdrawApply rather than a Constants field.
        params.addQueryStringParameter("Action", "WX_UserWithdrawApply");

        params.addQueryStringParameter("Bal", Bal.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 修改登录密码
     *
     * @param ChangeType 0=凭老密码修改，VerifyStr 为旧密码，加密后提交；其他类型 VerifyStr 原样提交
     * @param VerifyStr
     * @param NewPassword
     * @param callBack
     */
    public static void UserChangePassword(String ChangeType, String VerifyStr, String NewPassword, String UserID,
                                          String loginID, String uid, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangePassword);
        // UserID goes out as UserID2, beside the UserID fixed parameter that addFixedParams
        // appends.
        params.addQueryStringParameter("UserID2", UserID);
        params.addQueryStringParameter("ChangeType", ChangeType);
        // ChangeType "0" encrypts VerifyStr with loginID; any other ChangeType sends VerifyStr as
        // given. A null ChangeType throws at equals.
        params.addQueryStringParameter("VerifyStr", ChangeType.equals("0") ? encryptionPs(VerifyStr, loginID) : VerifyStr);
        // The new password is encrypted twice with different salts, loginID for NewPassword and
        // uid for VPassword, so the two fields differ for the same input.
        params.addQueryStringParameter("NewPassword", encryptionPs(NewPassword, loginID));
        params.addQueryStringParameter("VPassword", encryptionPs(NewPassword, uid)); //验证第二次密码

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }


    /**
     * 会员提现修改支付密码
     *
     * @param ChangeType    0=老密码修改支付密码
     * @param VerifyStr     当老密码修改的时候需要转密码
     * @param NewPassword
     * @param callBack
     */
    public static void UserChangePayPassword(String ChangeType, String VerifyStr, String
            NewPassword, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangePayPassword);
        params.addQueryStringParameter("ChangeType", ChangeType);
        // VerifyStr is trimmed in both branches and encrypted with Util.getUid() only when
        // ChangeType is "0", so it must be non-null.
        params.addQueryStringParameter("VerifyStr", ChangeType.equals("0") ? encryptionPs(VerifyStr.trim(), Util.getUid()) : VerifyStr.trim());
        // NewPayPassword is salted with Util.getUid() and VPassword with Util.getLoginID(), so the
        // two differ for the same input.
        params.addQueryStringParameter("NewPayPassword", encryptionPs(NewPassword, Util.getUid()));
        params.addQueryStringParameter("VPassword", encryptionPs(NewPassword, Util.getLoginID())); //验证第二次密码
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 修改登录密码的安全问题
     *
     * @param OldQuestion
     * @param OldAnswer
     * @param NewQuestion
     * @param NewAnswer
     * @param callBack
     */
    public static void UserChangeSecQuestion(String OldQuestion, String OldAnswer, String NewQuestion, String NewAnswer, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangeSecQuestion);
        // All four question and answer fields pass as given and are signed in this order.
        params.addQueryStringParameter("OldQuestion", OldQuestion);
        params.addQueryStringParameter("OldAnswer", OldAnswer);
        params.addQueryStringParameter("NewQuestion", NewQuestion);
        params.addQueryStringParameter("NewAnswer", NewAnswer);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    public static void userChangeBindMobile(String OldBindMobile, String BindMobile,
                                            String Answer, String RechargeNo, String PayPass, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangeBindMobile);
        params.addQueryStringParameter("OldBindMobile", OldBindMobile);
        params.addQueryStringParameter("BindMobile", BindMobile);
        params.addQueryStringParameter("Answer", Answer);
        params.addQueryStringParameter("RechargeNo", RechargeNo);
        // PayPass is trimmed, then encrypted with Util.getUid(), so a null PayPass throws.
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass.trim(), Util.getUid()));
        params.addQueryStringParameter("VerifyStr", VerifyStr);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void UserVerifySpecial(String VerifyType, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserVerifySpecial);
        // VerifyType and VerifyStr pass as given and are signed.
        params.addQueryStringParameter("VerifyType", VerifyType);
        params.addQueryStringParameter("VerifyStr", VerifyStr);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void UserTipForChangePass(String LoginID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserTipForChangePass);
        // LoginID is the only caller value.
        params.addQueryStringParameter("LoginID", LoginID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void UserBindMobile(String BindType, String BindMobile, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserBindMobile);
        // BindType, BindMobile and VerifyStr pass as given and are signed.
        params.addQueryStringParameter("BindType", BindType);
        params.addQueryStringParameter("BindMobile", BindMobile);
        params.addQueryStringParameter("VerifyStr", VerifyStr);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    public static void FeedBackAdd(String Feedback, String url, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Posts a form body instead of a query. getMapSign hashes the values in the map's
        // iteration order, which for a HashMap is not the order of the put calls.
        Map<String, String> map = new HashMap<>();
        map.put("Action", Constants.Action_FeedBackAdd);
        map.put("Source", Constants.OS);
        // Feedback is trimmed and must be non-null.
        map.put("Feedback", Feedback.trim());
        map.put("UserID", "" + Util.getUserId());
        // The common fields are put by hand; AppVer and ODM are not included.
        map.put("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        map.put("Ver", "1.0");
        map.put("AppOS", Constants.OS);
        map.put("AppID", Constants.AppID);
        // Sign is computed before it is put, so it never hashes itself.
        map.put("Sign", getMapSign(map));
        try {
            // UrlEncodedParamsBody turns the map, Sign included, into a form-urlencoded body by
            // iterating the same map. An IOException is printed and the request is still posted
            // without that body.
            params.setRequestBody(new UrlEncodedParamsBody(map, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        x.http().post(params, callBack);
    }


    public static void FeedBackList(int PageIndex, int PageSize, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Paging ints go out as decimal text.
        params.addQueryStringParameter("Action", Constants.Action_FeedBackList);
        params.addQueryStringParameter("PageIndex", "" + PageIndex);
        params.addQueryStringParameter("PageSize", "" + PageSize);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GameZoneServerList(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GameZoneServerList);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.e(Http.class.getSimpleName() + params.getUri());
        // setCacheMaxAge comes after addFixedParams, so 1000 * 60 * 30 = 1,800,000 ms (30 minutes)
        // replaces the 0 that it set.
        params.setCacheMaxAge(1000 * 60 * 30);
        x.http().get(params, callBack);
    }

    public static void GameZoneServerLists(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GameZoneServerList);
        // IsNew "1" is the only difference from GameZoneServerList, and it is signed too.
        params.addQueryStringParameter("IsNew", "1");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.e(Http.class.getSimpleName() + params.getUri());
        params.setCacheMaxAge(1000 * 60 * 30);
        x.http().get(params, callBack);
    }

    public static void GameTierlist(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GameTierlist);
        // AppVer is added here from GAMETIER_VERSION and again by addFixedParams with the app
        // version, so two AppVer values go out and getSign hashes both.
        params.addQueryStringParameter("AppVer", Constants.GAMETIER_VERSION);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void RecommendPrice(String Title, String ZoneServerID, String PriceType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_RecommendPrice);
        // Title, ZoneServerID and PriceType pass as given and are signed.
        params.addQueryStringParameter("Title", Title);
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);
        params.addQueryStringParameter("PriceType", PriceType);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void LevelOrderAdd(String ZoneServerID, String Title, String Price,
                                     String TimeLimit, String Ensure1, String Ensure2,
                                     String GameMobile, String PayPass, String Mobile,
                                     String QQ,
                                     String LimitAccept, String BasePrice, String Label1,
                                     String Memo, String Groups, String Actors,
                                     String SameCity, int RePublish, String Members, String TicketID, String ReCode, String OverPrice, String LevelType2,
                                     int AutoAppoint, String Master, String Insurance, String MaxClaimAmount,String guiidId,String hostId,
                                     String feeRate,String guildUserId,String chatRoomId,Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // GameMobile, Mobile and QQ are trimmed, and PayPass is trimmed then encrypted, so those
        // four must be non-null.
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAdd);
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);
        params.addQueryStringParameter("Title", Title);
        params.addQueryStringParameter("Price", Price);
        params.addQueryStringParameter("TimeLimit", TimeLimit);
        params.addQueryStringParameter("Ensure1", Ensure1);
        params.addQueryStringParameter("Ensure2", Ensure2);
        params.addQueryStringParameter("GameMobile", GameMobile.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass.trim(), Util.getUid()));
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("QQ", QQ.trim());
        params.addQueryStringParameter("LimitAccept", LimitAccept);
        params.addQueryStringParameter("BasePrice", BasePrice);
        params.addQueryStringParameter("Label1", Label1);
        params.addQueryStringParameter("Memo", Memo);
        params.addQueryStringParameter("Groups", Groups);
        params.addQueryStringParameter("RePublish", "" + RePublish);
        // Members is concatenated with "", so a null becomes the text "null".
        params.addQueryStringParameter("Members", "" + Members);
        try {
            // Actors is sent as Base64 of its UTF-8 bytes: java.util.Base64 on API 26 and above,
            // android.util.Base64 with DEFAULT below. For example "ab" encodes to "YWI=". A null
            // Actors throws NullPointerException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.Encoder encoder = Base64.getEncoder();
                params.addQueryStringParameter("Actors", encoder.encodeToString(Actors.getBytes("UTF-8")));
            } else {
                params.addQueryStringParameter("Actors", android.util.Base64.encodeToString(Actors.getBytes("UTF-8"), android.util.Base64.DEFAULT));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params.addQueryStringParameter("Actors", Actors);
        }

        // SameCity, TicketID and ReCode are added only when non-empty.
        if (!TextUtils.isEmpty(SameCity))
            params.addQueryStringParameter("SameCity", SameCity);
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter("TicketID", TicketID);

        if (!TextUtils.isEmpty(ReCode))
            params.addQueryStringParameter("ReCode", ReCode);
        params.addQueryStringParameter("OverPrice", OverPrice);
        params.addQueryStringParameter("LevelType2", LevelType2);
        params.addQueryStringParameter("AutoAppoint", "" + AutoAppoint);
        params.addQueryStringParameter("Master", Master);
        params.addQueryStringParameter("Insurance", Insurance);
        params.addQueryStringParameter("MaxClaimAmount", MaxClaimAmount);
        // The five guild and room fields are optional, each added only when non-empty; "" + value
        // leaves a string unchanged.
        if(!TextUtils.isEmpty(guiidId)){
            params.addQueryStringParameter("GuildId", "" + guiidId);
        }
        if(!TextUtils.isEmpty(hostId)){
            params.addQueryStringParameter("HostId", "" + hostId);
        }
        if(!TextUtils.isEmpty(feeRate)){
            params.addQueryStringParameter("FeeRate", "" + feeRate);
        }
        if(!TextUtils.isEmpty(guildUserId)){
            params.addQueryStringParameter("guildUserId", "" + guildUserId);
        }
        if(!TextUtils.isEmpty(chatRoomId)){
            params.addQueryStringParameter("chatRoomId", "" + chatRoomId);
        }
        // The fixed parameters and Sign come after every order field, so all of them are signed.
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }



    public static void GetBrowseBySerialNos(String gson, int pageindex, int pagesize, Callback.CommonCallback<String> callBack) {
        // JSON-body POST to the share/GetBrowseBySerialNos path.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetBrowseBySerialNos");
        JSONObject jsonObject = new JSONObject();
        try {
            String TimeStamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            jsonObject.put("TimeStamp", TimeStamp);
            // Sign = MD5(TimeStamp + SignKey) only; paging and list values are not hashed.
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));
            jsonObject.put("PageIndex", pageindex);
            jsonObject.put("PageSize", pagesize);
            // list is a string, "[" + gson + "]", not a nested array, so its quotes are escaped
            // inside the body text.
            jsonObject.put("list", "[" + gson + "]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);
        // org.json writes "/" as "\/"; this replace restores plain slashes in the body sent, while
        // the log line prints the escaped form.
        String json = jsonObject.toString().replace("\\/", "/");
        params.setBodyContent(json);
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + jsonObject.toString());
        x.http().post(params, callBack);
    }


    public static void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price,
                                                        String TimeLimit, String Ensure1, String Ensure2,
                                                        String GameMobile, String PayPass, String Mobile,
                                                        String QQ, String LimitAccept, String BasePrice,
                                                        String Label1, String Memo, String Groups, String Actors,
                                                        String SameCity, int RePublish, String Members, String TicketID, String ODSerialNo, String ReCode, String OverPrice, String LevelType2,
                                                        int AutoAppoint, String Master, String Insurance, String MaxClaimAmount, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // Same fields as LevelOrderAdd minus the optional guild fields, with ODSerialNo added,
        // under this Action.
        params.addQueryStringParameter("Action", Constants.LevelOrderModify_With_ZoneServer);
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);
        params.addQueryStringParameter("Title", Title);
        params.addQueryStringParameter("Price", Price);
        params.addQueryStringParameter("TimeLimit", TimeLimit);
        params.addQueryStringParameter("Ensure1", Ensure1);
        params.addQueryStringParameter("Ensure2", Ensure2);
        // GameMobile, Mobile and QQ are trimmed and PayPass trimmed then encrypted, so they must
        // be non-null.
        params.addQueryStringParameter("GameMobile", GameMobile.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass.trim(), Util.getUid()));
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("QQ", QQ.trim());
        params.addQueryStringParameter("LimitAccept", LimitAccept);
        params.addQueryStringParameter("BasePrice", BasePrice);
        params.addQueryStringParameter("Label1", Label1);
        params.addQueryStringParameter("Memo", Memo);
        params.addQueryStringParameter("Groups", Groups);
        params.addQueryStringParameter("RePublish", "" + RePublish);
        params.addQueryStringParameter("Members", "" + Members);
        try {
            // Actors uses the same Base64 encoding as LevelOrderAdd.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.Encoder encoder = Base64.getEncoder();
                params.addQueryStringParameter("Actors", encoder.encodeToString(Actors.getBytes("UTF-8")));
            } else {
                params.addQueryStringParameter("Actors", android.util.Base64.encodeToString(Actors.getBytes("UTF-8"), android.util.Base64.DEFAULT));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params.addQueryStringParameter("Actors", Actors);
        }
        // SameCity, TicketID and ReCode are added only when non-empty.
        if (!TextUtils.isEmpty(SameCity))
            params.addQueryStringParameter("SameCity", SameCity);
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter("TicketID", TicketID);
        if (!TextUtils.isEmpty(ReCode))
            params.addQueryStringParameter("ReCode", ReCode);
        // ODSerialNo comes after the optional fields, which fixes its place in the signed string.
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("OverPrice", OverPrice);
        params.addQueryStringParameter("LevelType2", LevelType2);
        params.addQueryStringParameter("AutoAppoint", "" + AutoAppoint);
        params.addQueryStringParameter("Master", Master);
        params.addQueryStringParameter("Insurance", Insurance);
        params.addQueryStringParameter("MaxClaimAmount", MaxClaimAmount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    private static String encodeHeadInfo(String headInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        int length = headInfo.length();
        for (int i = 0; i < length; i++) {
            char c = headInfo.charAt(i);
            if (c > 31 && c < 127) {
                stringBuffer.append(c);
            } else {
                // %04x pads to four hex digits, so one char always yields six output chars.
                stringBuffer.append(String.format("\\u%04x", (int) c));
            }
        }

        return stringBuffer.toString();
    }

    public static void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit,
                                        String Ensure1, String Ensure2, String GameMobile, String PayPass,
                                        String Mobile, String QQ, String LimitAccept, String BasePrice,
                                        String Label1, String Memo, String Groups, String Actors,
                                        String SameCity, String Members, String TicketID, String ReCode, String OverPrice,
                                        int AutoAppoint, String Master, String Insurance, String MaxClaimAmount, String LevelType2,
                                        Callback.CommonCallback<String> callBack) {
        // Every string field here is trimmed, so each must be non-null; SameCity is trimmed only
        // when non-empty.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderModify);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo.trim());
        params.addQueryStringParameter("Title", Title.trim());
        params.addQueryStringParameter("Price", Price.trim());
        params.addQueryStringParameter("TimeLimit", TimeLimit.trim());
        params.addQueryStringParameter("Ensure1", Ensure1.trim());
        params.addQueryStringParameter("Ensure2", Ensure2.trim());
        params.addQueryStringParameter("GameMobile", GameMobile.trim());
        // PayPass is trimmed, then encrypted with Util.getUid().
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass.trim(), Util.getUid()));
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("QQ", QQ.trim());
        params.addQueryStringParameter("LimitAccept", LimitAccept.trim());
        params.addQueryStringParameter("BasePrice", BasePrice.trim());
        params.addQueryStringParameter("Label1", Label1.trim());
        params.addQueryStringParameter("Memo", Memo.trim());
        params.addQueryStringParameter("Groups", Groups.trim());
        try {
            // Actors uses the same Base64 encoding as LevelOrderAdd.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.Encoder encoder = Base64.getEncoder();
                params.addQueryStringParameter("Actors", encoder.encodeToString(Actors.getBytes("UTF-8")));
            } else {
                params.addQueryStringParameter("Actors", android.util.Base64.encodeToString(Actors.getBytes("UTF-8"), android.util.Base64.DEFAULT));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            params.addQueryStringParameter("Actors", Actors);
        }
        if (!TextUtils.isEmpty(SameCity))
            params.addQueryStringParameter("SameCity", SameCity.trim());
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter("TicketID", TicketID);
        if (!TextUtils.isEmpty(ReCode))
            params.addQueryStringParameter("ReCode", ReCode);
        // Members is added as given, without the "" + conversion used in LevelOrderAdd.
        params.addQueryStringParameter("Members", Members);
        params.addQueryStringParameter("OverPrice", OverPrice);
        params.addQueryStringParameter("LevelType2", LevelType2);
        params.addQueryStringParameter("AutoAppoint", "" + AutoAppoint);
        params.addQueryStringParameter("Master", Master);
        params.addQueryStringParameter("Insurance", Insurance);
        params.addQueryStringParameter("MaxClaimAmount", MaxClaimAmount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * Derives the password form the server receives: MD5 of the password, the id appended, the
     * result URL-encoded as GB2312, passed through EscapeUtils.unescape, then hashed with md5ISO.
     */
    protected static String encryptionPs(String ps, String id) {

        // The hex MD5 is ASCII, so URL encoding only changes characters that come from id.
        String md5Ps = Md5EncryptionHelper.getMD5(ps);
        try {
            String en_psg = URLEncoder.encode(md5Ps + id, "GB2312");
            String unescape4 = EscapeUtils.unescape(en_psg);
            return Md5EncryptionHelper.md5ISO(unescape4);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Md5EncryptionHelper.getMD5(md5Ps + id);
    }

    /**
     * Signature for Action-style requests: concatenates every query value in the order
     * getQueryStringParams returns them, with null treated as empty, and returns MD5(SignKey +
     * values + token). Key names take no part, so changing the order of adds changes Sign.
     */
    public static String getSign(RequestParams params) {
        StringBuilder ValueStr = new StringBuilder();
        // Duplicate keys, such as the two ODM or two AppVer values some methods send, each
        // contribute their value.
        List<KeyValue> keyValues = params.getQueryStringParams();
        for (int i = 0; i < keyValues.size(); i++) {
            String key = keyValues.get(i).getValueStr();
            if (key == null) {
                key = "";
            } else {
                key.trim();
            }
            ValueStr.append(key);
        }


        // With values "A" and "7", SignKey K and token T, the hash input is "KA7T".
        return Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
    }
    /**
     * Signature for path-style requests: trimmed values concatenated, then SignKey, with no token.
     * A null value throws NullPointerException at trim().
     */
    public static String getSigns(RequestParams params) {
        StringBuilder ValueStr = new StringBuilder();
        List<KeyValue> keyValues = params.getQueryStringParams();
        // Values "5" and " 9 " give "59" followed by SignKey.
        for (int i = 0; i < keyValues.size(); i++) ValueStr.append(keyValues.get(i).getValueStr().trim());
        return Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey);
    }


    //获取最近陪玩列表
    public static void GetRecnetPracticeList(int PageIndex, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.RecnetPracticeList);
        params.addQueryStringParameter("PageIndex", "" + PageIndex);
        // PageSize is fixed at "20" and signed.
        params.addQueryStringParameter("PageSize", "20");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //查看陪玩成员 （分页）
    public static void GetMyMemberList(int PageIndex, String GroupID, String MemberUserID, String NickName, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        // GroupID, MemberUserID and NickName pass as given; PageSize is fixed at "20".
        params.addQueryStringParameter("Action", Constants.MyMemberList);
        params.addQueryStringParameter("GroupID", GroupID);
        params.addQueryStringParameter("PageIndex", "" + PageIndex);
        params.addQueryStringParameter("PageSize", "20");
        params.addQueryStringParameter("MemberUserID", MemberUserID);
        params.addQueryStringParameter("NickName", NickName);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //添加陪玩成员
    public static void AddMember(String MemberUID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.AddMember);
        // MemberUID is the only caller value.
        params.addQueryStringParameter("MemberUID", MemberUID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //确认购买陪玩接单权益
    public static void LevelOrderRightInfo(String ODSerialNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.LevelOrderRightInfo);
        // ODSerialNo is the only caller value.
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //签名计算
    public static String getJsonSigns(String... pamaras) {
        StringBuilder ValueStr = new StringBuilder();
        //遍历参数，并计算签名
        for (String pamara : pamaras) {
            ValueStr.append(pamara.trim());
        }
        return Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey);
    }

    //签名计算
    public static String getJsonSigns(JSONObject jsonObject) {
        StringBuilder ValueStr = new StringBuilder();
        //遍历参数，并计算签名
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            try {
                String key = String.valueOf(keys.next());
                String value = jsonObject.getString(key);
                ValueStr.append(value.trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey);
    }

    /**
     * Same outer layout as getSign (SignKey, values, token) but over map values in keySet order; a
     * null value throws at trim().
     */
    public static String getMapSign(Map<String, String> map) {
        StringBuilder ValueStr = new StringBuilder();
        //遍历参数，并计算签名
        for (String key : map.keySet()) {
            String value = map.get(key);
            ValueStr.append(value.trim());
        }
        return Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
    }

    //签名计算
    public static String getBodySign(RequestParams params) {
        StringBuilder ValueStr = new StringBuilder();
        //遍历参数，并计算签名
        List<KeyValue> keyValues = params.getBodyParams();
        for (int i = 0; i < keyValues.size(); i++) {
            ValueStr.append(keyValues.get(i).getValueStr().trim());
        }
        return Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
    }

    //获取陪玩浏览记录
    public static void GetBrowse(int PageIndex, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetBrowse");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("PageIndex", "" + PageIndex);
        params.addQueryStringParameter("PageSize", "20");
        // Token is sent as a query value, so getSigns hashes it too.
        params.addQueryStringParameter("Token", Util.getUserToken());
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //全部清空浏览记录
    public static void WholeDelBrowse(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/WholeDelBrowse");
        // Only UserID, TimeStamp and Sign are sent.
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //删除浏览记录
    public static void DelBrowse(String IDs, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/DelBrowse");
        // IDs goes out as one string as given.
        params.addQueryStringParameter("IDs", IDs);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //添加浏览记录
    public static void AddBrowse(String SerialNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/AddBrowse");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // SerialNo is signed after UserID.
        params.addQueryStringParameter("SerialNo", SerialNo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //赛事-创建房间
    public static void CreateRoom(String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit, String HomeSegment, Callback.CommonCallback<String> callBack) {
        // Path-style POST with the room fields in the query string rather than a body.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/CreateRoom");
        params.addQueryStringParameter("Title", Title);//房间名称
        params.addQueryStringParameter("RoomStatus", RoomStatus);
        params.addQueryStringParameter("SerialNo", SerialNo);
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);//赛事分区号
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//擅长位置
        params.addQueryStringParameter("HomeSegment", HomeSegment);//当前徽章
        params.addQueryStringParameter("Segment", Segment);//目标
        params.addQueryStringParameter("TeamMode", TeamMode);//团队模式
        params.addQueryStringParameter("LevelLimit", LevelLimit);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //赛事-创建房间
    public static void CreateRoom(String GameID, String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit, String HomeSegment, Callback.CommonCallback<String> callBack) {
        // The matchTwo variant adds GameID first and is sent as GET.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "matchTwo/CreateRoom");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("Title", Title);//房间名称
        params.addQueryStringParameter("RoomStatus", RoomStatus);
        params.addQueryStringParameter("SerialNo", SerialNo);
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);//赛事分区号
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//擅长位置
        params.addQueryStringParameter("HomeSegment", HomeSegment);//当前徽章
        params.addQueryStringParameter("Segment", Segment);//目标
        params.addQueryStringParameter("TeamMode", TeamMode);//团队模式
        params.addQueryStringParameter("LevelLimit", LevelLimit);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //更新房间信息
    public static void UptRoom(String RoomNo, String Title, String Segment, String TeamMode, String LevelLimit, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/UptRoom");
        // RoomNo, Title and the room settings pass as given and are signed.
        params.addQueryStringParameter("RoomNo", RoomNo);
        params.addQueryStringParameter("Title", Title);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("Segment", Segment);
        params.addQueryStringParameter("TeamMode", TeamMode);
        params.addQueryStringParameter("LevelLimit", LevelLimit);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //赛事-进房间
    public static void GoRoom(String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GoRoom");

        // JSON-body variant: getJsonSigns covers every field put before Sign.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RoomNo", RoomNo);//房间编码
            jsonObject.put("SerialNo", SerialNo);//靓号
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("GoodAtPosition", GoodAtPosition);//擅长位置
            jsonObject.put("HomeSegment", HomeSegment);//当前段位
            jsonObject.put("Segment", Segment);//理想段位
            // Version is HTTP_URL_VERSION and is part of the signed fields.
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);//设置请求体内容是否为json
        params.setBodyContent(jsonObject.toString());//设置请求体内容,json(jsonOject）
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //赛事-进房间
    public static void GoRoom(String TeamModeFilter, String GameID, String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
        // matchTwo variant: query parameters with Version and TimeStamp added by hand instead of
        // through addFixedParam, then getSigns.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "matchTwo/GoRoom");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("RoomNo", RoomNo);//房间编码
        params.addQueryStringParameter("SerialNo", SerialNo);//靓号
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//擅长位置
        params.addQueryStringParameter("HomeSegment", HomeSegment);//当前段位
        params.addQueryStringParameter("Segment", Segment);//理想段位
        params.addQueryStringParameter("TeamModeFilter", TeamModeFilter);
        params.addQueryStringParameter("Version", Constants.HTTP_URL_VERSION);
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Sign covers every field added above, TimeStamp last.
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //赛事-退出房间
    public static void OutRoom(String RoomNo, int UserID, Callback.CommonCallback<String> callBack) {
        // UserID comes from the argument, not from Util.getUserId().
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/OutRoom");
        params.addQueryStringParameter("RoomNo", RoomNo);//房间编码
        params.addQueryStringParameter("UserID", "" + UserID);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //获取房间列表
    @Deprecated
    public static void GetRoomPageList(int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String SegmentFilter, String TeamModeFilter, String LevelLimitFilter, String isGo, Callback.CommonCallback<String> callBack) {
        // pageSize is fixed at "20"; oderField and isAsc are empty strings that add nothing to the
        // signed text.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetRoomPageList");
        params.addQueryStringParameter("pageIndex", pageIndex + "");
        params.addQueryStringParameter("pageSize", "20");
        params.addQueryStringParameter("RoomStatus", RoomStatus);//房间状态
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);//赛事分区号
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//位置
        params.addQueryStringParameter("SegmentFilter", SegmentFilter);//段位
        params.addQueryStringParameter("TeamModeFilter", TeamModeFilter);//团队模式
        params.addQueryStringParameter("LevelLimitFilter", LevelLimitFilter);//经验限制
        params.addQueryStringParameter("oderField", "");//字段
        params.addQueryStringParameter("isAsc", "");
        params.addQueryStringParameter("isGo", isGo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void GetRoomPageList(int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String HomeSegment, String Segment, String TeamModeFilter, String LevelLimitFilter, String isGo, String ZoneType, Callback.CommonCallback<String> callBack) {
        // Posts to GetRoomPageList3 with a JSON body; pageIndex goes as text.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetRoomPageList3");


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex + "");
            jsonObject.put("pageSize", "20");
            jsonObject.put("RoomStatus", RoomStatus);//房间状态
            jsonObject.put("ZoneServerID", ZoneServerID);//赛事分区号
            jsonObject.put("GoodAtPosition", GoodAtPosition);//位置
            jsonObject.put("HomeSegment", HomeSegment);//当前段位
            jsonObject.put("Segment", Segment);//期望
            jsonObject.put("TeamModeFilter", TeamModeFilter);//团队模式
            jsonObject.put("LevelLimitFilter", LevelLimitFilter);//经验限制
            jsonObject.put("oderField", "");//字段
            jsonObject.put("isAsc", "");
            jsonObject.put("isGo", isGo);
            jsonObject.put("ZoneType", ZoneType);
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);//设置请求体内容是否为json
        params.setBodyContent(jsonObject.toString());//设置请求体内容,json(jsonOject）
        // Logs the body parameter list rather than the URI.
        LogUtil.d(Http.class.getSimpleName() + params.getBodyParams());
        x.http().post(params, callBack);
    }

    //获取房间列表
    public static void GetRoomPageList(String GameID, int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String HomeSegment, String Segment, String TeamModeFilter, String LevelLimitFilter, String isGo, Callback.CommonCallback<String> callBack) {
        // matchTwo variant sent as GET with the same filters plus GameID.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "matchTwo/GetRoomPageList");
        params.addQueryStringParameter("pageIndex", pageIndex + "");
        params.addQueryStringParameter("pageSize", "20");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("RoomStatus", RoomStatus);//房间状态
        params.addQueryStringParameter("ZoneServerID", ZoneServerID);//赛事分区号
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//位置
        params.addQueryStringParameter("HomeSegment", HomeSegment);//当前段位
        params.addQueryStringParameter("Segment", Segment);//期望
        params.addQueryStringParameter("TeamModeFilter", TeamModeFilter);//团队模式
        params.addQueryStringParameter("LevelLimitFilter", LevelLimitFilter);//经验限制
        params.addQueryStringParameter("oderField", "");//字段
        params.addQueryStringParameter("isAsc", "");
        params.addQueryStringParameter("isGo", isGo);
        params.addQueryStringParameter("Version", Constants.HTTP_URL_VERSION);
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getBodyParams());
        x.http().get(params, callBack);
    }

    //赛事-房间成员列表
    public static void GetMemberList(String RoomNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetMemberList");
        // RoomNo is the only caller value.
        params.addQueryStringParameter("RoomNo", RoomNo);//房间编码
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //快速加入房间
    public static void QuicklyJoin(String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/QuicklyJoin");

        // JSON-body quick join: Sign covers every field put before it.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("SerialNo", SerialNo);//靓号
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("GoodAtPosition", GoodAtPosition);//擅长位置
            jsonObject.put("HomeSegment", HomeSegment);//当前段位
            jsonObject.put("Segment", Segment);//理想段位
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);//设置请求体内容是否为json
        params.setBodyContent(jsonObject.toString());//设置请求体内容,json(jsonOject）
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //快速加入房间
    public static void QuicklyJoin(String TeamModeFilter, String GameID, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
        // matchTwo variant: query parameters built by hand, TimeStamp last before Sign.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "matchTwo/QuicklyJoin");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("SerialNo", SerialNo);//靓号
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("GoodAtPosition", GoodAtPosition);//擅长位置
        params.addQueryStringParameter("HomeSegment", HomeSegment);//当前段位
        params.addQueryStringParameter("Segment", Segment);//理想段位
        params.addQueryStringParameter("TeamModeFilter", TeamModeFilter);//团队模式
        params.addQueryStringParameter("Version", Constants.HTTP_URL_VERSION);
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }


    /**
     * 没有约租时用户判断是否符合房间
     *
     * @param SerialNo
     * @param GoodAtPosition
     * @param HomeSegment
     * @param Segment
     * @param callBack
     */
    public static void IsMeetTheRoom(String SerialNo, String GoodAtPosition, String HomeSegment, String Segment,
                                     Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/IsMeetTheRoom");
        // Same body fields as QuicklyJoin, sent to IsMeetTheRoom.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SerialNo", SerialNo);
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("GoodAtPosition", GoodAtPosition);
            jsonObject.put("HomeSegment", HomeSegment);
            jsonObject.put("Segment", Segment);
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 除踢判断
     *
     * @param callBack
     */
    public static void isRoomMember(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/isRoomMember");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        // OutTime is set after signing, so it has no effect on Sign.
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 发送约租房间的信息
     *
     * @param RoomNo
     * @param Msg
     * @param Type
     * @param Nickname
     * @param callBack
     */
    public static void SendMsg(String RoomNo, String Msg, String Type, String Nickname,
                               Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/SendMsg");
        // RoomNo, Msg, Type and Nickname pass as given and are signed with UserID.
        params.addQueryStringParameter("RoomNo", RoomNo);
        params.addQueryStringParameter("Msg", Msg);
        params.addQueryStringParameter("Type", Type);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("Nickname", Nickname);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 约租房间拉取聊天记录
     *
     * @param RoomNo
     * @param SendDate
     * @param callBack
     */
    public static void GetMsgList(String RoomNo, long SendDate, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetMsgList");
        params.addQueryStringParameter("RoomNo", RoomNo);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // SendDate, a long, goes out as decimal text.
        params.addQueryStringParameter("SendDate", SendDate + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 约租房间拉取聊天记录
     *
     * @param RoomNo
     * @param SendDate
     * @param callBack
     */
    public static void GetMsgListNew(String RoomNo, long SendDate, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetMsgList");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RoomNo", RoomNo);
            jsonObject.put("UserID", Util.getUserId() + "");
            // SendDate goes in as a JSON number; getJsonSigns reads it back as its text for the
            // hash.
            jsonObject.put("SendDate", SendDate);
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 房间信息
     *
     * @param RoomNo
     * @param callBack
     */
    public static void GetRoomInfo(String RoomNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/GetRoomInfo");
        // RoomNo is the only caller value.
        params.addQueryStringParameter("RoomNo", RoomNo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 排名房间是否还在上
     *
     * @param SerialNo
     * @param callBack
     */
    public static void IsRanking(String SerialNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/IsRanking");
        // SerialNo is the only caller value.
        params.addQueryStringParameter("SerialNo", SerialNo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 获取升级和公告
     *
     * @param IsApp
     * @param GameID
     * @param Level
     * @param callBack
     */
    public static void GetNotice(String IsApp, String GameID, String Level, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetNotice");
        params.addQueryStringParameter("IsApp", IsApp);
        // The key is UserId with a lowercase d here.
        params.addQueryStringParameter("UserId", Util.getUserId() + "");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("Level", Level);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void GetNoticeUnion(String IsApp, String GameID, String Level, String AdvertisingSpace, Callback.CommonCallback<String> callBack) {
        // JSON-body form of GetNotice on the same path, with AdvertisingSpace added and the
        // OutTime timeout.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetNotice");

        //获取公告
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IsApp", IsApp);
            jsonObject.put("AdvertisingSpace", AdvertisingSpace);
            jsonObject.put("UserId", Util.getUserId() + "");
            jsonObject.put("GameID", GameID);
            jsonObject.put("Level", Level);
            jsonObject.put("Version", Constants.HTTP_URL_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(OutTime);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        try {
            // getRequestBody is declared to throw IOException, which is why the log call sits in a
            // try.
            LogUtil.d(Http.class.getSimpleName() + params.getRequestBody());
        } catch (IOException e) {
            e.printStackTrace();
        }
        x.http().post(params, callBack);
    }

    /**
     * 验证活动字符串
     *
     * @param Str
     * @param callBack
     */
    public static void CheckStr(String Str, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "activity/CheckStr1");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only Str and TimeStamp go into the body, and both are signed.
            jsonObject.put("Str", Str);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + jsonObject.toString());
        x.http().post(params, callBack);
    }


    /**
     * 拉取取消原因
     *
     * @param type
     * @param callBack
     */
    public static void LevelOrderCancelReason(String type, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/LevelOrderCancelReason");
        // type is the only caller value.
        params.addQueryStringParameter("type", type);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 获取系统参数
     *
     * @param SPID
     * @param callBack
     */
    public static void GetSysParam(String SPID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.GetSysParam);
        // SPID is the only caller value.
        params.addQueryStringParameter("SPID", SPID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 图片处理
     *
     * @param base64   图片64位字符串
     * @param callBack
     */
    public static void ImgBase64Upload(String base64,
                                       Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/ImgBase64Upload1");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            // Newlines are removed from the Base64 text, such as the line breaks
            // android.util.Base64.DEFAULT inserts; a null base64 throws.
            object1.put("value", base64.replace("\n", ""));
            jsonArray.put(object1);
            // The image is the value field of the single object in the file array.
            jsonObject.put("file", jsonArray);
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            jsonObject.put("TimeStamp", TimeStamp);
            // Sign covers only TimeStamp + SignKey, not the image data.
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        // Restores "/" characters that org.json escapes; Base64 text can contain them.
        String jsonStr = jsonObject.toString().replace("\\/", "/");
        params.setBodyContent(jsonStr);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 图片处理
     *
     * @param base64   图片64位字符串
     * @param callBack
     */
    public static void ImgBase64Uploadnew(String base64,
                                          Callback.CommonCallback<String> callBack) {
        // Same body as ImgBase64Upload plus type "1", sent to share/IdCardIdentity.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/IdCardIdentity");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("value", base64.replace("\n", ""));
            jsonArray.put(object1);
            jsonObject.put("file", jsonArray);
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            jsonObject.put("TimeStamp", TimeStamp);
            jsonObject.put("type", "1");
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        String jsonStr = jsonObject.toString().replace("\\/", "/");
        params.setBodyContent(jsonStr);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 添加身份证信息
     *
     * @param base64   图片64位字符串
     * @param callBack
     */
    public static void addidcard(String base64,
                                 String realName,
                                 String idCard,
                                 String verifyCode,
                                 String userId,
                                 String gameId,
                                 String applySource,
                                 String birthDay,
                                 String address,
                                 String action,
                                 String sex,
                                 Callback.CommonCallback<String> callBack) {
        // Identity details go in the body beside the image; only TimeStamp is signed.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/IdCardAdd");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("value", base64.replace("\n", ""));
            jsonArray.put(object1);
            jsonObject.put("file", jsonArray);
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            jsonObject.put("TimeStamp", TimeStamp);
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("userId", userId);
            jsonObject.put("gameId", gameId);
            jsonObject.put("applySource", applySource);
            jsonObject.put("birthDay", birthDay);
            jsonObject.put("address", address);
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        String jsonStr = jsonObject.toString().replace("\\/", "/");
        params.setBodyContent(jsonStr);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 图片处理
     *
     * @param base64   图片64位字符串
     * @param callBack
     */
    public static void ImgBase64Uploads(String base64,
                                        Callback.CommonCallback<String> callBack) {
        // Same body as ImgBase64Upload on the share/ImgBase64Upload path.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/ImgBase64Upload");
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("value", base64.replace("\n", ""));
            jsonArray.put(object1);
            jsonObject.put("file", jsonArray);
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            jsonObject.put("TimeStamp", TimeStamp);
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        String jsonStr = jsonObject.toString().replace("\\/", "/");
        params.setBodyContent(jsonStr);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 提交验证码答案（九格，选中的为1）
     */
    public static void GeetestSubmitToken(ArrayList<Integer> integers, String SerialNo, String UserID, String ID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GeetestSubmitToken");
        // Logs the selected indices at error level.
        LogUtil.e("integers:" + integers.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Index i from 0 to 8 is "1" when integers contains i, otherwise "0". [0, 4] gives
            // 1,0,0,0,1,0,0,0,0; values outside 0 to 8 are ignored.
            for (int i = 0; i < 9; i++) {
                JSONObject object1 = new JSONObject();
                if (integers.contains(i)) {
                    object1.put("Answer", "1");
                    jsonArray.put(object1);
                } else {
                    object1.put("Answer", "0");
                    jsonArray.put(object1);
                }
            }
            jsonObject.put("file", jsonArray);
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            jsonObject.put("SerialNo", SerialNo);
            jsonObject.put("UserID", UserID);
            jsonObject.put("ID", ID);
            jsonObject.put("TimeStamp", TimeStamp);
            // Sign covers only TimeStamp + SignKey.
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        LogUtil.e("jsonObject:" + jsonObject.toString());
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }


    /**
     * 更换APP
     *
     * @param code
     * @param callBack
     */
    public static void SwitchApp(String code, Callback.CommonCallback<String> callBack) {
        // Fixed external address with only code in the query; no Sign.
        RequestParams params = new RequestParams("https://quickorder.example/api/activity/switchApp1");
        params.addQueryStringParameter("code", code);
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }


    /**
     * 芝麻信用发起认证
     *
     * @param Name
     * @param IDCard
     * @param callBack
     */
    public static void ZhimaCustomerCertificationInitialize(String Name,
                                                            String IDCard,
                                                            Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/ZhimaCustomerCertificationInitialize");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Name", Name);
            jsonObject.put("IDCard", IDCard);
            jsonObject.put("UserId", Util.getUserId() + "");
            // Version here is ZMRZ_VERSION and is signed.
            jsonObject.put("Version", Constants.ZMRZ_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 芝麻认证完成
     *
     * @param No
     * @param SerialNo
     * @param callBack
     */
    public static void ZhimaCustomerCertificationCertify(String No,
                                                         String SerialNo,
                                                         String route,
                                                         Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/ZhimaCustomerCertificationCertify");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("No", No);
            // Type "0" and IsPublish "2" are fixed values signed with the rest.
            jsonObject.put("Type", "0");
            jsonObject.put("SerialNo", SerialNo);
            jsonObject.put("route", route);
            jsonObject.put("IsPublish", "2");
            jsonObject.put("Version", Constants.ZMRZ_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * 获取实名认证结果
     *
     * @param SerialNo
     * @param callBack
     */
    public static void GetIDCardStatus(String SerialNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetIDCardStatus");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", Util.getUserId() + "");
            jsonObject.put("SerialNo", SerialNo);
            // Version is ZMRZ_VERSION and is signed.
            jsonObject.put("Version", Constants.ZMRZ_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + jsonObject.toString());
        x.http().post(params, callBack);
    }


    /**
     * 获取实名认证结果接口
     *
     * @param callBack
     */
    public static void GetIDCardStatus1(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetIDCardStatus1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", Util.getUserId() + "");
            // Version here is the app's version name rather than a constant.
            jsonObject.put("Version", Util.getVersionName(MyApplication.getContext()));
            jsonObject.put("OS", Constants.OS);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + jsonObject.toString());
        x.http().post(params, callBack);
    }


    /**
     * 获取认证结果
     *
     * @param callBack
     */
    public static void CertificationQuery(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/CertificationQuery");
        JSONObject jsonObject = new JSONObject();
        try {
            // Only UserID, Version and TimeStamp are signed.
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("Version", Constants.ZMRZ_VERSION);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //预计出票时间
    public static void EstimatedTime(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/EstimatedTime");
        addFixedParam(params);
        // Sign is added last because getSigns can only read params as they stand at this call. A
        // parameter added after this line would travel unsigned. Every signed method below keeps
        // the same order.
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        // The post is asynchronous: the result or error arrives in callBack, not as a return
        // value, and this method returns at once.
        x.http().post(params, callBack);
    }
    //平台进行警告邀请
    public static void Invitation(String IsPublish,Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/Invitation");
        // IsPublish is forwarded as given; Invitation and InsertInvite send the same fields to
        // different paths.
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("IsPublish", IsPublish);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //触发邀请
    public static void InsertInvite(String IsPublish,Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/InsertInvite");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("IsPublish", IsPublish);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //获取出票信息是否禁止等关键字
    public static void GetListKeywordStatus(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/GetListKeywordStatus");
        // This is the only request here sent without fixed parameters or a Sign.
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //自动出票
    //IsInGoodprice 0 1  0 折扣 1 固定金额  折扣：出票的票面总价单位为单位分
    public static void ChoosePubTicketNew(String GameID,String IsInGoodprice, String Price,String TicketID,
                                             String IsPub, String IsTuoGuan, String ShopID,Callback.CommonCallback<String> callBack){
        // Posts to ChoosePubTicketNew1 and adds IsTuoGuan and ShopID on top of the ChoosePubTicket
        // fields. All values are passed through as given, with no check.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/ChoosePubTicketNew1");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("IsInGoodprice", IsInGoodprice);
        params.addQueryStringParameter("Price", Price);
        params.addQueryStringParameter("TicketID", TicketID);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("IsTuoGuan", IsTuoGuan);
        params.addQueryStringParameter("ShopID", ShopID);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //待处理票数量
    public static void Ticket(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/Ticket");
        // OutTime is set after signing, as with the other short calls.
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //历史出票信息
    public static void HistoryTicket(int pageIndex,int pageSize,Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/HistoryTicket");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        // Both numbers are sent as decimal text with no range check, so 0 or negative values reach
        // the server unchanged.
        params.addQueryStringParameter("pageSize", pageSize + "");
        params.addQueryStringParameter("pageIndex", pageIndex + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }
    //手动出票回传
    public static void ChooseAcceptTicket(String SerialNo,Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/ChooseAcceptTicket");
        // SerialNo is signed after UserID.
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("SerialNo", SerialNo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }
    // 开启/关闭推票
    public static void ChoosePubTicket(String GameID,String IsInGoodprice, String Price,String TicketID,
                                       String IsPub,Callback.CommonCallback<String> callBack) {
        // ChoosePubTicket3 is the variant that takes GameID. The other overload, without it, posts
        // to ChoosePubTicket2.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/ChoosePubTicket3");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("IsInGoodprice", IsInGoodprice);
        params.addQueryStringParameter("Price", Price);
        params.addQueryStringParameter("TicketID", TicketID);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    /**
     * This overload has no GameID and posts to ChoosePubTicket2 instead of ChoosePubTicket3.
     */
    public static void ChoosePubTicket(String IsInGoodprice, String Price,String TicketID,
                                       String IsPub,Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"share/ChoosePubTicket2");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("IsInGoodprice", IsInGoodprice);
        params.addQueryStringParameter("Price", Price);
        params.addQueryStringParameter("TicketID", TicketID);
        params.addQueryStringParameter("IsPub", IsPub);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10 * 1000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //进入页面刷新奖励数据返回数据
    public static void EnterPage(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/EnterPage");
        // Only UserID, TimeStamp and Sign are sent.
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //首页中间图片
    public static void InvoiceImg(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/InvoiceImg");
        // Only TimeStamp and Sign are sent.
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void Sider(Callback.CommonCallback<String> callBack){
        // Only TimeStamp and Sign are sent, to revision/Slider1.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/Slider1");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void Sider1(Callback.CommonCallback<String> callBack){
        // Only TimeStamp and Sign are sent, to revision/GetReleaseOrder.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/GetReleaseOrder");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void MailList(String CreateUserID,int PageIndex,int PageSize,Callback.CommonCallback<String> callBack) {

        // The path is revision/ plus the Action_MailList constant. pageSize is added before
        // pageIndex, which fixes their order in the signed string.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/"+Constants.Action_MailList);
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        params.addQueryStringParameter("CreateUserID",CreateUserID);
        params.addQueryStringParameter("pageSize",PageSize+"");
        params.addQueryStringParameter("pageIndex",PageIndex+"");
        // SheBei "0" and Token are sent only by MailList and OrderMsgList, and in both they are
        // added before the Sign.
        params.addQueryStringParameter("SheBei","0");
        params.addQueryStringParameter("Token",Util.getUserToken());
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        // No connect timeout is set, so this request keeps the RequestParams default rather than
        // OutTime or 10 s. The same holds for ClearUnReadCount, ClearUnReadCountSN, PushMsg and
        // GetAutoSettleHour.
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void UnReadCount(Callback.CommonCallback<String> callBack) {

        // Posts to UnReadCount1 with the OutTime timeout.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/UnReadCount1");
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void ClearUnReadCount(Callback.CommonCallback<String> callBack) {
        // Only UserID, TimeStamp and Sign are sent.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/ClearUnReadCount");
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void ClearUnReadCountSN(String SerialNo,Callback.CommonCallback<String> callBack) {
        // This is the same endpoint as ClearUnReadCount and differs only in the added SerialNo.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/ClearUnReadCount");
        params.addQueryStringParameter("SerialNo",SerialNo);
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void OrderMsgList(Callback.CommonCallback<String> callBack) {
        // Same SheBei and Token pair as MailList, with the OutTime timeout.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/OrderMsgList");
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        params.addQueryStringParameter("SheBei","0");
        params.addQueryStringParameter("Token",Util.getUserToken());
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void PushMsg(String Title,String Content,String Para,Callback.CommonCallback<String> callBack) {
        // Title, Content and Para pass as given and are signed with UserID.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/PushMsg");
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        params.addQueryStringParameter("Title",Title);
        params.addQueryStringParameter("Content",Content);
        params.addQueryStringParameter("Para",Para);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetAutoSettleHour(String GameID,String PType,Callback.CommonCallback<String> callBack) {
        // This call uses a different base, Constants.HTTP_URL, and names its action in an Action
        // parameter. It also uses addFixedParams and getSign instead of addFixedParam and
        // getSigns, so those two helpers must stay paired with each other.
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.GetAutoSettleHour);
        params.addQueryStringParameter("GameID",GameID);
        params.addQueryStringParameter("PType",PType);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 兑换商城中分类
     * @param callBack
     */
    public static void GetMallInfo(Callback.CommonCallback<String> callBack) {

        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GetMallCategory");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Version","1.0");
            // TimeStamp is sent as text and is put before Sign, so it is part of what getJsonSigns
            // sees.
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            // Sign is put after every other field, so getJsonSigns sees the object without it. A
            // field put after this line would not be covered. Each JSON body below keeps this
            // order.
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            // A JSONException is only printed. The request still goes out with whatever fields
            // were put before the failing one, possibly with no Sign at all.
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        // The JSON string becomes the request body. These mall calls therefore carry no query
        // parameters and none of the addFixedParam fields, and their signature covers only the
        // body.
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GetMallCategory"+jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 进入兑换商城主界面
     * @param MallID
     * @param callBack
     */
    public static void GoMall(int MallID,Callback.CommonCallback<String> callBack) {

        // Path is mallTwo/GoCategory; the body carries CategoryID and UserID.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GoCategory");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryID",MallID+"");
            jsonObject.put("UserID",Util.getUserId()+"");
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mall/GoMall"+jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 获取商城中广告
     * @param CategoryID
     * @param callBack
     */
    public static void GetMallAD(int CategoryID,Callback.CommonCallback<String> callBack) {

        // CategoryID goes as text, then UserID, Version, TimeStamp and Sign.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GetMallAD");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryID",CategoryID+"");
            jsonObject.put("UserID",Util.getUserId()+"");
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GetMallAD"+jsonObject.toString());
        x.http().post(params, callBack);
    }
    /**
     * 调起三方商城游戏列表
     * @param MallID 商城ID
     * @param callBack
     */
    public static void GetGameList(int MallID,Callback.CommonCallback<String> callBack) {

        // This is the same endpoint as GoMall, but the body carries MallID where GoMall sends
        // CategoryID, and it has no UserID.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GoCategory");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MallID",MallID+"");
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GoCategory"+jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 查询商品列表
     * @param pageIndex
     * @param pageSize
     * @param CategoryID 一级分类ID
     * @param BrandID 二级分类ID
     * @param ExternalSource 三级分类
     * @param SpuID
     * @param SearchInfo
     * @param OrderType
     * @param IsCollection
     * @param UserID
     * @param callBack
     */
    public static void GetProductPageList(int pageIndex, int pageSize,int CategoryID,String BrandID,
                                          String ExternalSource,String SpuID,String SearchInfo,String OrderType,String IsCollection,int UserID,
                                          Callback.CommonCallback<String> callBack) {

        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GetProductPageList1");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageIndex",pageIndex+"");
            jsonObject.put("PageSize",pageSize+"");
            jsonObject.put("CategoryID",CategoryID+"");
            // Appending "" turns a null BrandID into the text "null", so the key is still sent
            // rather than dropped.
            jsonObject.put("BrandID",BrandID+"");
            // With org.json, putting a null value removes the key. A null ExternalSource, SpuID,
            // SearchInfo, OrderType or IsCollection is therefore left out of the body and out of
            // what getJsonSigns sees.
            jsonObject.put("ExternalSource",ExternalSource);
            jsonObject.put("SpuID",SpuID);
            jsonObject.put("SearchInfo",SearchInfo);
            jsonObject.put("OrderType",OrderType);
            jsonObject.put("IsCollection",IsCollection);
            // UserID goes out as a JSON number here, while every other method sends it as a
            // string.
            jsonObject.put("UserID",UserID);
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GetProductPageList"+jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 商品筛选条件
     * @param callBack
     */
    public static void GetMallProductSpu(int CategoryID,String BrandID,Callback.CommonCallback<String> callBack) {

        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GetMallProductSpu");

        JSONObject jsonObject = new JSONObject();
        try {
            // -1 means no category and is sent as an empty string. Any other value goes as its
            // decimal text, so 12 becomes "12".
            jsonObject.put("CategoryID",CategoryID==-1?"":CategoryID+"");
            jsonObject.put("BrandID",BrandID+"");
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GetMallProductSpu"+jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 获取详情信息
     * @param CategoryID 一级分类ID
     * @param ProductSkuID
     * @param callBack
     */
    public static void GetOrderCodeProductSkuInfo(int CategoryID,int ProductSkuID,Callback.CommonCallback<String> callBack) {

        // Both IDs go as text, followed by UserID and the signed tail.
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"mallTwo/GetOrderCodeProductSkuInfo");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryID",CategoryID+"");
            jsonObject.put("ProductSkuID",ProductSkuID+"");
            jsonObject.put("UserID",Util.getUserId()+"");
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
            jsonObject.put("Sign", getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.setConnectTimeout(10*1000);

        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs+"mallTwo/GetOrderCodeProductSkuInfo"+jsonObject.toString());
        x.http().post(params, callBack);
    }


    /**
     * UrlEncoded请求参数Body
     */
    public static class UrlEncodedParamsBody implements RequestBody {
        /**
         * The encoded form bytes, fixed when the constructor runs.
         */
        private byte[] content;
        /**
         * Defaults to UTF-8 and is echoed in getContentType.
         */
        private String charset = "UTF-8";

        /**
         * A null or empty charset keeps UTF-8, and null params give an empty body of length 0. An
         * unknown charset name makes getBytes throw UnsupportedEncodingException, which is why the
         * constructor declares IOException.
         */
        public UrlEncodedParamsBody(Map<String, String> params, String charset) throws IOException {
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
            final StringBuilder contentSb = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null or empty key, or a null value, are dropped entirely,
                    // while an empty value is still sent as "name=". For example, {a:"1", b:null,
                    // "":"x", c:"2"} gives "a=1&c=2" if the map iterates in that order.
                    if (!TextUtils.isEmpty(name) && value != null) {
                        // The separator goes only between pairs, so there is never a leading or
                        // trailing "&".
                        if (contentSb.length() > 0) {
                            contentSb.append("&");
                        }
                        // Uri.encode percent-escapes reserved characters, so a space becomes %20
                        // and & becomes %26.
                        contentSb.append(Uri.encode(name, this.charset));
                        contentSb.append("=");
                        contentSb.append(Uri.encode(value, this.charset));
                    }
                }
            }
            // The length is counted in bytes of the chosen charset, so a multibyte character adds
            // more than 1 to getContentLength.
            this.content = contentSb.toString().getBytes(this.charset);
        }

        /**
         * The argument is ignored, and the content type is always form-urlencoded with this body's
         * charset.
         */
        @Override
        public void setContentType(String contentType) {
        }

        @Override
        public long getContentLength() {
            // Byte count of the encoded body.
            return content.length;
        }

        @Override
        public String getContentType() {
            // With the default charset this reads
            // "application/x-www-form-urlencoded;charset=UTF-8".
            return "application/x-www-form-urlencoded;charset=" + charset;
        }

        @Override
        public void writeTo(OutputStream sink) throws IOException {
            // Writes the whole body and flushes; the stream is left open for its owner to close.
            sink.write(content);
            sink.flush();
        }
    }


    /**
     * 商品分享记录
     */
    public static void ProductShareRecord(int ProductSkuID, int CategoryID, Callback.CommonCallback<String> callBack) {
        // Numeric IDs are sent as strings through + "". The same pattern of fields, then
        // TimeStamp, then Sign, repeats in every POST below.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/ProductSkuShareRecord");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryID", CategoryID + "");
            jsonObject.put("ProductSkuID", ProductSkuID + "");
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("Version", "1.0");
            // TimeStamp has one-second resolution, taken from the current date string.
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            // Sign has to be the last field put, because getJsonSigns reads the object as it
            // stands at that moment and a field added afterwards would not be covered. TimeStamp
            // must stay before it.
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 10 * 1000 ms is a 10 second connect timeout.
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/ProductSkuShareRecord" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 生成商品分享地址
     */
    public static void GenerateProductShareUrl(int CategoryID, int ProductSkuID, String Title,int ShareType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GenerateProductShareUrl");
        JSONObject jsonObject = new JSONObject();
        try {
            // -1 stands for no value here and is sent as an empty string rather than "-1". The
            // same applies to ProductSkuID on the next line.
            jsonObject.put("CategoryID", CategoryID==-1?"":(CategoryID + ""));
            jsonObject.put("ProductSkuID", ProductSkuID==-1?"":(ProductSkuID + ""));
            // With org.json, putting a null Title removes the key, so it is neither sent nor part
            // of what getJsonSigns sees.
            jsonObject.put("Title", Title);
            jsonObject.put("ShareType", ShareType+"");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GenerateProductShareUrl" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 解析口令
     * */
    public static void ParsingPwd(String SignKey,Callback.CommonCallback<String> callBack) {
        // SignKey is the caller's value sent as a body field and hashed with the rest.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mall/ParsingPwd");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SignKey", SignKey);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mall/ParsingPwd" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    // 订单分页列表
    public static void GetOrderPageList(int PageIndex, int PageSize, String Title, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GetOrderPageList");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageIndex", PageIndex + "");
            jsonObject.put("PageSize", PageSize + "");
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("Title", Title );
            // Device is always the text "0" in these requests.
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        // the body carries the user token, so it is not logged
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GetOrderPageList");
        x.http().post(params, callBack);
    }

    // 获取订单详情
    public static void GetOrderInfo(String OrderCode,  Callback.CommonCallback<String> callBack) {
        // Same UserID, Device, Token, Version and TimeStamp fields as GetOrderPageList, keyed by
        // OrderCode.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GetOrderInfo");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("OrderCode", OrderCode );
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GetOrderInfo");
        x.http().post(params, callBack);
    }

    // 获取订单账户信息
    public static void GetOrderAccountInfo(String OrderCode, Callback.CommonCallback<String> callBack) {
        // This path is under mall/ rather than mallTwo/.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mall/GetOrderAccountInfo");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("OrderCode", OrderCode );
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mall/GetOrderAccountInfo");
        x.http().post(params, callBack);
    }



    // 获取推荐商品
    public static void GetRecommendProduct(int CategoryID, int Type, Callback.CommonCallback<String> callBack) {
        // CategoryID and Type go as text ahead of the shared signed fields.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GetRecommendProduct");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CategoryID", CategoryID + "");
            jsonObject.put("Type", Type + "");
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GetRecommendProduct");
        x.http().post(params, callBack);
    }

    /**
     * 按订单号删除订单
     */
    public static void DelOrderByOrderCode(String orderCode,Callback.CommonCallback<String> callBak){
        // Same signed fields as GetOrderInfo, sent to the delete path.
        RequestParams requestParams = new RequestParams(Constants.HTTP_URLs+"mallTwo/DelOrderByOrderCode");
        JSONObject json =  new JSONObject();
        try{
            json.put("UserID",Util.getUserId() + "");
            json.put("OrderCode",orderCode);
            json.put("Device","0");
            json.put("Token", Util.getUserToken());
            json.put("Version", "1.0");
            json.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            json.put("Sign", Http.getJsonSigns(json));
        }catch(JSONException e){
            e.printStackTrace();
        }
        requestParams.setConnectTimeout(10 * 1000);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/DelOrderByOrderCode");
        x.http().post(requestParams,callBak);
    }

    /**
     * 购买
     */
    public static void OrderPay(int ProductSkuID, String ProductSkuSpec, String PayPass,String CollectUserID,String version, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/OrderPay1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("ProductSkuID", ProductSkuID +"");
            // + "" turns a null ProductSkuSpec into the text "null" instead of leaving the key
            // out.
            jsonObject.put("ProductSkuSpec", ProductSkuSpec+"");
            // A null PayPass throws NullPointerException at trim(). That is not a JSONException,
            // so it escapes the catch, nothing is posted and the caller gets the exception. The
            // trimmed password goes through encryptionPs with Util.getUid() before it is signed.
            jsonObject.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            jsonObject.put("CollectUserID", CollectUserID);
            // This overload takes Version from the caller, while the other one always sends "2.0".
            // Both post to the same OrderPay1 path.
            jsonObject.put("Version", version);
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        // the body carries the pay password and token, so it is not logged
        LogUtil.d("购买:"+Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/OrderPay1");
        x.http().post(params, callBack);
    }

    /**
     * 购买
     */
    public static void OrderPay(int ProductSkuID, String ProductSkuSpec, String GOODS_ID, String PayPass, String Roles, String OrderAmount, String Quantity, Callback.CommonCallback<String> callBack) {
        // GOODS_ID and Roles are put as given, so a null one removes that key from the body and
        // from the signature.
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/OrderPay1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("ProductSkuID", ProductSkuID +"");
            jsonObject.put("ProductSkuSpec", ProductSkuSpec+"");
            jsonObject.put("GOODS_ID", GOODS_ID);
            // PayPass is trimmed, then encrypted with Util.getUid(), so a null PayPass throws
            // before anything is posted.
            jsonObject.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
            jsonObject.put("Roles", Roles);
            jsonObject.put("Device","0");
            jsonObject.put("Token", Util.getUserToken());
            // Version is fixed to "2.0" in this overload.
            jsonObject.put("Version", "2.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/OrderPay1");
        x.http().post(params, callBack);
    }

    /**
     * 获取商品SKU规格
     */
    public static void GetProductSkuSpec(int ProductSkuID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GetProductSkuSpec");
        JSONObject jsonObject = new JSONObject();
        try {
            // ProductSkuID goes as text, followed by Version, TimeStamp and Sign.
            jsonObject.put("ProductSkuID", ProductSkuID + "");
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GetProductSkuSpec" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 获取商品SKU规格值
     */
    public static void GetProductSkuSpecValue(int ProductSkuID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/GetProductSkuSpecValue");
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as GetProductSkuSpec on the spec-value path.
            jsonObject.put("ProductSkuID", ProductSkuID + "");
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/GetProductSkuSpecValue" + jsonObject.toString());
        x.http().post(params, callBack);
    }


    /**
     * 设置用户状态
     */
    public static void SetUserStatus(int Status, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/SetUserStatus");
        JSONObject jsonObject = new JSONObject();
        try {
            // UserID and Status go as text, then the signed tail.
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("Status", Status + "");
            jsonObject.put("Version", "1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "match/SetUserStatus" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 查询钱包广告
     */
    public static void getWalletAdvertisement(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/WalletAd");
        JSONObject jsonObject = new JSONObject();
        try {
            // UserID is put without + "", so its JSON type is whatever Util.getUserId() returns,
            // unlike most methods above, which always send text.
            jsonObject.put("UserID", Util.getUserId());
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign", Http.getJsonSigns(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10 * 1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "share/WalletAd" + jsonObject.toString());
        x.http().post(params, callBack);
    }

    /**
     * 查询改名次数
     * */
    public static void getRenameNum(Callback.CommonCallback<String> callBack){
        // UserID goes in as whatever type getUserId returns. This catch takes any Exception, so
        // the request is posted even after a failure in the puts.
        RequestParams params = new RequestParams(Constants.HTTP_URLs +"mallTwo/QueryUserRename");
        JSONObject jsonObject= new JSONObject();
        try {
            jsonObject.put("UserID",Util.getUserId());
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign",Http.getJsonSigns(jsonObject));
        } catch (Exception e){
            e.printStackTrace();
        }
        params.setConnectTimeout(10*1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.e(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/QueryUserRename" + jsonObject.toString());
        x.http().post(params,callBack);
    }

    public static void specialMallUse(int MallId,Callback.CommonCallback<String> callback){
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/SpecialMallUse");
        JSONObject jsonObject= new JSONObject();
        try {
            // UserID goes in as whatever type getUserId returns.
            jsonObject.put("UserID",Util.getUserId());
            // MallId is sent as a JSON number, not as a string as most IDs elsewhere are.
            jsonObject.put("MallId",MallId);
            jsonObject.put("Version","1.0");
            jsonObject.put("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            jsonObject.put("Sign",Http.getJsonSigns(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }
        params.setConnectTimeout(10*1000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        LogUtil.d(Http.class.getSimpleName() + Constants.HTTP_URLs + "mallTwo/SpecialMallUse" + jsonObject.toString());
        x.http().post(params,callback);
    }

    public static void GetSysVersionInfo(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs +"revision/GetSysVersionInfo");
        // This is a GET, so the fields travel as query string parameters. Sign is computed by
        // getSigns from the parameters already added, so every signed parameter must be added
        // before it.
        params.addQueryStringParameter("SystemType","2");
        params.addQueryStringParameter("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) +"");
        params.addQueryStringParameter("Sign", Http.getSigns(params));
        // The logged params include UserID-free query values, TimeStamp and Sign.
        LogUtil.e("版本信息:"+Http.class.getSimpleName() +params.toString());
        x.http().get(params,callBack);
    }

    public static void GetSecurities(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs +"share/PubTicketCount");
        // UserID goes out as text in the query string, along with the fixed IsPublish value "1".
        params.addQueryStringParameter("UserID",Util.getUserId() +"");
        params.addQueryStringParameter("IsPublish","1");
        params.addQueryStringParameter("TimeStamp",TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) +"");
        // Sign is added last so that UserID, IsPublish and TimeStamp are all in what getSigns
        // reads.
        params.addQueryStringParameter("Sign", Http.getSigns(params));
        LogUtil.e("可用劵:"+Http.class.getSimpleName() +params.toString());
        x.http().get(params,callBack);
    }
}
