package io.dcloud.H514D19D6.http;

import android.os.Build;
import android.text.TextUtils;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.EscapeUtils;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {

    public static void userChangeBindMobile(String OldBindMobile, String BindMobile,
                                            String Answer, String RechargeNo, String PayPass, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangeBindMobile);
        params.addQueryStringParameter("OldBindMobile", OldBindMobile);
        params.addQueryStringParameter("BindMobile", BindMobile);
        params.addQueryStringParameter("Answer", Answer);
        params.addQueryStringParameter("RechargeNo", RechargeNo);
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
        params.addQueryStringParameter("LoginID", LoginID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void UserBindMobile(String BindType, String BindMobile, String VerifyStr, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserBindMobile);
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
        Map<String, String> map = new HashMap<>();
        map.put("Action", Constants.Action_FeedBackAdd);
        map.put("Source", Constants.OS);
        map.put("Feedback", Feedback.trim());
        map.put("UserID", "" + Util.getUserId());
        map.put("TimeStamp", "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        map.put("Ver", "1.0");
        map.put("AppOS", Constants.OS);
        map.put("AppID", Constants.AppID);
        map.put("Sign", getMapSign(map));
        try {
            params.setRequestBody(new UrlEncodedParamsBody(map, "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        x.http().post(params, callBack);
    }


    public static void FeedBackList(int PageIndex, int PageSize, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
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
        params.setCacheMaxAge(1000 * 60 * 30);
        x.http().get(params, callBack);
    }

    public static void GameZoneServerLists(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GameZoneServerList);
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
        params.addQueryStringParameter("AppVer", Constants.GAMETIER_VERSION);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void RecommendPrice(String Title, String ZoneServerID, String PriceType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_RecommendPrice);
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
        params.addQueryStringParameter("Members", "" + Members);
        try {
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
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }



    public static void GetBrowseBySerialNos(String gson, int pageindex, int pagesize, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/GetBrowseBySerialNos");
        JSONObject jsonObject = new JSONObject();
        try {
            String TimeStamp = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            jsonObject.put("TimeStamp", TimeStamp);
            jsonObject.put("Sign", Md5EncryptionHelper.getMD5(TimeStamp + Constants.SignKey));
            jsonObject.put("PageIndex", pageindex);
            jsonObject.put("PageSize", pagesize);
            jsonObject.put("list", "[" + gson + "]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setConnectTimeout(10000);
        params.setAsJsonContent(true);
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
        params.addQueryStringParameter("Action", Constants.LevelOrderModify_With_ZoneServer);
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
        params.addQueryStringParameter("Members", "" + Members);
        try {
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
            params.addQueryStringParameter("SameCity", SameCity);
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter("TicketID", TicketID);
        if (!TextUtils.isEmpty(ReCode))
            params.addQueryStringParameter("ReCode", ReCode);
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
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderModify);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo.trim());
        params.addQueryStringParameter("Title", Title.trim());
        params.addQueryStringParameter("Price", Price.trim());
        params.addQueryStringParameter("TimeLimit", TimeLimit.trim());
        params.addQueryStringParameter("Ensure1", Ensure1.trim());
        params.addQueryStringParameter("Ensure2", Ensure2.trim());
        params.addQueryStringParameter("GameMobile", GameMobile.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass.trim(), Util.getUid()));
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("QQ", QQ.trim());
        params.addQueryStringParameter("LimitAccept", LimitAccept.trim());
        params.addQueryStringParameter("BasePrice", BasePrice.trim());
        params.addQueryStringParameter("Label1", Label1.trim());
        params.addQueryStringParameter("Memo", Memo.trim());
        params.addQueryStringParameter("Groups", Groups.trim());
        try {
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

    protected static String encryptionPs(String ps, String id) {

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

    public static String getSign(RequestParams params) {
        StringBuilder ValueStr = new StringBuilder();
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


        return Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
    }
    public static String getSigns(RequestParams params) {
        StringBuilder ValueStr = new StringBuilder();
        List<KeyValue> keyValues = params.getQueryStringParams();
        for (int i = 0; i < keyValues.size(); i++) ValueStr.append(keyValues.get(i).getValueStr().trim());
        return Md5EncryptionHelper.getMD5(ValueStr + Constants.SignKey);
    }

    }
