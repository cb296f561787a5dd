package io.dcloud.H514D19D6.http;

import android.net.Uri;
import android.text.TextUtils;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.body.RequestBody;
import org.xutils.x;

/**
 * Static helpers that each build one request against Constants.HTTP_URLs, sign it and hand it to
 * xUtils. The call returns at once, and the outcome arrives only through the given callback.
 */
public class Http {

    /**
     * UrlEncoded请求参数Body
     */
    public static class UrlEncodedParamsBody implements RequestBody {
        private byte[] content;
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
            return content.length;
        }

        @Override
        public String getContentType() {
            return "application/x-www-form-urlencoded;charset=" + charset;
        }

        @Override
        public void writeTo(OutputStream sink) throws IOException {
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
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "mallTwo/OrderPay1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserID", Util.getUserId() + "");
            jsonObject.put("ProductSkuID", ProductSkuID +"");
            jsonObject.put("ProductSkuSpec", ProductSkuSpec+"");
            jsonObject.put("GOODS_ID", GOODS_ID);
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
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/WalletAd ");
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
