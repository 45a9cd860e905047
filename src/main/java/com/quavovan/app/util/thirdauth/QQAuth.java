// Stand-in for the QQ sign-in (Tencent's QQ SDK): sign-in is not rebuilt. QQ is reported as not
// installed, so callers stop at their not-installed branch; a sign-in that is started anyway fails.
package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

public class QQAuth implements IThirdAuth {

    private static final QQAuth sInstance = new QQAuth();

    public static QQAuth getInstance(Activity activity) {
        return sInstance;
    }

    @Override
    public boolean isThirdAppInstalled() {
        return false;
    }

    @Override
    public void auth(Activity activity, IAuthListener listener) {
        listener.onAuthFailure();
    }

    /**
     * No sign-in is ever under way, so an activity result carries nothing for it.
     */
    @Override
    public void invokeCallback(int requestCode, int resultCode, Intent data) {
    }
}
