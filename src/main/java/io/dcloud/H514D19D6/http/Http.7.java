package io.dcloud.H514D19D6.http;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：http请求的类
 */

public class Http {
    private static int OutTime = 3 * 1000;//http超时的时间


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
        params.addQueryStringParameter("UserId", Util.getUserId() + "");
        params.addQueryStringParameter("GameID", GameID);
        params.addQueryStringParameter("Level", Level);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void GetNoticeUnion(String IsApp, String GameID, String Level, String AdvertisingSpace, Callback.CommonCallback<String> callBack) {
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
     * 图片处理
     *
     * @param base64   图片64位字符串
     * @param callBack
     */
    public static void ImgBase64Uploadnew(String base64,
                                          Callback.CommonCallback<String> callBack) {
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
        LogUtil.e("integers:" + integers.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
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

}
