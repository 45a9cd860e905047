/*
 * Hosts a single WebView in a full-screen white layout and chooses what to load from the integer
 * intent extra flg. onCreate builds the view tree and configures WebSettings: JavaScript, DOM
 * storage, database, app cache in the app's cache directory, and a zoom level chosen by screen
 * density. It then installs a WebViewClient that keeps http and https navigation inside the view
 * and hands other schemes to the system. Back presses walk the WebView history before leaving, and
 * onDestroy wipes cookies and cache before destroying the WebView.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;


public class NwActivity extends Activity implements View.OnClickListener {
    private WebView webView;


    /**
     * Closes the screen for any view that registers this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        finish();

    }

    /**
     * Holds the flg extra. The values 1 and 2 each load a URL, and any other value, including the
     * default 0, loads nothing.
     */
    private int loadMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMode = getIntent().getIntExtra("flg", 0);


        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        setContentView(layout);
        webView = new WebView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);


        WebSettings webSettings = webView.getSettings();

        // Remote WebView debugging exists only from KitKat on, and it is switched on only when the
        // app is flagged debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDisplayZoomControls(false);//去除放大缩小按钮

        //support js
        webSettings.setJavaScriptEnabled(true);
        //support local file
        webSettings.setAllowFileAccess(true);
        //support zoom
        webSettings.setBuiltInZoomControls(true);
        //support zoom
        webSettings.setSupportZoom(true);
        //return to over view mode
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;          // 系统的显示密度
        // Maps screen density to a default zoom: low gets CLOSE, medium gets MEDIUM, and TV, high
        // and extra-high all get FAR. Any other value, such as 480 dpi, falls to MEDIUM, while a
        // 320 dpi screen starts at FAR.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:        // 120
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:     // 160
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_TV:         // 213
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_HIGH:       // 240
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_XHIGH:      // 320
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        // This later call replaces the SINGLE_COLUMN algorithm set above, so NARROW_COLUMNS is the
        // one that takes effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //Support DomStorage

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        if (loadMode == 1) {
            webView.loadUrl("");
        }

        if (loadMode == 2) {
            webView.loadUrl("");
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Chooses by scheme: any scheme containing "http" (so both http and https) reloads in
            // this view, and any other, such as tel:, goes out as an ACTION_VIEW intent in a new
            // task. Returning true marks the navigation as handled. If a step throws, for example
            // when a URL without a scheme makes getScheme() return null or no app takes the
            // intent, the activity finishes and false is returned.
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!Uri.parse(url).getScheme().contains("http")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NwActivity.this.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return false;
                }
            }
        });


    }

    @Override
    protected void onDestroy() {

        // CookieSyncManager must exist before getInstance() is called. The cookie store is
        // app-wide, so every cookie is removed and flushed, not only those set by pages shown
        // here.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached and JavaScript is turned off first, and the view is removed from
        // its parent before destroy(), which expects a WebView detached from the view system.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when no earlier page exists does it
        // call onBackPressed, and the event is still passed on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
