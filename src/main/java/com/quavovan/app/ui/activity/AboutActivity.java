/*
 * Shows the package name and a build string, and handles taps on the about screen: rows open a web
 * page, the agreement or system settings, and two rows copy a fixed text to the clipboard with a
 * toast. The debug row is made visible only in debug builds, and ten taps on the main content also
 * open system settings.
 */
package com.quavovan.app.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.utils.VersionUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ChannelUtil;
import com.quavovan.app.util.ToastUtils;

public class AboutActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.tv_pkg_name)
    TextView tvPkgName;
    @BindView(R.id.build_version)
    TextView mViewBuildVersion;
    @BindView(R.id.debug)
    View mDebugView;


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_about_layout);
        String channel = ChannelUtil.getChannel(this);
        PackageInfo appPackageInfo = VersionUtils.getAppPackageInfo(this);
        String versionString = appPackageInfo.versionName;
        int versionCode = appPackageInfo.versionCode;
        // The build line is versionName, two spaces, channel, a dash and versionCode; for example
        // versionName 2.1, channel store and versionCode 30 give "2.1  store-30".
        String verCodeStr = "  " + channel + "-" + versionCode;
        mViewBuildVersion.setText(versionString + verCodeStr);
        MyApplication application = ((MyApplication) getApplicationContext());
        // Debug builds add " debug" after the package name.
        tvPkgName.setText(getPackageName() + (application.isDebug() ? " debug" : ""));
        if (application.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.debug)
    void debug() {

        Navigator.getInstance().gotoSystemSetting(this);
    }

    @OnClick(R.id.vg_official_site)
    void onClickOfficialSite() {
        Navigator.getInstance().gotoWebPage(this, "样例电台", "http://app.example/");
    }

    @OnClick(R.id.vg_wechat_public)
    void onClickWechatPublic() {
        AndroidUtil.putTextToClipboard(this, "样例电台");
        ToastUtils.showToast("已复制到剪贴板");
    }


    @OnClick(R.id.vg_wechat_script)
    void onClickWechatScript() {
        AndroidUtil.putTextToClipboard(this, "样例电台助手");
        ToastUtils.showToast("已复制到剪贴板");
    }

    @OnClick(R.id.iv_icon)
    void onClickIcon(View view) {
    }

    @OnClick(R.id.main_content)
    void onDebug(View v) {
        // 连续点击10次进入系统设置
        Integer cnt = (Integer) v.getTag();
        // The tap count lives in the view's tag, so no field is needed; a missing tag counts as 0.
        // On the tenth tap the count goes back to 0 before settings open, so taps 11 to 20 open
        // them again.
        if (cnt == null) {
            cnt = 0;
        }
        cnt++;
        if (cnt == 10) {
            cnt = 0;
            Navigator.getInstance().gotoSystemSetting(this);
        }
        v.setTag(cnt);
    }

    @OnClick(R.id.tv_agreement)
    void onClickAgreement() {
        Navigator.getInstance().gotoAgreement(this);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

}
