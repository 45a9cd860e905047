// Stand-in for the WeChat sign-in: sign-in is not rebuilt. It asks the WeChat SDK stand-in, which
// reports WeChat as not installed, so callers stop at their not-installed branch; a sign-in that
// is started anyway fails.
package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

import com.quavovan.app.config.AppConstant;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAuth implements IThirdAuth {

    private static WXAuth sInstance;

    private final IWXAPI mApi;

    private WXAuth(Activity activity) {
        mApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), AppConstant.WECHAT_APP_ID);
    }

    public static synchronized WXAuth getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WXAuth(activity);
        }
        return sInstance;
    }

    @Override
    public boolean isThirdAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    @Override
    public void auth(Activity activity, IAuthListener listener) {
        listener.onAuthFailure();
    }

    /**
     * No sign-in is ever under way, so no answer is waited for.
     */
    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
    }
}
