/*
 * Robolectric tests for the in-app web page: the start URL gains the user's uid and token, http
 * links stay in the view, app-scheme links leave as ACTION_VIEW intents, and downloads go to the
 * DownloadManager after the user agrees in a dialog. Both tests open the page through Navigator
 * from a throwaway caller and then call the shadowed WebView's client and download listener
 * directly.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsThePageForTheUserAndSendsAppLinksOut() {
        AccountDataEntity user = server.logIn("13800000001");
        WebPageActivity page = open();
        WebView webView = page.findViewById(R.id.content_webview);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Only the path is compared; the loaded URL also carries the query parameters checked
        // next.
        assertEquals("/m/community.html", loaded.getPath());
        assertEquals(String.valueOf(user.accountInfo.uid), loaded.getQueryParameter("uid"));
        // uid and token come from the login result returned by the rule.
        assertEquals(user.tokenInfo.token, loaded.getQueryParameter("token"));
        assertEquals("社区公约", page.getTitle().toString());
        View close = page.findViewById(R.id.tv_close);
        // Close is hidden on the first page and appears only after the view has navigated.
        assertEquals(View.GONE, close.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An https link returns true and is loaded in the same WebView instead of by the system.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://static.app.example/m/next.html"));
        assertEquals("/m/next.html", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getPath());
        // A custom-scheme link also returns true, but is sent out as an intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "quavovan://channel?channelId=2"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("quavovan://channel?channelId=2", link.getDataString());
        // The intent resolves through the app's manifest to HomeActivity, not to the web screen.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The in-app close scheme is handled by the client API and finishes the page.
        LandeVexClientApi.getInstance().handlePreUri(page, "inappscheme://closeWeb");
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadsTheFilesTheUserAgreesTo() {
        WebView webView = open().findViewById(R.id.content_webview);
        DownloadListener downloads = shadowOf(webView).getDownloadListener();
        // Arguments are URL, user agent, content disposition, MIME type and length; each call asks
        // the user in a dialog.
        downloads.onDownloadStart("https://static.app.example/files/guide.pdf", "", "", "application/pdf", 1000);
        agree();
        downloads.onDownloadStart("https://static.app.example/files/app.apk?from=web", "", "", "application/vnd.android.package-archive", 1000);
        agree();
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request per agreed download.
        assertEquals(2, manager.getRequestCount());
        assertEquals("https://static.app.example/files/guide.pdf", shadowOf(manager.getRequest(0)).getUri().toString());
        // The query string "?from=web" is removed from the requested URI.
        assertEquals("https://static.app.example/files/app.apk", shadowOf(manager.getRequest(1)).getUri().toString());
    }

    private WebPageActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoWebPage(caller, "社区公约", "https://static.app.example/m/community.html");
        // The caller's start is read from the application's started list and used as the page's
        // intent.
        return Robolectric.buildActivity(WebPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void agree() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work posted by the positive button so the request is enqueued before the next
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
