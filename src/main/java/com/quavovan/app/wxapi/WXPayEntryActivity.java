/*
 * Receives WeChat payment results. The SDK API parses each incoming intent, from creation or from
 * onNewIntent, and calls back onResp. For a pay response onResp shows a success or failure toast
 * and posts a PayCallbackEvent on the default EventBus. That event carries whether errCode was
 * zero, and every response then closes the activity.
 */
package com.quavovan.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.R;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseToolbarSwipBackActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.activity_wechat_pay_result);
        
    	// The API object is created once here and reused by onNewIntent for later intents.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        
		setTitle("微信支付回调");
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored, and only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log("onPayFinish, errCode = " + resp.errCode);
		
		// 5: response to a WeChat pay request
		if(resp.getType() == 5){
			
			if(resp.errCode == 0){
				ToastUtils.showToast("支付成功");
			}else{
				ToastUtils.showToast("支付失败");
			}
			
			// Subscribers learn the outcome as a boolean that is true only when errCode is 0.
			EventBus.getDefault().post(new PayCallbackEvent(resp.errCode == 0));
		}
		// Runs for every response type, so a non-pay response also closes the screen without a
		// toast or event.
		finish();
	}
}
