/*
 * Constants shared across the app: endpoint URLs built from one base, signing and app identifiers,
 * server return codes, login-origin tags, storage keys, request Action names and relative API
 * paths. SERVER, every URL built from it, OSS_HOST and SD_PathName are computed once when the
 * class loads, so changing the system property later has no effect. The remaining literal strings
 * and ints are compile-time constants that Java copies into every class using them, so editing one
 * needs those classes recompiled.
 */
package io.dcloud.H514D19D6.utils;

import android.os.Environment;

/**
 * 常量：服务器地址、接口名、存储键。
 * 服务器地址都取自系统属性 app.server（默认本机 http://127.0.0.1:8090）。
 */
public class Constants {
    /**
     * Read at class initialization and concatenated into every URL below; because each path adds
     * its own leading slash, a base ending in a slash would yield a double slash, and OSS_HOST
     * needs the scheme separator present.
     */
    private static final String SERVER = System.getProperty("app.server", "http://127.0.0.1:8090");

    //=============== 服务器地址 ===============
    public static final String HTTP_URL = SERVER + "/api.ashx";            // 按 Action 分发
    /**
     * Ends with a slash, so the relative uri constants further down, such as share/ShareOrder,
     * append directly.
     */
    public static final String HTTP_URLs = SERVER + "/api/";               // 后接 uri，如 share/xxx
    public static final String HTTP_URLs1 = SERVER + "/api1/";             // NewGet/NewPost，带时间戳
    public static final String HTTP_usdt = SERVER + "/usdt/";              // 广告统计
    /**
     * Built on HTTP_URLs rather than SERVER, so it resolves to the base plus /api/share/Geetest.
     */
    public static final String GeeTestHttp = HTTP_URLs + "share/Geetest";  // 极验二次验证
    public static final String GetH5Pay_URL = SERVER + "/pay.ashx";        // 微信H5支付参数
    public static final String Zone = SERVER + "/static/zone.json";        // 游戏区服
    /**
     * The bare base with no path, unlike every other URL here.
     */
    public static final String OSS_ENDPOINT = SERVER;                      // 阿里云 OSS 上传
    public static final String OSS_HOST = SERVER.substring(SERVER.indexOf("://") + 3); // 按 IP 上传时 OSS 要的 Host 头
    public static final String KOULING_URL = SERVER + "/J/api.ashx";       // 分享口令解析
    /**
     * Ends with a question mark, so callers append query parameters directly.
     */
    public static final String YILEWAN_URL = SERVER + "/account/thirdParty/gameLogin/thirdPlay?"; // 一乐玩游戏登录页（大厅轮播）
    public static final String TGP_URL = SERVER + "/tgp/";                 // 英雄联盟玩家查询（Search.ashx、tcall.ashx）
    public static final String TGP_IMG_URL = SERVER + "/static/";          // 英雄联盟英雄头像、段位图标
    /**
     * Three version strings kept apart so each can change on its own; as compile-time constants
     * they are inlined into callers.
     */
    public static final String HTTP_URL_VERSION = "1.0";
    public static final String ZMRZ_VERSION = "1.0";
    public static final String GAMETIER_VERSION = "1.0";

    //=============== 签名与应用标识（本地占位） ===============
    public static final String SignKey = "local-sign-key";
    /**
     * Fixed identifiers sent with requests; like all literal constants here they are inlined, so
     * changing one means recompiling its users.
     */
    public static final String AppID = "local-app";
    public static final String OS = "Android";
    public static final String UNICORN_KEY = "local-unicorn-key";
    public static final int faqGroupId = -1;

    //=============== 服务器返回码 Result / ReturnCode ===============
    public static final int LOGIN_OUT = -100;        // 账号在别处登录，被挤下线
    /**
     * The four codes run from -100 to -103 and are compared against Result or ReturnCode, so a new
     * code must not reuse one of these values.
     */
    public static final int LOGIN_Be_verdue = -101;  // 登录已过期
    public static final int LOGIN_DATA_Fail = -102;  // 数据有误（账号不存在、订单状态已改变）
    public static final int LOGIN_DATA_Fails = -103; // 订单已被取消

    //=============== 登录页来源标记 ===============
    public static final String LOGIN_FLAG = "LOGIN_FLAG";
    /**
     * Values stored under LOGIN_FLAG; each names the page that sent the user to login, and the
     * comparisons elsewhere depend on the exact text.
     */
    public static final String LOGIN_Nodeal = "Nodeal";
    public static final String LOGIN_ORDERDEAILSAC = "OrderDetailsAc";
    public static final String LOGIN_ActionAc = "ActionAc";

    //=============== SharedPreferences / Intent 键、表名、路径 ===============
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    /**
     * Separate key from T_GameZoneServerList despite the similar name; the trailing s makes it a
     * different table or cache entry, not an alias.
     */
    public static final String T_GameZoneServerList = "T_GameZoneServerList";
    public static final String T_GameZoneServerLists = "T_GameZoneServerLists";
    public static final String T_GameTierlist = "T_GameTierlist";
    public static final String AutoAppoint = "AutoAppoint";
    public static final String BangWX = "BangWX";
    public static final String Shop_Search_KeyWord = "Shop_Search_KeyWord";
    public static final String IMAGE_PATH = "image_path";
    public static final String T_JSON = "json";
    /**
     * Resolved once at class load from the external storage root, with a trailing slash so file
     * names append directly; nothing here creates the directory.
     */
    public static final String SD_PathName = Environment.getExternalStorageDirectory().getPath() + "/dcloud/images/";

    //=============== Action（HTTP_URL?Action=） ===============
    public static final String Action_UserLogin = "UserLogin";
    /**
     * Each value is sent as the Action parameter on HTTP_URL, so the string itself, not the field
     * name, is what the server sees; renaming a field is free, editing its value is not.
     */
    public static final String Action_UserRegister = "UserRegister";
    public static final String Action_GetLoginID = "GetLoginID";
    public static final String Action_DataValid = "DataValid";
    public static final String Action_sendsms = "sendsms";
    public static final String Action_VerifyPayPass = "VerifyPayPass";
    public static final String Action_UserInfoList = "UserInfoList";
    public static final String Action_UserInfoUpdate = "UserInfoUpdate";
    public static final String Action_UserOnline = "UserOnline";
    public static final String Action_UserAcceptLevel = "UserAcceptLevel";
    public static final String Action_UserBindMobile = "UserBindMobile";
    public static final String Action_UserChangeBindMobile = "UserChangeBindMobile";
    public static final String Action_UserChangePassword = "UserChangePassword";
    public static final String Action_UserChangePayPassword = "UserChangePayPassword";
    public static final String Action_UserChangeSecQuestion = "UserChangeSecQuestion";
    public static final String Action_UserTipForChangePass = "UserTipForChangePass";
    public static final String Action_UserVerifySpecial = "UserVerifySpecial";
    public static final String Action_UserBankAdd = "UserBankAdd";
    public static final String Action_UserBankUpdate = "UserBankUpdate";
    public static final String Action_UserWithdrawApply = "UserWithdrawApply";
    public static final String Action_UserWithdrawList = "UserWithdrawList";
    public static final String Action_UserMoneyFreezeList = "UserMoneyFreezeList";
    public static final String Action_MoneyChangeList = "MoneyChangeList";
    public static final String Action_GetPayInfo = "GetPayInfo";
    public static final String Action_GetSTS = "GetSTS";
    public static final String Action_ClientIdUpdate = "ClientIdUpdate";
    public static final String Action_AppUpdate = "AppUpdate";
    public static final String Action_DictList = "DictList";
    public static final String Action_ADList = "ADList";
    public static final String Action_WXCustomer = "WXCustomer";
    public static final String Action_GameZoneServerList = "GameZoneServerList";
    public static final String Action_GameTierlist = "GameTierlist";
    public static final String Action_GetShowOrderGame = "GetShowOrderGame";
    public static final String Action_RecommendPrice = "RecommendPrice";
    public static final String Action_FeedBackAdd = "FeedBackAdd";
    public static final String Action_FeedBackList = "FeedBackList";
    public static final String Action_MailList = "MailList";
    public static final String Action_MailHaveRead = "MailHaveRead";
    public static final String Action_MailUnRead = "MailUnRead";
    public static final String Action_ActivityUnRead = "ActivityUnRead";
    public static final String Action_PartnerStandard = "PartnerStandard";
    public static final String Action_PartnerApply = "PartnerApply";
    public static final String Action_PartnerApplyQuit = "PartnerApplyQuit";
    public static final String Action_PartnerCount = "PartnerCount";
    public static final String Action_LevelOrderList = "LevelOrderList";
    public static final String Action_LevelOrderMyList = "LevelOrderMyList";
    public static final String Action_LevelOrderMyListCmt = "LevelOrderMyListCmt";
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";
    public static final String Action_LevelOrderAdd = "LevelOrderAdd";
    public static final String Action_LevelOrderModify = "LevelOrderModify";
    public static final String Action_LevelOrderModify_Special = "LevelOrderModify_Special";
    public static final String Action_LevelOrderAccept = "LevelOrderAccept";
    public static final String Action_LevelOrderCancel = "LevelOrderCancel";
    public static final String Action_LevelOrderOver = "LevelOrderOver";
    public static final String Action_LevelOrderLock = "LevelOrderLock";
    public static final String Action_LevelOrderAbnormal = "LevelOrderAbnormal";
    public static final String Action_LevelOrderDelSelf = "LevelOrderDelSelf";
    public static final String Action_LevelOrderRequestArbitration = "LevelOrderRequestArbitration";
    public static final String Action_LevelOrderCheck = "LevelOrderCheck";
    public static final String Action_LevelOrderCount = "LevelOrderCount";
    public static final String Action_LevelOrderCountGame = "LevelOrderCountGame";
    public static final String Action_LevelOrderMessageList = "LevelOrderMessageList";
    public static final String Action_LevelOrderMessageAdd = "LevelOrderMessageAdd";
    public static final String Action_LevelOrderProgressList = "LevelOrderProgressList";
    public static final String Action_LevelOrderProgressAdd = "LevelOrderProgressAdd";
    public static final String Action_LevelOrderProgressDel = "LevelOrderProgressDel";
    /**
     * These names drop the Action_ prefix but hold the same kind of value, sent as the Action
     * parameter.
     */
    public static final String LevelOrderList_Similar = "LevelOrderList_Similar";
    public static final String LevelOrderModify_With_ZoneServer = "LevelOrderModify_With_ZoneServer";
    public static final String LevelOrderRightInfo = "LevelOrderRightInfo";
    public static final String RecnetPracticeList = "RecnetPracticeList";
    public static final String MyMemberList = "MyMemberList";
    public static final String AddMember = "AddMember";
    public static final String GetSysParam = "GetSysParam";
    public static final String GetAutoSettleHour = "GetAutoSettleHour";
    public static final String ThirdPart_UserInfo = "ThirdPart_UserInfo";

    //=============== uri（接在 HTTP_URLs 之后） ===============
    public static final String StartPage = "revision/StartPage";
    /**
     * Relative paths with no leading slash, joined to HTTP_URLs, which ends with one: HTTP_URLs +
     * StartSwitch gives the base followed by /api/revision/StartSwitch.
     */
    public static final String StartSwitch = "revision/StartSwitch";
    public static final String MailMarkRead = "revision/MailMarkRead";
    public static final String AllMailMarkRead = "revision/AllMailMarkRead";
    public static final String MailMarkDelete = "revision/MailMarkDelete";
    public static final String ShareOrder = "share/ShareOrder";
    public static final String ShareOrderImg = "share/ShareOrderImg";
    public static final String ShareOrderClick = "share/ShareOrderClick";
    /**
     * A distinct endpoint from ShareOrderClick; the trailing digit is part of the path, as with
     * HelpCenterSearch1 below.
     */
    public static final String ShareOrderClick1 = "share/ShareOrderClick1";
    public static final String ShareGoodLevelOrder = "share/ShareGoodLevelOrder";
    public static final String ShareAD1 = "share/ShareAD1";
    public static final String ShareAD2 = "share/ShareAD2";
    public static final String ShareAD3 = "share/ShareAD3";
    /**
     * Both are server paths; no hashing is done in this class.
     */
    public static final String MD5EnStr = "share/MD5EnStr";
    public static final String MD5DeStr = "share/MD5DeStr";
    public static final String SameOrder = "share/SameOrder";
    public static final String StatisticsBtn = "share/StatisticsBtn";
    public static final String ServiceType = "share/ServiceType";
    public static final String HelpCenter = "share/HelpCenter";
    public static final String HelpCenterClick = "share/HelpCenterClick";
    public static final String HelpCenterSearch = "share/HelpCenterSearch";
    public static final String HelpCenterSearch1 = "share/HelpCenterSearch1";
    public static final String LifeHelpCenterClick = "share/LifeHelpCenterClick";
    /**
     * Last relative path; new entries follow the same form, no leading slash, joined to HTTP_URLs.
     */
    public static final String LifeHelpCenterSearch = "share/LifeHelpCenterSearch";
}
