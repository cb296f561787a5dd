package io.dcloud.H514D19D6.http;

import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static helpers that each build one request, mostly to a path under Constants.HTTP_URLs, and send
 * it through xUtils. Results come back only through the callBack passed in. Query-string calls add
 * the common fields through addFixedParam and then a Sign. Mall calls build a signed JSON body
 * instead.
 */
public class Http {
    /**
     * Connect timeout in milliseconds, used by the lighter calls, while the others set 10 * 1000
     * ms explicitly. The field is not final, so a change at runtime affects every later call that
     * reads it.
     */
    private static int OutTime = 3000;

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
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void Sider(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/Slider1");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void Sider1(Callback.CommonCallback<String> callBack){
        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/GetReleaseOrder");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().post(params, callBack);
    }

    public static void MailList(String CreateUserID,int PageIndex,int PageSize,Callback.CommonCallback<String> callBack) {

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

        RequestParams params = new RequestParams(Constants.HTTP_URLs+"revision/UnReadCount1");
        params.addQueryStringParameter("UserID",Util.getUserId()+"");
        addFixedParam(params);
        params.addQueryStringParameter("Sign", getSigns(params));
        params.setConnectTimeout(OutTime);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }
    public static void ClearUnReadCount(Callback.CommonCallback<String> callBack) {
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
}
