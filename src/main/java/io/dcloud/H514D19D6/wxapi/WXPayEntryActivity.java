/*
 * Activity the WX SDK opens to deliver payment results and incoming messages. onCreate and
 * onNewIntent pass each intent to the SDK, which calls back onReq or onResp. A payment response
 * has its code turned into a message, goes to the static WxPay callback, and the activity then
 * finishes. Incoming requests are only logged.
 */
package io.dcloud.H514D19D6.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.util.LogUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private Button gotoBtn, regBtn, launchBtn, checkBtn, scanBtn;
    /**
     * Static so a callback set through setWxPay before the SDK starts this activity is still
     * there; it keeps the last one set until it is replaced.
     */
    private static WxPay mWxPay;
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        try {
            // An intent the SDK does not handle closes the activity at once; an exception is
            // printed and leaves the activity open.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }



    public static void setWxPay(WxPay mWxPay) {
        WXPayEntryActivity.mWxPay = mWxPay;
    }


    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and do not finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String ms = "";
            // Codes 0, -1 and -2 get their own messages and anything else gets the unknown-error
            // text; a code of -3, say, reaches the callback unchanged with that unknown-error
            // message.
            if (resp.errCode == 0) {
                ms = "支付成功";
            } else if (resp.errCode == -1) {
                ms = "微信支付结果：程序错误，请联系客服！";
            } else if (resp.errCode == -2) {
                ms = "取消支付！";
            } else {
                ms = "未知错误！";
            }
            if (mWxPay != null) {
                mWxPay.onWxPay(resp.errCode, ms);
            }
            // Finishes after a payment response whether or not a callback was registered.
            finish();
        }
    }

    private void goToGetMsg() {
        LogUtil.d(WXPayEntryActivity.class.getName() + "goToGetMsg");
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast expects the message's media object to be a WXAppExtendObject; any other type
        // throws ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        LogUtil.d(WXPayEntryActivity.class.getName() + "goToShowMsg\n" + wxMsg.title + "\t" + msg.toString() + "\t" + wxMsg.thumbData);
    }


    /**
     * resultCode is the response's errCode unchanged, and ms is the text chosen for it in onResp.
     */
    public interface WxPay {
        /**
         * @param resultCode 0 支付成功  -1 程序错误  -2 取消支付
         */
        void onWxPay(int resultCode, String ms);
    }
}
