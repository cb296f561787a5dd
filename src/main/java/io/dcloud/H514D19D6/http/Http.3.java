package io.dcloud.H514D19D6.http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Util;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Builds request parameters for a set of API endpoints, adds the shared fixed
 * parameters and signature, and sends each request with xUtils.
 */
public class Http {

    /**
     * Connect timeout in milliseconds, so 3000 means 3 seconds. Only StartSwitch, ServiceType,
     * SharePerson and getIndex set it; every other request keeps the xUtils default.
     */
    private static int OutTime = 3000;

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
        String url = Constants.HTTP_URLs + Constants.SameOrder;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("SearchTxt", SearchTxt);
        params.addQueryStringParameter("GameID", GameID);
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
        String url = Constants.HTTP_URLs + Constants.ServiceType;
        RequestParams params = new RequestParams(url);
        // As in StartSwitch, UserID is the caller-supplied LoginID.
        params.addQueryStringParameter("UserID", LoginID);
        params.addQueryStringParameter("ServiceType", ServiceType);
        addFixedParam(params);
        String Sign = getSigns(params);
        params.addQueryStringParameter("Sign", Sign);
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

}
