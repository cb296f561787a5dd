package io.dcloud.H514D19D6.http;
import android.text.TextUtils;

import io.dcloud.app.App.MyApplication;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;

import okhttp3.FormBody;
import okhttp3.Request;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {

    // 注册
    public static void UserRegister(String Mobile, String Pass, String VerifyStr, String PayPassword, String Question, String Answer, String QQ, String affid, int IsReCode, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserRegister);
        params.addQueryStringParameter("Mobile", Mobile.trim());
        params.addQueryStringParameter("Pass", Pass.trim());
        params.addQueryStringParameter("ImageCode", "1234");
        params.addQueryStringParameter("OS", Constants.OS);
        params.addQueryStringParameter("Rand", "");

        params.addQueryStringParameter("VerifyStr", VerifyStr.trim());
        params.addQueryStringParameter("PayPassword", PayPassword);
        params.addQueryStringParameter("Question", Question);
        params.addQueryStringParameter("Answer", Answer);
        params.addQueryStringParameter("QQ", QQ);
        if (!TextUtils.isEmpty(affid)) {
            params.addQueryStringParameter("AFFID", affid);
        }
        params.addQueryStringParameter("Channels", Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        params.addQueryStringParameter("IsReCode", IsReCode + "");

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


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


    public static void sendsms(String phone, int UseType, int SmsStyle, String UserID2, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_sendsms);
        params.addQueryStringParameter("ImageCode", "IMAGE_CODE_PLACEHOLDER");
        if (UseType != 17)
            params.addQueryStringParameter("CodeLength", "4");
        params.addQueryStringParameter("Mobile", phone);
        params.addQueryStringParameter("SmsStyle", "" + SmsStyle);
        params.addQueryStringParameter("Rand", "" + (Math.random()));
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

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void PartnerApply(int GameID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerApply);
        params.addQueryStringParameter("UserID", String.valueOf(Util.getUserId()));
        params.addQueryStringParameter("GameID", String.valueOf(GameID));
        params.addQueryStringParameter("TimeStamp", "" + TimeUtil.getSecondsFromDate());
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        params.setConnectTimeout(10 * 1000);

        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    // Builds a signed OkHttp POST request; returns null if building fails
    public static Request PartnerApply(int GameID) {
        try {
            String ValueStr = Constants.Action_PartnerApply.trim() + String.valueOf(Util.getUserId()).trim() + String.valueOf(GameID).trim() + String.valueOf(Util.getUserId()).trim() + String.valueOf(TimeUtil.getSecondsFromDate()).trim() + "1.0" + Constants.OS.trim() + Constants.AppID.trim();
            String sign = Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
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
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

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
        params.addQueryStringParameter("Action", Constants.Action_GetLoginID);
        params.addQueryStringParameter("LoginID", id);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetUserInfoList(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserInfoList);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void GetShowOrderGame(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetShowOrderGame);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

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
        params.addQueryStringParameter("Focused", Follow);
        params.addQueryStringParameter("STier", STier);
        params.addQueryStringParameter("ETier", ETier);
        if (FilterType == 1) {
            params.addQueryStringParameter("AcceptLevel", AcceptLevel);
        }
        params.addQueryStringParameter("Score1", TextUtils.isEmpty(score1) ? "0" : score1);
        params.addQueryStringParameter("Score2", TextUtils.isEmpty(score2) ? "0" : score2);
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.e("可用订单:" + Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }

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
        params.addQueryStringParameter("Focuse", "-1");


        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d("可接手订单:" + params.getUri());
        x.http().get(params, callBack);
    }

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
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.e("搜索:" + Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);
    }


    public static void LevelOrderList_Similar(String IsPub, String GameID, String STier, String ETier, String levelType, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.LevelOrderList_Similar);
        params.addQueryStringParameter("IsPub", IsPub);
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("STier", STier);
        params.addQueryStringParameter("ETier", ETier);
        if (!TextUtils.isEmpty(levelType)) {
            params.addQueryStringParameter("LevelType", levelType);
        }
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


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
        params.addQueryStringParameter("GameMobile", "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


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

    public static void getShareAD1(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD1);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void getShareAD2(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD2);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void getShareAD3(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.ShareAD3);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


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


    public static void ShareMD5DeStr(String SignKey, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.MD5DeStr);
        params.addQueryStringParameter("SignKey", SignKey);


        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    public static void StartPage(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + Constants.StartPage);
        params.addQueryStringParameter("UserID", "" + Util.getUserId());

        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(100);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


}
