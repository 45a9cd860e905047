package com.quavovan.app.util.thirdauth;

import android.app.Activity;
import android.content.Intent;

/**
 * A third-party sign-in (WeChat, QQ).
 */
public interface IThirdAuth {
    boolean isThirdAppInstalled();

    void auth(Activity activity, IAuthListener listener);

    /**
     * Hands the platform's answer (an activity result, or the intent WXEntryActivity got) to the
     * sign-in under way.
     */
    void invokeCallback(int requestCode, int resultCode, Intent data);
}
