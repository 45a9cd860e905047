/*
 * Launch screen that moves on to the home screen. Below Android M it waits 500 ms on a timer and
 * then opens home. From M up it requests WRITE_EXTERNAL_STORAGE through RxPermissions and opens
 * home only when that is granted. On denial it shows a toast, opens the app's system detail page
 * and finishes. The timer's Disposable is kept in mTimer so onStop can cancel it.
 */
package com.quavovan.app.ui.activity;

import annotation.trace.Traced;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity {
    private Activity mActivity;
    private Disposable mTimer;

    @Override
    @Traced
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before M, permissions are granted at install time, so only the delay is needed.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            mTimer = RxUtil.createTimer(500, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    startHomeActivity();
                }
            });
            // This return keeps the runtime permission request from also running on older devices.
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // On denial the activity finishes after sending the user to the app's
                        // settings page, so nothing here retries the request.
                        if (!granted) {
                            ToastUtils.showToast("\u8bf7\u5141\u8bb8\u8bfb\u5199\u5b58\u50a8\u5668\u4ee5\u4fbf\u5e94\u7528\u6b63\u5e38\u4f7f\u7528\uff01");
                            AndroidUtil.gotoApplicationDetail(mActivity, mActivity.getPackageName());
                            mActivity.finish();
                        } else {
                            //加载主界面
                            startHomeActivity();
                        }
                    }
                });
    }

    private void startHomeActivity() {
        Navigator.getInstance().gotoHome(mActivity, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing in onStop stops a pending timer from opening home after the screen has left
        // view. Because onStart runs again on return, a new timer is then created.
        RxUtil.destroyDisposable(mTimer);
    }
}
