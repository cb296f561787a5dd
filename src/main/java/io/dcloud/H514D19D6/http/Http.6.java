package io.dcloud.H514D19D6.http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import java.util.Iterator;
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

    //获取最近陪玩列表
    public static void GetRecnetPracticeList(int PageIndex, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.RecnetPracticeList);
        params.addQueryStringParameter("PageIndex", "" + PageIndex);
        params.addQueryStringParameter("PageSize", "20");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //查看陪玩成员 （分页）
    public static void GetMyMemberList(int PageIndex, String GroupID, String MemberUserID, String NickName, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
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
        params.addQueryStringParameter("Token", Util.getUserToken());
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //全部清空浏览记录
    public static void WholeDelBrowse(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/WholeDelBrowse");
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //删除浏览记录
    public static void DelBrowse(String IDs, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "share/DelBrowse");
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
        params.addQueryStringParameter("SerialNo", SerialNo);
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    //赛事-创建房间
    public static void CreateRoom(String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit, String HomeSegment, Callback.CommonCallback<String> callBack) {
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

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RoomNo", RoomNo);//房间编码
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

    //赛事-进房间
    public static void GoRoom(String TeamModeFilter, String GameID, String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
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
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(10000);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //赛事-退出房间
    public static void OutRoom(String RoomNo, int UserID, Callback.CommonCallback<String> callBack) {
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
        LogUtil.d(Http.class.getSimpleName() + params.getBodyParams());
        x.http().post(params, callBack);
    }

    //获取房间列表
    public static void GetRoomPageList(String GameID, int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String HomeSegment, String Segment, String TeamModeFilter, String LevelLimitFilter, String isGo, Callback.CommonCallback<String> callBack) {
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
        params.addQueryStringParameter("RoomNo", RoomNo);//房间编码
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    //快速加入房间
    public static void QuicklyJoin(String SerialNo, String GoodAtPosition, String HomeSegment, String Segment, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URLs + "match/QuicklyJoin");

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

}
