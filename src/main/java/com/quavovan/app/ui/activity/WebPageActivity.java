/*
 * Shows a web page in a WebView, using the url, title, method, params and menu-type extras from
 * the starting intent. The page is loaded with GET through LandeVexClientApi.getFullUrl, or with
 * POST when the method extra is "post". When a link is clicked, http links reload in the same view
 * and other schemes go to the system with ACTION_VIEW. Either way the close label becomes visible.
 * Download requests first ask for confirmation, with a data-usage warning when off Wi-Fi, and then
 * queue the file with DownloadManager. A receiver registered in onCreate and unregistered in
 * onDestroy listens for download completion. The back key and back label step back through web
 * history before finishing the activity.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.event.CloseActivityEvent;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.NetworkUtil;
import com.quavovan.app.util.ToastUtils;

/**
 * 一个显示h5页面的wrapper类
 */
public class WebPageActivity extends BaseToolbarSwipBackActivity {

    //菜单显示的候选项: 收益说明
    public static final int WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC = 1;
    //菜单显示的候选项: 我的预售券
    public static final int WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE = 2;
    /**
     * Compared to the "method" extra with equals, so matching is case-sensitive. Any other value,
     * including a missing extra, loads with GET.
     */
    public static final String METHOD_POST = "post";
    @BindView(R.id.content_webview)
    WebView mWebView;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Points at this activity so the anonymous listeners can pass it as the dialog context.
     */
    private Activity mActivity;
    private String mMethod;
    private String mParams;

    /**
     * Created in onCreate before registerReceiver. onDestroy unregisters it, so both steps must
     * stay paired.
     */
    private DownloadCompleteReceiver mReceiver;
    private DownloadManager mDownloadManager;
    /**
     * Holds -1 until the first enqueue. Each new download overwrites it, so only the latest id is
     * compared against completion broadcasts.
     */
    private long downloadFileId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page_layout);
        // The toolbar up arrow is hidden, so navigation goes through the tv_back and tv_close
        // labels instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mActivity = this;
        mMethod = getIntent().getStringExtra("method");
        mParams = getIntent().getStringExtra("params");
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        mReceiver = new DownloadCompleteReceiver();
        // The default 0 matches neither menu constant, so no right-hand menu is inflated when the
        // extra is absent.
        rightMenuType = getIntent().getIntExtra("web_page_right_menu_type", 0);

        setTitle(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        //设置下载监听事件（需要下载的请求会在这个接口里接收）
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //判读wifi网络状态是否连接
                if (!isWifiAvailable()) {
                    // Wi-Fi is checked at the moment of each download request. In both branches
                    // only the positive button calls downLoadFile, and the negative button just
                    // closes the dialog.
                    SimpleDialogUtils.showCustomConfirmDialog(mActivity, "提示", "当前所用网络非WIFI网络，继续将会消耗网络流量，是否继续下载？", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            downLoadFile(url);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    });
                } else {
                    SimpleDialogUtils.showCustomConfirmDialog(mActivity, "下载提示", "是否下载该文件", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            downLoadFile(url);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    });
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            // An empty URL is ignored. Any exception from startActivity, such as no app handling
            // the URI, is swallowed so the page stays open.
            public void openExternal(String toUrl) {
                if (StringUtils.isEmpty(toUrl)) {
                    return;
                }

                Uri uri = Uri.parse(toUrl);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. HTTP URLs are
                // reloaded through loadUrl so they pass through getFullUrl like the first page.
                if (NetworkUtil.isHttpProtocol(url)) {
                    loadUrl(url);
                } else {
                    openExternal(url);
                }

                // After any navigation the close label appears, so the user can leave in one tap
                // instead of stepping back through each page.
                tvClose.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Shown before any load starts. It is hidden only when onProgressChanged reports 100, so a
        // page that never reaches 100 leaves the dialog up.
        showLoadingDialog();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    hideLoadingDialog();
                    setSupportProgressBarIndeterminateVisibility(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        // The POST path sends the URL exactly as given, without getFullUrl.
        if (METHOD_POST.equals(mMethod)) {
            postUrl(url, mParams);
        } else {
            loadUrl(url);
        }


        // Registered after the loads start. onDestroy unregisters it unconditionally, so this call
        // must always be reached.
        registerReceiver(mReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * 检测wifi网络是否连接
     *
     * @return
     */
    private boolean isWifiAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Only CONNECTED counts as Wi-Fi, so a Wi-Fi link that is still CONNECTING triggers the
        // data-usage warning.
        return NetworkInfo.State.CONNECTED == state;
    }

    private void downLoadFile(String url) {
        ToastUtils.showToast("文件下载中");
        String downloadUrl = url;
        if (url.contains(".apk")) {
            downloadUrl = url.substring(0, url.lastIndexOf(".apk") + 4);
        }

        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.allowScanningByMediaScanner();
        // 下载时及下载完成后，通知栏均显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue returns the DownloadManager id, stored for comparison in
        // DownloadCompleteReceiver.
        downloadFileId = mDownloadManager.enqueue(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true even when neither type matches, which shows an empty menu.
        if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC) {
            getMenuInflater().inflate(R.menu.menu_income_desc, menu);
        } else if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE) {
            getMenuInflater().inflate(R.menu.menu_my_sale_qrcode, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the income-description item is handled here. Returning false leaves every item to
        // any further handling.
        if (item.getItemId() == R.id.action_income_desc) {
            Navigator.getInstance().gotoWebPage(this, getResources().getString(R.string.income_desc), "http://static.app.example/app/index.html#!/app/earnings-desc");
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        handleBackPressed();
    }

    @OnClick(R.id.tv_close)
    void onClickFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call at the end of onCreate.
        unregisterReceiver(mReceiver);
        mWebView.destroy();
    }

    private void loadUrl(String url) {
        url = LandeVexClientApi.getFullUrl(this, url);
        mWebView.loadUrl(url);
    }

    private void postUrl(String url, String data) {
        // The body is passed through ensureNotEmpty before encoding. getBytes() with no argument
        // uses the platform default charset.
        data = StringUtils.ensureNotEmpty(data);
        mWebView.postUrl(url, data.getBytes());
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Finishes only when the event's class has the same name as WebPageActivity. The comparison is
     * by class name, not by instance.
     */
    public void onEvent(CloseActivityEvent closeActivityEvent) {
        if (closeActivityEvent.aClass.getName().equals(WebPageActivity.class.getName())) {
            finish();
        }
    }

    /**
     * Set from the "web_page_right_menu_type" extra in onCreate and read later when the options
     * menu is created.
     */
    private int rightMenuType;

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra yields -1, the same value downloadFileId holds
            // before any enqueue.
            long tempDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (tempDownloadId != downloadFileId) {
                return;
            }
        }
    }
}
