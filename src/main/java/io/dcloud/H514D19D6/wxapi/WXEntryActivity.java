/*
 * Activity the WX SDK opens for share and login callbacks, built on Umeng's WXCallbackActivity.
 * After the superclass setup, it creates and registers an API instance and passes the launching
 * intent to it. Requests and responses go to the superclass first and are then logged.
 */
package io.dcloud.H514D19D6.wxapi;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.xutils.common.util.LogUtil;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");

		// Hands the launching intent to the SDK, with this activity receiving the onReq and onResp
		// calls.
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
		LogUtil.e("onReq:"+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		LogUtil.e("resp:"+resp.toString());

	}
}
