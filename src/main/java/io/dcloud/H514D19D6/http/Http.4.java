package io.dcloud.H514D19D6.http;
import android.text.TextUtils;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static methods that build and send HTTP requests for user, order, mail and withdrawal actions.
 */
public class Http {


    /**
     * 会员信息修改
     */
    public static void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserInfoUpdate);
        params.addQueryStringParameter("NickName", NickName);
        params.addQueryStringParameter("Email", Email);
        params.addQueryStringParameter("QQ", QQ);
        params.addQueryStringParameter("Mobile", Mobile);
        params.addQueryStringParameter("LoginMode", LoginMode);
        params.addQueryStringParameter("IconIndex", IconIndex);
        params.addQueryStringParameter("MySign", MySign);   //短语
        params.addQueryStringParameter("MySet", MySet);   //积分设置
        params.addQueryStringParameter("IconUrl", IconUrl);  //头像链接

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri() + params.toString());
        x.http().get(params, callBack);

    }

    /**
     * 添加带图片的订单进度（multipart 上传）
     *
     * @param ODSerialNo
     * @param Msg
     * @param Img
     * @param callBack
     */
    public static void addPhoto(String
                                        ODSerialNo, String Msg, File Img, MultipartDataRequestTask.MultipartRequestCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Action", Constants.Action_LevelOrderProgressAdd);
        map.put("ODSerialNo", ODSerialNo);
        map.put("Msg", Msg);
        map.put("Img", Img);

        map.put("UserID", Util.getUserId() + "");
        map.put("TimeStamp", TimeUtil.getSecondsFromDate() + "");
        map.put("Ver", "1.0");
        map.put("AppOS", Constants.OS);
        map.put("AppID", Constants.AppID);
        String ValueStr = Constants.Action_LevelOrderProgressAdd.trim() + ODSerialNo.trim() + Msg.trim() + Img + Util.getUserId() + TimeUtil.getSecondsFromDate() + Util.getVersionName(MyApplication.getContext()) + Constants.OS + Constants.AppID;
        String sign = Md5EncryptionHelper.getMD5(Constants.SignKey + ValueStr + Util.getUserToken());
        map.put("Sign", sign);


        Thread thread = new Thread(new MultipartDataRequestTask(Constants.HTTP_URL, null, map, callBack));
        thread.start();
    }


    /**
     * 获取STS的密钥
     *
     * @param callBack
     */
    public static void GetSTS(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_GetSTS);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取订单明细
     *
     * @param ODSerialNo
     * @param IsPublish
     * @param callBack
     */
    public static void LevelOrderDetail(String ODSerialNo, int IsPublish, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderDetail);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("IsPublish", IsPublish + "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 报名高额悬赏公单
     *
     * @param ODSerialNo
     * @param Stamp
     * @param PayPass
     * @param TicketID
     * @param callBack
     */
    @Deprecated
    public static void LevelOrderAccept(String ODSerialNo,
                                        String Stamp, String PayPass, String TicketID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAccept);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);

        params.addQueryStringParameter("Stamp", Stamp);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter(
                    "TicketID", TicketID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 报名高额悬赏公单
     *
     * @param ODSerialNo
     * @param Stamp
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderAccept(String ODSerialNo, String Stamp, String PayPass, String TicketID,
                                        String visitType, String insurance, String maxclaimamount, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAccept);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("VisitType", visitType);
        params.addQueryStringParameter("Stamp", Stamp);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        if (!TextUtils.isEmpty(TicketID))
            params.addQueryStringParameter(
                    "TicketID", TicketID);
        params.addQueryStringParameter("Insurance", insurance);
        params.addQueryStringParameter("MaxClaimAmount", maxclaimamount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 取消订单
     *
     * @param ODSerialNo
     * @param Flag
     * @param PayLevelBal
     * @param RepEnsureBal
     * @param Comment
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderCancel(String
                                                ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderCancel);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Flag", Flag);
        params.addQueryStringParameter("PayLevelBal", PayLevelBal);
        params.addQueryStringParameter("RepEnsureBal", RepEnsureBal);
        params.addQueryStringParameter("Comment", Comment);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 完成订单
     *
     * @param ODSerialNo
     * @param Flag
     * @param PayPass
     * @param callBack
     */
    public static void LevelOrderOver(String ODSerialNo, String Flag, String PayPass,
                                      Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderOver);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Flag", Flag);
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 由投诉方发起申请仲裁
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderRequestArbitration(String
                                                            ODSerialNo, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderRequestArbitration);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 高额悬赏订单发单方封停公单
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderLock(String
                                              ODSerialNo, String Reason, String Locked, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderLock);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        params.addQueryStringParameter("Locked", Locked);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 订单异常处理
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderAbnormal(String
                                                  ODSerialNo, String Reason, String Flag, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderAbnormal);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        params.addQueryStringParameter("Flag", Flag);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 中标人申请放弃、拒绝开始点击的按钮
     * 更新已经拒绝的人
     *
     * @param ODSerialNo
     * @param callBack
     */
    public static void LevelOrderDelSelf(String
                                                 ODSerialNo, String Reason, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_LevelOrderDelSelf);
        params.addQueryStringParameter("ODSerialNo", ODSerialNo);
        params.addQueryStringParameter("Reason", Reason);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * <p/>
     * 获取微信客服信息
     *
     * @param callBack
     */
    public static void Wxcustomer(
            Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_WXCustomer);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 会员保持在线状态
     *
     * @param callBack
     */
    public static void UserOnline(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserOnline);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 获取某会员的合作商家数量
     *
     * @param callBack
     */
    public static void PartnerCount(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_PartnerCount);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 未读系统消息数量
     *
     * @param callBack
     */
    public static void MailUnRead(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailUnRead);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 未读平台活动数量
     *
     * @param callBack
     */
    public static void ActivityUnRead(Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_ActivityUnRead);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 会员钱包流水明细查询；
     * <p/>
     * 会员"资金流水"功能；
     * Action = MoneyChangeList，参数如下：
     *
     * @param sDate
     * @param eDate
     * @param ChangeType
     * @param RelaSerialNo
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void MoneyChangeList(String sDate, String eDate, int ChangeType, String RelaSerialNo,
                                       int PageIndex, int PageSize, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MoneyChangeList);
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("ChangeType", ChangeType + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 查询提现数据列表框架接口
     *
     * @param sDate
     * @param eDate
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void UserWithdrawList(String
                                                sDate, String eDate, int Status, String RelaSerialNo, int PageIndex,
                                        int PageSize, final Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserWithdrawList);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("Status", Status + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");

        params.addQueryStringParameter("TimeStamp", TimeUtil.getSecondsFromDate() + "");
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        String sign = getSign(params);
        params.addQueryStringParameter("Sign", sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }

    /**
     * 查询用户冻结金额明细
     *
     * @param sDate
     * @param eDate
     * @param PageIndex
     * @param PageSize
     * @param callBack
     */
    public static void UserMoneyFreezeList(String sDate, String eDate, int Status, String RelaSerialNo, int FreezeType,
                                           int PageIndex, int PageSize, final Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserMoneyFreezeList);
        params.addQueryStringParameter("UserID", Util.getUserId() + "");
        params.addQueryStringParameter("sDate", sDate);
        params.addQueryStringParameter("eDate", eDate);
        params.addQueryStringParameter("Status", Status + "");
        params.addQueryStringParameter("FreezeType", FreezeType + "");
        params.addQueryStringParameter("RelaSerialNo", RelaSerialNo);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");

        params.addQueryStringParameter("TimeStamp", TimeUtil.getSecondsFromDate() + "");
        params.addQueryStringParameter("Ver", "1.0");
        params.addQueryStringParameter("AppOS", Constants.OS);
        params.addQueryStringParameter("AppID", Constants.AppID);
        String sign = getSign(params);
        params.addQueryStringParameter("Sign", sign);
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 系统消息列表
     *
     * @param PageIndex
     * @param PageSize
     * @param Sort
     * @param callBack
     */
    public static void MailList(int
                                        PageIndex, int PageSize, String Sort, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailList);
        params.addQueryStringParameter("PageIndex", PageIndex + "");
        params.addQueryStringParameter("PageSize", PageSize + "");
        params.addQueryStringParameter("Sort", Sort);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 获取系统消息的详细内容
     *
     * @param callBack
     */
    public static void MailHaveRead(String ReadMailID, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_MailHaveRead);
        params.addQueryStringParameter("ReadMailID", ReadMailID);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 会员申请提现；
     *
     * @param Bal
     * @param PayPass
     * @param callBack
     */

    public static void UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserWithdrawApply);

        params.addQueryStringParameter("Bal", Bal.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /***
     * 微信用户提现接口
     */
    public static void WX_UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", "WX_UserWithdrawApply");

        params.addQueryStringParameter("Bal", Bal.trim());
        params.addQueryStringParameter("PayPass", encryptionPs(PayPass, Util.getUid()));
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


    /**
     * 修改登录密码
     *
     * @param ChangeType 0=凭老密码修改，VerifyStr 为旧密码，加密后提交；其他类型 VerifyStr 原样提交
     * @param VerifyStr
     * @param NewPassword
     * @param callBack
     */
    public static void UserChangePassword(String ChangeType, String VerifyStr, String NewPassword, String UserID,
                                          String loginID, String uid, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangePassword);
        params.addQueryStringParameter("UserID2", UserID);
        params.addQueryStringParameter("ChangeType", ChangeType);
        params.addQueryStringParameter("VerifyStr", ChangeType.equals("0") ? encryptionPs(VerifyStr, loginID) : VerifyStr);
        params.addQueryStringParameter("NewPassword", encryptionPs(NewPassword, loginID));
        params.addQueryStringParameter("VPassword", encryptionPs(NewPassword, uid)); //验证第二次密码

        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }


    /**
     * 会员提现修改支付密码
     *
     * @param ChangeType    0=老密码修改支付密码
     * @param VerifyStr     当老密码修改的时候需要转密码
     * @param NewPassword
     * @param callBack
     */
    public static void UserChangePayPassword(String ChangeType, String VerifyStr, String
            NewPassword, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangePayPassword);
        params.addQueryStringParameter("ChangeType", ChangeType);
        params.addQueryStringParameter("VerifyStr", ChangeType.equals("0") ? encryptionPs(VerifyStr.trim(), Util.getUid()) : VerifyStr.trim());
        params.addQueryStringParameter("NewPayPassword", encryptionPs(NewPassword, Util.getUid()));
        params.addQueryStringParameter("VPassword", encryptionPs(NewPassword, Util.getLoginID())); //验证第二次密码
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);

    }

    /**
     * 修改登录密码的安全问题
     *
     * @param OldQuestion
     * @param OldAnswer
     * @param NewQuestion
     * @param NewAnswer
     * @param callBack
     */
    public static void UserChangeSecQuestion(String OldQuestion, String OldAnswer, String NewQuestion, String NewAnswer, Callback.CommonCallback<String> callBack) {
        RequestParams params = new RequestParams(Constants.HTTP_URL);
        params.addQueryStringParameter("Action", Constants.Action_UserChangeSecQuestion);
        params.addQueryStringParameter("OldQuestion", OldQuestion);
        params.addQueryStringParameter("OldAnswer", OldAnswer);
        params.addQueryStringParameter("NewQuestion", NewQuestion);
        params.addQueryStringParameter("NewAnswer", NewAnswer);
        addFixedParams(params);
        params.addQueryStringParameter("Sign", getSign(params));
        LogUtil.d(Http.class.getSimpleName() + params.getUri());
        x.http().get(params, callBack);
    }


}
