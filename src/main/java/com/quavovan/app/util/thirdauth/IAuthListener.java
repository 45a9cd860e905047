package com.quavovan.app.util.thirdauth;

/**
 * The answer of a third-party sign-in: WeChat gives {code}, QQ gives {accessToken, openId}.
 */
public interface IAuthListener {
    void onAuthSuccess(String[] keys);

    void onAuthFailure();
}
