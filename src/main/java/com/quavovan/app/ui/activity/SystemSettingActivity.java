/*
 * Debug settings screen with a switch that changes the API mode, a switch that requests the client
 * config, and rows that clear a stored sign-in date and an invite channel. Each onResume syncs the
 * API switch to mApiLogic.isApiDebug() with its listener detached. A completed mode change arrives
 * as an ApiChangedEvent, which sends the user to login and closes the screen.
 */
package com.quavovan.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavovan.app.R;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

public class SystemSettingActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.sbtn_api)
    SwitchButton sbtnApi;
    @BindView(R.id.sbtn_time_limit)
    SwitchButton sbtnTimeLimit;

    private ApiLogic mApiLogic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        mApiLogic = LogicFactory.getApiLogic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is detached, the state set, then reattached. Otherwise setChecked would
        // fire apiListener and request a change to the mode that is already active.
        sbtnApi.setOnCheckedChangeListener(null);
        sbtnApi.setChecked(mApiLogic.isApiDebug());
        sbtnApi.setOnCheckedChangeListener(apiListener);
        sbtnTimeLimit.setOnCheckedChangeListener(null);
        // The time-limit switch keeps whatever checked state it already has. Only the config
        // request runs while its listener is detached.
        mApiLogic.getClientConfig();
        sbtnTimeLimit.setOnCheckedChangeListener(timeLimitListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A field initializer, so it exists before onCreate, but mApiLogic is read only when the
     * switch changes. On error a toast is shown and the switch is set back to the current mode.
     */
    CompoundButton.OnCheckedChangeListener apiListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mApiLogic.changeApiMode(isChecked, new LogicCallback<Void>(){

                @Override
                public void onFinish(Void data) {

                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showToast(message);
                    sbtnApi.setOnCheckedChangeListener(null);
                    sbtnApi.setChecked(mApiLogic.isApiDebug());
                    sbtnApi.setOnCheckedChangeListener(SystemSettingActivity.this.apiListener);
                }
            });
        }
    };

    /**
     * Any toggle, on or off, only requests the client config again. isChecked is not passed on.
     */
    CompoundButton.OnCheckedChangeListener timeLimitListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mApiLogic.getClientConfig();
        }
    };



    @Override
    public void onEvent(ApiChangedEvent e) {
        // A changed API mode sends the user to the login screen and closes this one.
        Navigator.getInstance().gotoLogin(this);
        finish();
    }

    @OnClick({R.id.ll_clear_signin})
    public void onClickClearSignIn() {
        // The date key is removed through PreferenceUtils, not from the "system" preferences file
        // that the channel row edits.
        PreferenceUtils.remove("show_sign_in_latest_date");
    }

    @OnClick({R.id.ll_clear_channel})
    public void onClickClearChannel() {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, and its boolean result is
        // not checked.
        SharedPreferences preferences = getSharedPreferences("system", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("invite_channel");
        editor.commit();
    }
}
