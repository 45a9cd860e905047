package com.quavovan.app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.BaseLogic;

/**
 * Base of the app's activities: EventBus subscription for the activity's life, the logic
 * objects whose requests end with it, the local uid and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    private final Lifetime mLifetime = new Lifetime(this);

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifetime.start();
    }

    @Override
    protected void onDestroy() {
        mLifetime.end();
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * The logic's pending requests are cancelled when this activity is destroyed.
     */
    protected void addLogic(BaseLogic logic) {
        mLifetime.add(logic);
    }

    /**
     * The logged-in user's uid, 0 when nobody is logged in.
     */
    public long getLocalUid() {
        return AuthManager.getLoginedUserUid(this);
    }

    public void onEvent(LoginEvent event) {
    }

    public void onEvent(LogoutEvent event) {
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.progress_loading_dialog));
    }

    public void showLoadingDialog(int messageRes) {
        showLoadingDialog(getString(messageRes));
    }

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
