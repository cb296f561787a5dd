/*
 * Gives static get and put helpers over Android SharedPreferences, split across private files
 * named "default", "fixed", "area" and whatever NAME_JSON holds. Each typed put edits one key and
 * commits with apply(), and each typed get returns the stored value or the caller's default, so
 * the method prefix picks the file and the constants below pick the key. User, user-list, level,
 * accept-level, account, hero and storage-page records are saved as JSON strings run through
 * Util.getEncrypt, and their getters pass the stored text through the same call before GsonTools
 * parses it into a bean. clearSp empties only the default file, so values kept in fixed or area
 * survive it.
 */
package io.dcloud.H514D19D6.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.dcloud.H514D19D6.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.entity.UserAccountMes;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SPHelper {
    /**
     * File names passed to getSharedPreferences; getArrayListSp and getFixedArrayListSp open the
     * same default and fixed files, so keys written through either pair are visible to the other.
     */
    public static final String NAME_DEFAULT = "default";
    public static final String NAME_FIXED = "fixed";
    public static final String NAME_Area = "area";
    /**
     * Not final, so the file used by putDefaultJsonString and getDefaultJsonString is whatever
     * this field holds at the moment of each call; changing it between a put and a get makes the
     * get miss the value.
     */
    public static String NAME_JSON = "name_json";
    public static final String key_Frist = "key_frist";
    public static final String ShowKefuMsg = "ShowKefuMsg";//客服消息
    public static final String KefuMsg = "KefuMsg";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String Frozen_SearchHistory = "Frozen_SearchHistory";
    public static final String Warning = "Warning";
    //加载图
    public static final String LoadingImgUrl = "LoadingImgUrl";
    public static final String Json_WalletImgUrl = "Json_WalletImgUrl";
    //账户中心
    public static final String Json_CenterAc = "Json_CenterAc";

    public static final String Instructions = "Instructions";
    public static final String DictList = "DictList";
    public static final String RegistAgreen = "RegistAgreen";

    public static final String Wirhdrawals_SearchHistory = "Wirhdrawals_SearchHistory";

    //订单状态
    public static final String Json_OrderState = "Json_OrderState";

    public static final String UserId = "UserId";

    public static final String ShowRule = "ShowRule";

    public static final String ORDERPHONEISSHOW = "ORDERPHONEISSHOW";

    public static final String ORDERUPLOADISSHOW = "ORDERUPLOADISSHOW";

    public static final String ORDERFIRSTLOAD = "ORDERFIRSTLOAD";

    public static final String ORDERTIPISSHOW = "ORDERTIPISSHOW";

    public static final String AVATAR = "avatar";
    public static final String ScreenGameID = "ScreenGameID";

    public static final String ShowOrder = "showorder";
    public static final String Release_GAME_ID = "Release_GAME_ID";
    public static final String AC_Unread_Msg = "AC_Unread_Msg";//账户消息
    public static final String MS_Unread_Msg = "MS_Unread_Msg";//系统消息
    public static final String Order_Unread_Msg = "Order_Unread_Msg";//交易消息
    public static final String FirShow = "FirShow";
    public static final String IsRecode = "IsRecode";
    public static final String CloseSwith = "CloseSwith";
    public static final String FilterSwitch = "FilterSwitch";
    public static final String GetZoneList = "GetZoneList";
    public static final String AgreenAgreement = "AgreenAgreement";
    public static final String LoginAgreen = "LoginAgreen";
    public static final String GameIDPei = "GameIDPei";
    public static final String GameIDDai = "GameIDDai";
    /**
     * Holds the same key string as TakeOverMsg, so within any one file both constants read and
     * write the same entry.
     */
    public static final String ReleaseMsg = "TakeOverMsg";
    public static final String Json_Systems = "Json_Systems";
    public static final String ReleaseEv_TYPE = "ReleaseEv_TYPE";
    public static final String SericeType = "SericeType";
    public static final String StroageRelease = "StroageRelease";
    /**
     * Same identifier as the imported StoragePageBean class: used as a value, as in
     * getStoragePageBean's getString call, it means this key string, while in type positions and
     * in StoragePageBean.class it still means the class.
     */
    public static final String StoragePageBean = "StoragePageBean";
    public static final String StroageReleasePei = "StroageReleasePei";
    public static final String TakeOverMsg = "TakeOverMsg";
    public static final String Fund_SearchHistory = "Fund_SearchHistory";
    public static final String OutLoginRedEenveSwith = "OutLoginRedEenveSwith";
    public static final String RedEenveSwith = "RedEenveSwith";
    /**
     * Private keys, reached only through the paired save and get methods below, which apply
     * Util.getEncrypt to the stored text.
     */
    private static final String key_userInfoList = "key_userInfoList";
    private static final String key_allherolist = "key_allherolist";
    private static final String key_UserAcceptLevel = "key_UserAcceptLevel";
    private static final String key_userLevel = "key_userLevel";
    private static final String key_userAccountMes = "key_userAccountMes";
    private static final String key_userInfo = "key_userInfo";
    public static final String UserAcc = "UserAcc";
    public static final String ClientIdUpdate = "ClientIdUpdate";
    public static final String HisGameName = "HisGameName";
    public static final String HisGamUrl = "HisGamUrl";
    public static final String HisGamID = "HisGamID";


    /**
     * MODE_PRIVATE is a static constant read through the instance, which is what the suppression
     * covers; the other opener methods do the same.
     */
    @SuppressWarnings("static-access")
    public static SharedPreferences getDefaultSP(Context ctx) {
        return ctx.getSharedPreferences(NAME_DEFAULT, ctx.MODE_PRIVATE);
    }

    @SuppressWarnings("static-access")
    public static SharedPreferences getFixedSP(Context ctx) {
        return ctx.getSharedPreferences(NAME_FIXED, ctx.MODE_PRIVATE);
    }

    @SuppressWarnings("static-access")
    public static SharedPreferences getAreaSP(Context ctx) {
        return ctx.getSharedPreferences(NAME_Area, ctx.MODE_PRIVATE);
    }

    /**
     * Opens the default file, the same one getDefaultSP returns.
     */
    @SuppressWarnings("static-access")
    public static SharedPreferences getArrayListSp(Context context) {
        return context.getSharedPreferences(NAME_DEFAULT, context.MODE_PRIVATE);
    }

    @SuppressWarnings("static-access")
    public static SharedPreferences getFixedArrayListSp(Context context) {
        return context.getSharedPreferences(NAME_FIXED, context.MODE_PRIVATE);
    }

    public static void putDefaultJsonString(Context ctx, String tag, String value) {
        SharedPreferences shared = ctx.getSharedPreferences(NAME_JSON, ctx.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a get in the same process sees the value immediately even before it reaches disk;
        // every put in this class works this way.
        shared.edit().putString(tag, value).apply();
    }

    public static String getDefaultJsonString(Context ctx, String tag, String defValue) {
        SharedPreferences shared = ctx.getSharedPreferences(NAME_JSON, ctx.MODE_PRIVATE);
        shared.getString(tag, defValue);
        // Reads from the NAME_JSON file, not the default one, so values saved with
        // putDefaultString are not found here.
        return shared.getString(tag, defValue);
    }

    public static void putAreaString(Context ctx, String tag, String value) {
        SharedPreferences shared = getAreaSP(ctx);
        shared.edit().putString(tag, value).apply();
    }

    public static void putFixedString(Context ctx, String tag, String value) {
        SharedPreferences shared = getFixedSP(ctx);
        shared.edit().putString(tag, value).apply();
    }

    /**
     * The Boolean argument is unboxed, so null throws NullPointerException; getFixedBoolean,
     * putDefaultBoolean, getDefaultBoolean and putDefaultLong unbox their wrapper arguments the
     * same way.
     */
    public static void putFixedBoolean(Context ctx, String tag, Boolean value) {
        SharedPreferences shared = getFixedSP(ctx);
        shared.edit().putBoolean(tag, value).apply();
    }

    public static void putFixedInt(Context ctx, String tag, int value) {
        SharedPreferences shared = getFixedSP(ctx);
        shared.edit().putInt(tag, value).apply();
    }

    public static void putFixedSet(Context ctx, String tag, Set<String> defValue) {
        SharedPreferences shared = getFixedSP(ctx);
        // The parameter named defValue is the set that gets stored.
        shared.edit().putStringSet(tag, defValue).apply();
    }

    public static Set<String> getFixedSet(Context ctx, String tag, Set<String> defValue) {
        SharedPreferences shared = getFixedSP(ctx);
        // SharedPreferences does not allow the returned set to be modified; copy it before adding
        // or removing entries and store the copy with putFixedSet.
        return shared.getStringSet(tag, defValue);
    }

    public static String getFixedString(Context ctx, String tag, String defValue) {
        SharedPreferences shared = getFixedSP(ctx);
        shared.getString(tag, defValue);
        return shared.getString(tag, defValue);
    }

    public static String getAreaString(Context ctx, String tag, String defValue) {
        SharedPreferences shared = getAreaSP(ctx);
        shared.getString(tag, defValue);
        return shared.getString(tag, defValue);
    }

    public static boolean getFixedBoolean(Context ctx, String tag, Boolean defValue) {
        SharedPreferences shared = getFixedSP(ctx);
        return shared.getBoolean(tag, defValue);
    }

    public static int getFixedInt(Context ctx, String tag, int defValue) {
        SharedPreferences shared = getFixedSP(ctx);
        // If the key was stored with another type, getInt throws ClassCastException instead of
        // returning defValue; the same holds for every typed getter here.
        return shared.getInt(tag, defValue);
    }

    public static void putDefaultString(Context ctx, String tag, String value) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().putString(tag, value).apply();
    }

    public static void putDefaultBoolean(Context ctx, String tag, Boolean value) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().putBoolean(tag, value).apply();
    }

    public static void putDefaultInt(Context ctx, String tag, int value) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().putInt(tag, value).apply();
    }

    public static void putDefaultLong(Context ctx, String tag, Long value) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().putLong(tag, value).apply();
    }

    public static Set<String> getSet(Context ctx, String tag, Set<String> defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        // Same set-handling rule as getFixedSet, but on the default file, which clearSp wipes.
        return shared.getStringSet(tag, defValue);
    }

    public static void putSet(Context ctx, String tag, Set<String> defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().putStringSet(tag, defValue).apply();
    }

    public static String getDefaultString(Context ctx, String tag, String defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.getString(tag, defValue);
        return shared.getString(tag, defValue);
    }

    public static boolean getDefaultBoolean(Context ctx, String tag, Boolean defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        return shared.getBoolean(tag, defValue);
    }

    public static int getDefaultInt(Context ctx, String tag, int defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        return shared.getInt(tag, defValue);
    }

    public static long getDefaultLong(Context ctx, String tag, long defValue) {
        SharedPreferences shared = getDefaultSP(ctx);
        return shared.getLong(tag, defValue);
    }

    public static void saveUserInfo(Context context, String json) {
        SharedPreferences sp = getDefaultSP(context);
        // Stores Util.getEncrypt(json) rather than the raw JSON; getUserInfo applies the same call
        // before parsing, so the two sides must change together.
        sp.edit().putString(key_userInfo, Util.getEncrypt(json)).apply();
    }

    public static UserBean getUserInfo(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(key_userInfo,"");
        // Nothing saved yet, or removed by clearSp: returns an empty UserBean, so this path never
        // yields null.
        if (TextUtils.isEmpty(strJson)) {
            return new UserBean();
        }
        UserBean bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), UserBean.class);
        return bean;
    }

    /* 获取保存的库存下单信息*/
    public static StroageReleaseBean getStroageRelease(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(StroageRelease, "");
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        // Parsed straight from the stored text without Util.getEncrypt, unlike the user records,
        // and returns null rather than an empty bean when nothing is stored.
        StroageReleaseBean bean = GsonTools.changeGsonToBean(strJson, StroageReleaseBean.class);
        return bean;
    }

    /* 获取保存的库存信息*/
    public static StoragePageBean getStoragePageBean(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(StoragePageBean, "");
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        // Runs the stored text through Util.getEncrypt before parsing, matching
        // setStoragePageBean, which stores Util.getEncrypt of its argument.
        StoragePageBean bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), StoragePageBean.class);
        return bean;
    }

    /* 保存库存信息*/
    public static void setStoragePageBean(Context context, String zonList) {
        SharedPreferences sp = getDefaultSP(context);
        // zonList is the JSON text of the storage page; it is transformed before storing, so read
        // it back only through getStoragePageBean.
        sp.edit().putString(StoragePageBean, Util.getEncrypt(zonList)).apply();
    }

    /* 获取保存的赔付信息*/
    public static StroageReleasePeiBean getStroageReleasePei(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(StroageReleasePei, "");
        if (TextUtils.isEmpty(strJson)) {
            return null;
        }
        // Like getStroageRelease, parsed without Util.getEncrypt and null when absent.
        StroageReleasePeiBean bean = GsonTools.changeGsonToBean(strJson, StroageReleasePeiBean.class);
        return bean;
    }

    public static void saveUserInfoList(Context context, String json) {
        SharedPreferences sp = getDefaultSP(context);
        // Paired with getUserInfoList; both sides pass the text through Util.getEncrypt.
        sp.edit().putString(key_userInfoList, Util.getEncrypt(json)).apply();
    }

    public static void saveUserLevel(Context context,String json){
        SharedPreferences sp = getDefaultSP(context);
        sp.edit().putString(key_userLevel, Util.getEncrypt(json)).apply();
    }


    public static void saveHeroList(Context context,String json){
        SharedPreferences sp = getFixedSP(context);
        // Hero list and accept level go to the fixed file, so clearSp leaves them in place while
        // the user records in the default file are removed.
        sp.edit().putString(key_allherolist, Util.getEncrypt(json)).apply();
    }

    public static void saveUserAcceptLevel(Context context, String json){
        SharedPreferences sp = getFixedSP(context);
        sp.edit().putString(key_UserAcceptLevel, Util.getEncrypt(json)).apply();
    }

    public static UserInfoListBean getUserInfoList(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(key_userInfoList,"");
        if (TextUtils.isEmpty(strJson)) {
            // Returns an empty bean when nothing is stored, the same fallback as getUserInfo.
            return new UserInfoListBean();
        }
        UserInfoListBean bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), UserInfoListBean.class);
        return bean;


    }

    public static UserAcceptLevelBean getUserAcceptLevel(Context context) {
        SharedPreferences sp = getFixedSP(context);
        String strJson = sp.getString(key_UserAcceptLevel,"");
        if (TextUtils.isEmpty(strJson)) {
            return new UserAcceptLevelBean();
        }
        UserAcceptLevelBean bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), UserAcceptLevelBean.class);
        return bean;


    }

    public static AllHeroEntity getAllHeroList(Context context) {
        SharedPreferences sp = getFixedSP(context);
        String strJson = sp.getString(key_allherolist,"");
        if (TextUtils.isEmpty(strJson)) {
            return new AllHeroEntity();
        }
        AllHeroEntity bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), AllHeroEntity.class);
        return bean;
    }

    public static UserLevelBean  getUserLevel(Context context){
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(key_userLevel,"");
        if (TextUtils.isEmpty(strJson)) {
            // Unlike the other user getters, a missing record gives null, not an empty bean.
            return null;
        }
        UserLevelBean bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), UserLevelBean.class);

        // A parsed record counts only when getReturnCode() is 1; a stored record whose return code
        // is 0, for example, also yields null, so callers must null-check either way.
        if (bean.getReturnCode() == 1){
            return bean;
        }else {
            return null;
        }
    }


    public static void saveUserAccountMes(Context context, String json) {
        SharedPreferences sp = getDefaultSP(context);
        // Paired with getUserAccountMes through the same Util.getEncrypt call on both sides.
        sp.edit().putString(key_userAccountMes, Util.getEncrypt(json)).apply();
    }

    public static UserAccountMes getUserAccountMes(Context context) {
        SharedPreferences sp = getDefaultSP(context);
        String strJson = sp.getString(key_userAccountMes,"");
        if (TextUtils.isEmpty(strJson)) {
            return new UserAccountMes();
        }
        UserAccountMes bean = GsonTools.changeGsonToBean(Util.getEncrypt(strJson), UserAccountMes.class);
        return bean;
    }

    public static void clearSp(Context ctx) {
        SharedPreferences shared = getDefaultSP(ctx);
        // Removes every key in the default file, including user info, user list, level, account,
        // storage page and all default-file flags; the fixed, area and NAME_JSON files are
        // untouched.
        shared.edit().clear().apply();
    }

    public static void removeFiexd(Context ctx, String key) {
        SharedPreferences shared = getFixedSP(ctx);
        // Removes one key from the fixed file only; removetDefault is the default-file
        // counterpart.
        shared.edit().remove(key).apply();
    }

    public static void removetDefault(Context ctx, String key) {
        SharedPreferences shared = getDefaultSP(ctx);
        shared.edit().remove(key).apply();
    }

    /**
     * Clears the whole area file; the default file is not touched.
     */
    public static void removetArea(Context ctx) {
        SharedPreferences shared = getAreaSP(ctx);
        shared.edit().clear().apply();
    }


    /**
     * Instance method, so it needs an SPHelper object. Reads a JSON array stored under Tag in the
     * fixed file, without Util.getEncrypt, and returns an empty list when the key is absent.
     */
    public <T> List<T> getDataList(Context context, String Tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        String strJson = getFixedSP(context).getString(Tag, null);
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        // TypeToken.getParameterized builds the runtime type List<cls>, so Gson creates cls
        // elements instead of generic maps; with cls = UserBean.class the type is List<UserBean>.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, cls).getType());
        return datalist;

    }


}
