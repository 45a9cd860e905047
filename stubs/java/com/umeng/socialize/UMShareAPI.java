// Stand-in for UMeng share's UMShareAPI: no SDK callbacks to route, one WeChat handler.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.handler.UmengWXHandler;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final UmengWXHandler wxHandler = new UmengWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Shares go through Android's chooser, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The WeChat handler for WEIXIN and WEIXIN_CIRCLE, null for the other platforms. */
    public UmengWXHandler getHandler(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? wxHandler : null;
    }
}
