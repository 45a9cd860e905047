/*
 * Receives callbacks from the WeChat SDK and routes each delivered intent either to the login flow
 * or to the Umeng share handler. A login callback is recognised by the auth-response extra or by
 * the user cache's login-in-progress flag. Such a callback goes to WXAuth, and the activity closes
 * at once. Any other intent uses the Umeng WeChat handler, which is fetched and initialised and
 * then parses the intent. The handler calls back onReq or onResp, and each of them forwards to the
 * handler's event handler and finishes.
 */
package com.quavovan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.util.thirdauth.IThirdAuth;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.weixin.handler.UmengWXHandler;

import debug.log.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String LOG_TAG = "[WXEntryActivity] ";
	/**
	 * Extra key whose presence marks an intent as a login response rather than a share result.
	 */
	private static final String WX_LOGIC_EXTRA_KEY = "_wxapi_sendauth_resp_state";
	
	private IThirdAuth mAuth;
	/**
	 * Set only on the share path and stays null after a login callback, so onReq and onResp check
	 * it before forwarding.
	 */
	protected UmengWXHandler wxHandler = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cache flag also catches login responses that arrive without the extra key, and
		// either condition selects the login path.
		if (getIntent().getExtras().containsKey(WX_LOGIC_EXTRA_KEY) || UserCacheManager.getInstance().isWeixinLoginProcessing){// 微信登录的Callback
			Logger.log("[onCreate] wx login callback ...");
			mAuth = WXAuth.getInstance(this);
			// Login handling is left to WXAuth, which receives the raw intent.
			mAuth.invokeCallback(0, 0, getIntent());
			finish();
		}else{//分享的Callback
			Logger.log("[onCreate] wx share callback ...");

			wxHandler = (UmengWXHandler)UMShareAPI.get(
					getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
			// The handler is initialised with the WeChat platform config before its API parses the
			// intent below.
			wxHandler.onCreate(getApplicationContext(),
					PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
			
			handleIntent(getIntent());
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (intent.getExtras().containsKey(WX_LOGIC_EXTRA_KEY) || UserCacheManager.getInstance().isWeixinLoginProcessing){// 微信登录的Callback
			Logger.log("[onCreate] wx login callback ...");
			mAuth = WXAuth.getInstance(this);
			mAuth.invokeCallback(0, 0, intent);
			finish();
		}else{//分享的Callback
			Logger.log("[onCreate] wx share callback ...");
			// Replaces the stored intent so later getIntent calls see this callback and not the
			// one that created the activity.
			setIntent(intent);
			
			wxHandler = (UmengWXHandler)UMShareAPI.get(
					getApplicationContext()).getHandler(SHARE_MEDIA.WEIXIN);
			wxHandler.onCreate(getApplicationContext(),
					PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
			handleIntent(intent);
		}
	}
	
	protected void handleIntent(Intent intent) {
		// Parses the intent and calls back onReq or onResp on this activity.
		wxHandler.getWXApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
		try {
			if (wxHandler != null && req != null) {
				wxHandler.getWXEventHandler().onReq(req);
			}
		} catch (Exception e) {
			// errors from the share handler are ignored; the activity closes anyway
		}
		// Finishes whether or not forwarding succeeded, so the empty callback screen does not stay
		// open.
		finish();
	}

	@Override
	public void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
		if (wxHandler != null) {
			wxHandler.getWXEventHandler().onResp(resp);
		}
		finish();
	}
}
