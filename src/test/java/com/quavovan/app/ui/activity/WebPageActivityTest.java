package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsThePageForTheUserAndSendsAppLinksOut() {
        AccountDataEntity user = server.logIn("13800000001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoWebPage(caller, "社区公约", "https://static.app.example/m/community.html");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.content_webview);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("/m/community.html", loaded.getPath());
        assertEquals(String.valueOf(user.accountInfo.uid), loaded.getQueryParameter("uid"));
        assertEquals(user.tokenInfo.token, loaded.getQueryParameter("token"));
        assertEquals("社区公约", page.getTitle().toString());
        View close = page.findViewById(R.id.tv_close);
        assertEquals(View.GONE, close.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.app.example/m/next.html"));
        assertEquals("/m/next.html", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getPath());
        assertTrue(client.shouldOverrideUrlLoading(webView, "quavovan://channel?channelId=2"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("quavovan://channel?channelId=2", link.getDataString());
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(View.VISIBLE, close.getVisibility());

        LandeVexClientApi.getInstance().handlePreUri(page, "inappscheme://closeWeb");
        assertTrue(page.isFinishing());
    }
}
