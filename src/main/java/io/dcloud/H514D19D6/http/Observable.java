/*
 * Exposes the app's server calls as RxJava streams, served from a lazily created singleton. Most
 * methods hand a call into Http to create(), which sends it only on subscription and passes an
 * ObservableCallback bound to that subscription's emitter. The generic GetHttp, PostJsonHttp and
 * GetHttpDG variants use LoggingObservableCallback instead. Typed methods map the reply body
 * through parse() and then a converter (returnCode, roomNo, bean, resultBean, list), so an expired
 * login or malformed JSON reaches the subscriber through onError. SMS-style calls map through
 * smsResult instead, which handles failures itself and emits "-1".
 */
package io.dcloud.H514D19D6.http;

import android.app.Activity;
import android.text.TextUtils;

import com.geetest.sdk.GT3GeetestUtils;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.activity.doublerow.entity.Message;
import io.dcloud.H514D19D6.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.GameListBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliAdBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallProSpuBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MyShopDeatilsBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopOrderListBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopRecommendBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.WalletBean;
import io.dcloud.H514D19D6.entity.CheckStrBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.ZoneData;
import io.dcloud.H514D19D6.http.base.BaseResponse;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 网络接口：每个请求包装成 Rx Observable，请求在订阅时发出，返回内容原样或解析后交给调用者
 */
public class Observable {
    private static Observable instance;

    /**
     * synchronized makes the null check and the assignment atomic, so concurrent first calls still
     * share one instance.
     */
    public static synchronized Observable getInstance() {
        if (instance == null) {
            instance = new Observable();
        }
        return instance;
    }

    /**
     * One call into Http that takes the reply callback as its last argument; both method
     * references like Http::StartPage and lambdas that bind the other arguments fit it.
     */
    private interface Request {
        void send(Callback.CommonCallback<String> callBack);
    }

    private io.reactivex.Observable<String> create(final Request request) {
        // Observable.create runs the lambda once per subscriber. Nothing is sent before subscribe,
        // and every subscription, including a retry or a second subscriber, sends its own request
        // with its own emitter.
        return io.reactivex.Observable.create(emitter -> request.send(new ObservableCallback(this, emitter)));
    }

    /**
     * 登录失效（Result 或 ReturnCode 为 LOGIN_OUT/LOGIN_Be_verdue）时抛 LoginException
     */
    private static JSONObject parse(String result) throws JSONException, LoginException {
        JSONObject object = new JSONObject(result);
        // ReturnCode wins; Result is used only when ReturnCode is absent or not numeric, and a
        // body with neither counts as 1. {"Result":-5} gives -5, while
        // {"ReturnCode":1,"Result":-5} gives 1.
        int code = object.optInt("ReturnCode", object.optInt("Result", 1));
        // Inside a map() step, this checked LoginException, like a JSONException from the
        // constructor above, ends the stream through onError instead of emitting a value.
        if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
            throw new LoginException(code);
        }
        return object;
    }

    private static int returnCode(String result) throws JSONException, LoginException {
        // A body without a numeric ReturnCode yields 0.
        return parse(result).optInt("ReturnCode");
    }

    /**
     * ReturnCode 为1时返回 Result（房间号），否则为空串
     */
    private static String roomNo(String result) throws JSONException, LoginException {
        JSONObject object = parse(result);
        // optString turns a numeric Result into text, e.g. {"ReturnCode":1,"Result":1024} gives
        // "1024". Any other ReturnCode, including a missing one, gives "".
        return object.optInt("ReturnCode") == 1 ? object.optString("Result") : "";
    }

    private static <T> T bean(String result, Class<T> cls) throws JSONException, LoginException {
        // Called only for the login check and the JSON syntax check. Its result is dropped, and
        // the whole body, not just Result, goes to GsonTools.changeGsonToBean.
        parse(result);
        return GsonTools.changeGsonToBean(result, cls);
    }

    private static <T> T resultBean(String result, Class<T> cls) throws JSONException, LoginException {
        // Only the Result member is converted. getJSONObject throws JSONException when Result is
        // missing or is not an object (for example an array), and that surfaces as onError.
        return GsonTools.changeGsonToBean(parse(result).getJSONObject("Result").toString(), cls);
    }

    /**
     * key 对应的数组（单个对象当作一项，缺少时为空列表）
     */
    private static <T> List<T> list(String result, String key, Class<T> cls) throws JSONException, LoginException {
        // opt returns null for a missing key, which matches neither branch, so the list stays
        // empty. A string or number under the key is also ignored rather than raising an error.
        Object value = parse(result).opt(key);
        List<T> list = new ArrayList<>();
        if (value instanceof JSONArray) {
            list.addAll(GsonTools.fromJsonArray(value.toString(), cls));
        } else if (value instanceof JSONObject) {
            list.add(GsonTools.changeGsonToBean(value.toString(), cls));
        }
        return list;
    }

    /**
     * 短信类结果：成功原样返回，失败返回 "-1"（登录失效时去登录，showErr 时提示错误信息）
     */
    private static String smsResult(Activity activity, boolean showErr, String result) throws JSONException {
        // parse() is not used here: an expired login is handed to Util.ToLogin instead of becoming
        // a LoginException, so these streams emit "-1" rather than failing.
        JSONObject object = new JSONObject(result);
        // Result is checked before ReturnCode, the reverse of parse(). For
        // {"ReturnCode":1,"Result":"ok"} Result is not numeric, so the code falls back to 1 and
        // the body is returned. For {"Result":0} the code is 0 and "-1" is returned.
        int code = object.optInt("Result", object.optInt("ReturnCode", 1));
        if (code == 1) {
            return result;
        }
        // With a null activity an expired login skips this branch; it is then toasted like any
        // other error when showErr is true.
        if ((code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) && activity != null) {
            Util.ToLogin(activity, code);
        } else if (showErr) {
            // Err is preferred and Message is used only when Err is absent; nothing is shown when
            // both are empty.
            String err = object.optString("Err", object.optString("Message"));
            if (!TextUtils.isEmpty(err)) {
                ToastUtils.showShort(err);
            }
        }
        // Every code other than 1 collapses to "-1", so the caller cannot tell an expired login
        // from any other failure by the emitted value.
        return "-1";
    }

    //=============== 通用请求 ===============

    public io.reactivex.Observable<String> GetHttp(final String uri, final String[] keys, final List<String> values) {
        // LoggingObservableCallback logs the URI and body, then emits the body once and completes.
        // Errors and cancellation are forwarded only while the emitter is not disposed. The raw
        // body is emitted unchecked, so an expired login arrives as an ordinary value.
        return io.reactivex.Observable.create(e -> Http.GetHttp(uri, keys, values, new LoggingObservableCallback(this, uri, e)));
    }

    public io.reactivex.Observable<String> GetHttp(final String head, final String uri, final String[] keys, final List<String> values) {
        // Same as the overload above, with head passed to Http before the URI; the log shows only
        // the URI.
        return io.reactivex.Observable.create(e -> Http.GetHttp(head, uri, keys, values, new LoggingObservableCallback(this, uri, e)));
    }

    public io.reactivex.Observable<String> PostJsonHttp(final String uri, final String[] keys, final List<String> values) {
        return io.reactivex.Observable.create(e -> Http.PostJsonHttp(uri, keys, values, new LoggingObservableCallback(this, uri, e)));
    }

    public io.reactivex.Observable<String> PostJsonHttpWx(String uri, String[] keys, List<String> values) {
        // Uses create() and emits the raw body. Like every method here that returns an unmapped
        // String, it does no login check.
        return create(cb -> Http.PostJsonHttpWx(uri, keys, values, cb));
    }

    /**
     * 按 Action 请求 HTTP_URL
     */
    public io.reactivex.Observable<String> GetHttpDG(final String action, final String[] keys, final List<String> values) {
        // The action string is what LoggingObservableCallback logs in place of a URI.
        return io.reactivex.Observable.create(e -> Http.GetHttpDL(action, keys, values, new LoggingObservableCallback(this, action, e)));
    }

    /**
     * 极验二次验证后发短信，失败返回 "-1"
     */
    public io.reactivex.Observable<String> GetHttpDG2(Activity activity, GT3GeetestUtils gt3GeetestUtils, String action, String[] keys, List<String> values) {
        // showErr is fixed to true here, so failures other than an expired login are toasted
        // whenever the body carries Err or Message.
        return create(cb -> Http.GetHttpDL2(action, keys, values, cb)).map(s -> smsResult(activity, true, s));
    }

    public io.reactivex.Observable<String> NewGet(String uri, String[] keys, List<String> values) {
        return create(cb -> Http.NewGet(uri, keys, values, cb));
    }

    public io.reactivex.Observable<String> NewPost(String uri, String[] keys, List<String> values) {
        return create(cb -> Http.NewPost(uri, keys, values, cb));
    }

    //=============== 用户 ===============

    /**
     * 发送验证码，失败返回 "-1"
     */
    public io.reactivex.Observable<String> SendEms(Activity activity, boolean showErr, String phone, int UseType, int SmsStyle, String UserID2) {
        // Same reply handling as GetHttpDG2, except that the caller decides whether non-login
        // failures are toasted.
        return create(cb -> Http.sendsms(phone, UseType, SmsStyle, UserID2, cb)).map(s -> smsResult(activity, showErr, s));
    }

    public io.reactivex.Observable<String> GetUserInfoList() {
        // Http::GetUserInfoList fits Request directly because the callback is its only parameter.
        return create(Http::GetUserInfoList);
    }

    public io.reactivex.Observable<String> UserAcceptLevel() {
        return create(Http::UserAcceptLevel);
    }

    public io.reactivex.Observable<String> StartPage() {
        return create(Http::StartPage);
    }

    public io.reactivex.Observable<String> EnterPage() {
        return create(Http::EnterPage);
    }

    public io.reactivex.Observable<String> GetSysParam(String SPID) {
        return create(cb -> Http.GetSysParam(SPID, cb));
    }

    public io.reactivex.Observable<CheckStrBean> CheckStr(String Str) {
        // bean() rejects an expired login before GsonTools builds CheckStrBean from the full body.
        return create(cb -> Http.CheckStr(Str, cb)).map(s -> bean(s, CheckStrBean.class));
    }

    public io.reactivex.Observable<String> GetIDCardStatus(String SerialNo) {
        return create(cb -> Http.GetIDCardStatus(SerialNo, cb));
    }

    public io.reactivex.Observable<String> GetIDCardStatus1() {
        return create(Http::GetIDCardStatus1);
    }

    public io.reactivex.Observable<String> CertificationQuery() {
        return create(Http::CertificationQuery);
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationInitialize(String Name, String IDCard) {
        return create(cb -> Http.ZhimaCustomerCertificationInitialize(Name, IDCard, cb));
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationCertify(String No, String SerialNo, String route) {
        return create(cb -> Http.ZhimaCustomerCertificationCertify(No, SerialNo, route, cb));
    }

    public io.reactivex.Observable<String> ImgBase64Uploadnew(String base64) {
        return create(cb -> Http.ImgBase64Uploadnew(base64, cb));
    }

    public io.reactivex.Observable<String> addidcard(String base64, String realName, String idCard, String verifyCode, String userId, String gameId,
                                                     String applySource, String birthDay, String address, String action, String sex) {
        return create(cb -> Http.addidcard(base64, realName, idCard, verifyCode, userId, gameId, applySource, birthDay, address, action, sex, cb));
    }

    public io.reactivex.Observable<String> GeetestSubmitToken(ArrayList<Integer> integers, String SerialNo, String UserID, String ID) {
        return create(cb -> Http.GeetestSubmitToken(integers, SerialNo, UserID, ID, cb));
    }

    public io.reactivex.Observable<String> MailList(String CreateUserID, int PageSize, int PageIndex) {
        return create(cb -> Http.MailList(CreateUserID, PageIndex, PageSize, cb));
    }

    public io.reactivex.Observable<String> ClearUnReadCountSN(String SerialNo) {
        return create(cb -> Http.ClearUnReadCountSN(SerialNo, cb));
    }

    public io.reactivex.Observable<String> PushMsg(String Title, String Content, String Para) {
        return create(cb -> Http.PushMsg(Title, Content, Para, cb));
    }

    public io.reactivex.Observable<String> Sider() {
        return create(Http::Sider);
    }

    public io.reactivex.Observable<String> GetListKeywordStatus() {
        return create(Http::GetListKeywordStatus);
    }

    //=============== 订单 ===============

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                                          int FilterType, int PGType, String Follow, String STier, String ETier, String levelType, String score1, String score2, String AcceptLevel) {
        return create(cb -> Http.LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour,
                FilterType, PGType, Follow, STier, ETier, levelType, score1, score2, AcceptLevel, cb));
    }

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                                          int FilterType, int PGType, String Follow, String STier, String ETier) {
        // Shorter overload that sends empty strings for levelType, score1, score2 and AcceptLevel.
        return LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour, FilterType, PGType, Follow, STier, ETier, "", "", "", "");
    }

    public io.reactivex.Observable<String> LevelOrderDetail(String ODSerialNo, int IsPublish) {
        return create(cb -> Http.LevelOrderDetail(ODSerialNo, IsPublish, cb));
    }

    public io.reactivex.Observable<String> LevelOrderRightInfo(String ODSerialNo) {
        return create(cb -> Http.LevelOrderRightInfo(ODSerialNo, cb));
    }

    public io.reactivex.Observable<String> GetShowOrderGame() {
        return create(Http::GetShowOrderGame);
    }

    public io.reactivex.Observable<String> GameZoneServerList() {
        return create(Http::GameZoneServerList);
    }

    public io.reactivex.Observable<String> GetAutoSettleHour(String GameID, String PType) {
        return create(cb -> Http.GetAutoSettleHour(GameID, PType, cb));
    }

    public io.reactivex.Observable<String> SameOrder(String SearchTxt, String GameID, int Ispub) {
        return create(cb -> Http.SameOrder(SearchTxt, GameID, Ispub, cb));
    }

    public io.reactivex.Observable<String> AddBrowse(String SerialNo) {
        return create(cb -> Http.AddBrowse(SerialNo, cb));
    }

    public io.reactivex.Observable<String> GetBrowseBySerialNos(String gson, int pageindex, int pagesize) {
        return create(cb -> Http.GetBrowseBySerialNos(gson, pageindex, pagesize, cb));
    }

    public io.reactivex.Observable<String> EstimatedTime() {
        return create(Http::EstimatedTime);
    }

    public io.reactivex.Observable<String> Invitation(String IsPublish) {
        return create(cb -> Http.Invitation(IsPublish, cb));
    }

    public io.reactivex.Observable<String> InsertInvite(String IsPublish) {
        return create(cb -> Http.InsertInvite(IsPublish, cb));
    }

    /**
     * 按游戏从缓存的区服列表（T_GameZoneServerLists）整理筛选用的区服数据
     */
    public io.reactivex.Observable<ZoneData> dealZoneData(final String GameID) {
        // fromCallable makes no request; it reads the cached zone list on the subscribing thread,
        // so moving it off the UI thread needs subscribeOn. Exceptions inside, such as a null
        // GameID while the cache has entries, end the stream through onError.
        return io.reactivex.Observable.fromCallable(() -> {
            ZoneData zoneData = new ZoneData();
            String json = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            for (GameZoneServerListBean bean : GsonTools.fromJsonArray(json, GameZoneServerListBean.class)) {
                // The IDs are compared as text: bean.getGameID() is joined onto "", so a GameID of
                // "12" matches an ID of 12, but " 12" does not.
                if (!GameID.equals("" + bean.getGameID())) {
                    continue;
                }
                zoneData.setGameZoneServerListBean(bean);
                zoneData.setGameType(bean.getGameType());
                if (bean.getGameType() == 12) {//移动平台：全部、安卓、苹果
                    zoneData.getMobileGamesArea().add("全部");
                    if (bean.getPGList() != null) {
                        for (GameZoneServerListBean.PGListBean pg : bean.getPGList()) {
                            zoneData.getMobileGamesArea().add(pg.getPGTypeName());
                            // Every platform name is added to MobileGamesArea whatever its type,
                            // but zones are kept only for PGType 1 (Android list) and PGType 2
                            // (Apple list). With two platforms of types 1 and 2, the names become
                            // 全部 followed by their two PGTypeNames.
                            if (pg.getPGType() == 1) {
                                zoneData.getAndroidAreaBoxList().addAll(new Util().adjustmentAreaList(pg.getZoneList()));
                            } else if (pg.getPGType() == 2) {
                                zoneData.getAppleAreaBoxList().addAll(new Util().adjustmentAreaList(pg.getZoneList()));
                            }
                        }
                    }
                } else {
                    // A non-mobile game fills only AreaBoxList; the mobile and platform lists stay
                    // empty.
                    zoneData.getAreaBoxList().addAll(new Util().adjustmentAreaList(bean.getZoneList()));
                }
                // Only the first entry with this GameID is used. With no match, a ZoneData is
                // returned on which no setter was called.
                break;
            }
            return zoneData;
        });
    }

    //=============== 陪玩 ===============

    public io.reactivex.Observable<List<InternalPracticeBean>> GetRecnetPracticeList(int PageIndex) {
        // The list is read under the key Constants.RecnetPracticeList rather than "Result"; a
        // missing key gives an empty list, not an error.
        return create(cb -> Http.GetRecnetPracticeList(PageIndex, cb)).map(s -> list(s, Constants.RecnetPracticeList, InternalPracticeBean.class));
    }

    public io.reactivex.Observable<List<InternalPracticeBean>> GetMyMemberListList(int PageIndex, String GroupID) {
        return create(cb -> Http.GetMyMemberList(PageIndex, GroupID, "", "", cb)).map(s -> list(s, Constants.MyMemberList, InternalPracticeBean.class));
    }

    public io.reactivex.Observable<String> AddMember(String MemberUID) {
        return create(cb -> Http.AddMember(MemberUID, cb));
    }

    //=============== 出票 ===============

    public io.reactivex.Observable<String> Ticket() {
        return create(Http::Ticket);
    }

    public io.reactivex.Observable<List<CouponBean>> HistoryTicket(int pageIndex, int pageSize) {
        // An expired login fails the stream with LoginException; a Result that is neither an array
        // nor an object emits an empty list.
        return create(cb -> Http.HistoryTicket(pageIndex, pageSize, cb)).map(s -> list(s, "Result", CouponBean.class));
    }

    public io.reactivex.Observable<String> ChooseAcceptTicket(String SerialNo) {
        return create(cb -> Http.ChooseAcceptTicket(SerialNo, cb));
    }

    public io.reactivex.Observable<String> ChoosePubTicket(String GameID, String IsInGoodprice, String Price, String TicketID, String IsPub) {
        return create(cb -> Http.ChoosePubTicket(GameID, IsInGoodprice, Price, TicketID, IsPub, cb));
    }

    public io.reactivex.Observable<String> ChoosePubTicketNew(String GameID, String IsInGoodprice, String Price, String TicketID, String IsPub, String IsTuoGuan, String ShopID) {
        return create(cb -> Http.ChoosePubTicketNew(GameID, IsInGoodprice, Price, TicketID, IsPub, IsTuoGuan, ShopID, cb));
    }

    //=============== 双排房间 ===============

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomPageList(int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String HomeSegment, String Segment,
                                                                         String TeamModeFilter, String LevelLimitFilter, String isGo, String ZoneType) {
        return create(cb -> Http.GetRoomPageList(pageIndex, RoomStatus, ZoneServerID, GoodAtPosition, HomeSegment, Segment, TeamModeFilter, LevelLimitFilter, isGo, ZoneType, cb))
                .map(s -> list(s, "Result", DoubleRowList.class));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomPageList(String GameID, int pageIndex, String RoomStatus, String ZoneServerID, String GoodAtPosition, String HomeSegment,
                                                                         String Segment, String TeamModeFilter, String LevelLimitFilter, String isGo) {
        return create(cb -> Http.GetRoomPageList(GameID, pageIndex, RoomStatus, ZoneServerID, GoodAtPosition, HomeSegment, Segment, TeamModeFilter, LevelLimitFilter, isGo, cb))
                .map(s -> list(s, "Result", DoubleRowList.class));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomInfo(String RoomNo) {
        return create(cb -> Http.GetRoomInfo(RoomNo, cb)).map(s -> list(s, "Result", DoubleRowList.class));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetMemberList(String RoomNo) {
        return create(cb -> Http.GetMemberList(RoomNo, cb)).map(s -> list(s, "Result", DoubleRowList.class));
    }

    /**
     * 创建房间，返回房间号（失败为空串）
     */
    public io.reactivex.Observable<String> CreateRoom(String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit, String HomeSegment) {
        // roomNo emits "" instead of failing when ReturnCode is not 1, so subscribers must check
        // for an empty string rather than rely on onError.
        return create(cb -> Http.CreateRoom(Title, RoomStatus, SerialNo, ZoneServerID, GoodAtPosition, Segment, TeamMode, LevelLimit, HomeSegment, cb)).map(Observable::roomNo);
    }

    public io.reactivex.Observable<String> CreateRoom(String GameID, String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit, String HomeSegment) {
        return create(cb -> Http.CreateRoom(GameID, Title, RoomStatus, SerialNo, ZoneServerID, GoodAtPosition, Segment, TeamMode, LevelLimit, HomeSegment, cb)).map(Observable::roomNo);
    }

    public io.reactivex.Observable<Integer> UptRoom(String RoomNo, String Title, String Segment, String TeamMode, String LevelLimit) {
        // Emits only ReturnCode as an Integer, or 0 when it is missing; the rest of the body is
        // discarded.
        return create(cb -> Http.UptRoom(RoomNo, Title, Segment, TeamMode, LevelLimit, cb)).map(Observable::returnCode);
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        // BaseResponse is built from the whole body after the login check.
        return create(cb -> Http.GoRoom(RoomNo, SerialNo, GoodAtPosition, HomeSegment, Segment, cb)).map(s -> bean(s, BaseResponse.class));
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String TeamModeFilter, String GameID, String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        return create(cb -> Http.GoRoom(TeamModeFilter, GameID, RoomNo, SerialNo, GoodAtPosition, HomeSegment, Segment, cb)).map(s -> bean(s, BaseResponse.class));
    }

    /**
     * 快速加入，返回房间号（没有可加入的为空串）
     */
    public io.reactivex.Observable<String> QuicklyJoin(String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        // Same roomNo mapping as CreateRoom: a reply whose ReturnCode is not 1 emits "" rather
        // than an error.
        return create(cb -> Http.QuicklyJoin(SerialNo, GoodAtPosition, HomeSegment, Segment, cb)).map(Observable::roomNo);
    }

    public io.reactivex.Observable<String> QuicklyJoin(String TeamModeFilter, String GameID, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        return create(cb -> Http.QuicklyJoin(TeamModeFilter, GameID, SerialNo, GoodAtPosition, HomeSegment, Segment, cb)).map(Observable::roomNo);
    }

    public io.reactivex.Observable<Integer> OutRoom(String RoomNo, int UserID) {
        return create(cb -> Http.OutRoom(RoomNo, UserID, cb)).map(Observable::returnCode);
    }

    /**
     * 当前用户所在房间号（不在房间为空串）
     */
    public io.reactivex.Observable<String> isRoomMember() {
        // No arguments beyond the callback, so the Http method reference fits Request; a non-1
        // ReturnCode emits "".
        return create(Http::isRoomMember).map(Observable::roomNo);
    }

    public io.reactivex.Observable<Integer> IsRanking(String SerialNo) {
        return create(cb -> Http.IsRanking(SerialNo, cb)).map(Observable::returnCode);
    }

    public io.reactivex.Observable<Integer> SendMsg(Message message) {
        // Only RoomNo, Msg, Type and Nickname are read from the message and sent.
        return create(cb -> Http.SendMsg(message.RoomNo, message.Msg, message.Type, message.Nickname, cb)).map(Observable::returnCode);
    }

    public Flowable<List<MessageList>> GetMsgListNew(String RoomNo, long SendDate) {
        // Converted to a Flowable with LATEST: while the subscriber has no outstanding request,
        // only the newest list is kept and older ones are dropped.
        return create(cb -> Http.GetMsgListNew(RoomNo, SendDate, cb)).map(s -> list(s, "Result", MessageList.class))
                .toFlowable(BackpressureStrategy.LATEST);
    }

    public io.reactivex.Observable<String> SetUserStatus(int Status) {
        return create(cb -> Http.SetUserStatus(Status, cb));
    }

    //=============== 商城 ===============

    public io.reactivex.Observable<MaliInfoBean> GetMallInfo() {
        // bean() runs the login check and then builds MaliInfoBean from the whole body, as the
        // other typed mall calls do.
        return create(Http::GetMallInfo).map(s -> bean(s, MaliInfoBean.class));
    }

    public io.reactivex.Observable<String> GoMall(int MallID) {
        return create(cb -> Http.GoMall(MallID, cb));
    }

    public io.reactivex.Observable<MaliAdBean> GetMallAD(int CategoryID) {
        return create(cb -> Http.GetMallAD(CategoryID, cb)).map(s -> bean(s, MaliAdBean.class));
    }

    public io.reactivex.Observable<GameListBean> GetGameList(int MallID) {
        return create(cb -> Http.GetGameList(MallID, cb)).map(s -> bean(s, GameListBean.class));
    }

    public io.reactivex.Observable<ShopBean> GetProductPageList(int pageIndex, int pageSize, int CategoryID, String BrandID, String ExternalSource, String SpuID,
                                                                String SearchInfo, String OrderType, String IsCollection, int UserID) {
        return create(cb -> Http.GetProductPageList(pageIndex, pageSize, CategoryID, BrandID, ExternalSource, SpuID, SearchInfo, OrderType, IsCollection, UserID, cb))
                .map(s -> bean(s, ShopBean.class));
    }

    public io.reactivex.Observable<List<MallProSpuBean.ResultBean>> GetMallProductSpu(int CategoryID, String BrandID) {
        return create(cb -> Http.GetMallProductSpu(CategoryID, BrandID, cb)).map(s -> list(s, "Result", MallProSpuBean.ResultBean.class));
    }

    public io.reactivex.Observable<ShopDetailBean.ResultBean> GetOrderCodeProductSkuInfo(int CategoryID, int ProductSkuID) {
        // resultBean requires Result to be a JSON object; a missing or array Result fails the
        // stream instead of emitting.
        return create(cb -> Http.GetOrderCodeProductSkuInfo(CategoryID, ProductSkuID, cb)).map(s -> resultBean(s, ShopDetailBean.ResultBean.class));
    }

    public io.reactivex.Observable<String> GenerateProductShareUrl(int CategoryID, int ProductSkuID, String Title, int ShareType) {
        return create(cb -> Http.GenerateProductShareUrl(CategoryID, ProductSkuID, Title, ShareType, cb));
    }

    public io.reactivex.Observable<String> ParsingPwd(String SignKey) {
        return create(cb -> Http.ParsingPwd(SignKey, cb));
    }

    public io.reactivex.Observable<ShopOrderListBean> GetOrderPageList(int PageIndex, int PageSize, String Title) {
        return create(cb -> Http.GetOrderPageList(PageIndex, PageSize, Title, cb)).map(s -> bean(s, ShopOrderListBean.class));
    }

    public io.reactivex.Observable<MyShopDeatilsBean.ResultBean> GetOrderInfo(String OrderCode) {
        // Like the SKU lookup above, only the Result object is converted, into
        // MyShopDeatilsBean.ResultBean.
        return create(cb -> Http.GetOrderInfo(OrderCode, cb)).map(s -> resultBean(s, MyShopDeatilsBean.ResultBean.class));
    }

    public io.reactivex.Observable<List<ShopRecommendBean.ResultBean>> GetRecommendProduct(int CategoryID, int Type) {
        return create(cb -> Http.GetRecommendProduct(CategoryID, Type, cb)).map(s -> list(s, "Result", ShopRecommendBean.ResultBean.class));
    }

    public io.reactivex.Observable<String> DelOrderByOrderCode(String OrderCode) {
        return create(cb -> Http.DelOrderByOrderCode(OrderCode, cb));
    }

    public io.reactivex.Observable<String> OrderPay(int ProductSkuID, String ProductSkuSpec, String PayPass, String CollectUserID, String version) {
        // The payment reply is emitted raw, with no login check; the subscriber reads the codes
        // itself.
        return create(cb -> Http.OrderPay(ProductSkuID, ProductSkuSpec, PayPass, CollectUserID, version, cb));
    }

    public io.reactivex.Observable<String> GetProductSkuSpec(int ProductSkuID) {
        return create(cb -> Http.GetProductSkuSpec(ProductSkuID, cb));
    }

    public io.reactivex.Observable<String> GetProductSkuSpecValue(int ProductSkuID) {
        return create(cb -> Http.GetProductSkuSpecValue(ProductSkuID, cb));
    }

    public io.reactivex.Observable<WalletBean> getWalletAdvertisement() {
        // Login check, then WalletBean built from the whole body; malformed JSON reaches onError.
        return create(Http::getWalletAdvertisement).map(s -> bean(s, WalletBean.class));
    }
}
