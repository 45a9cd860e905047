/*
 * Acts as a first-launch gate in front of SplashActivity. It shows a plain white screen and,
 * unless the "isFirst" value in the "loginUser" preferences is already set, a HhDialog. The
 * dialog's agree callback records consent and opens the splash page, while reject just closes.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class DwbActivity extends Activity {

    private SharedPreferences loginUserPrefs;

    private void openSplash() {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "com.quavovan.app.ui.activity.SplashActivity");
        startActivity(intent);
        // Finishing here removes this gate from the back stack, so pressing back from the splash
        // page does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout mView = new RelativeLayout(this);
        mView.setBackgroundColor(Color.WHITE);
        mView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(mView);
        loginUserPrefs = getSharedPreferences("loginUser", MODE_PRIVATE);
        // 首次启动时先显示对话框，同意后进入闪屏页
        if( loginUserPrefs.getInt("isFirst",0) == 0)
        {
            HhDialog mHhDialog =  new HhDialog(this);
            mHhDialog.setListener(new HhDialog.AgreementListener() {
                @Override
                public final void onAgree() {
                    SharedPreferences.Editor editor = loginUserPrefs.edit();
                    editor.putInt("isFirst",1);
                    // commit writes synchronously, so the flag is stored before the splash screen
                    // starts. Rejecting writes nothing, so the dialog appears again on the next
                    // launch.
                    editor.commit();
                    openSplash();
                }


                @Override
                public final void onReject() {
                 finish();
                }

            });
            mHhDialog.show();
        } else {
            openSplash();
        }

    }
}
