package com.quavovan.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;

/**
 * Shown when a WeChat (extra extra_bind_platform_type 0) or QQ (1) account could not be bound
 * because it is bound to another account: tells how to move it.
 */
public class ReplaceBindAccountActivity extends BaseToolbarSwipBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_bind_account);
        setTitle("更换绑定");
        String platform = getIntent().getIntExtra("extra_bind_platform_type", 0) == 0 ? "微信" : "QQ";
        ((TextView) findViewById(R.id.tv_content)).setText(String.format(
                "该%1$s帐号已绑定其他帐号，无法绑定到当前帐号。如需更换，请用该%1$s帐号登录原帐号，在「账号与安全」中解绑后再来绑定。",
                platform));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
