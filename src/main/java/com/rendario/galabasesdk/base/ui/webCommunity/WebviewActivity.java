/*
 * Shows one URL in a full-screen WebView with JavaScript and DOM storage on, locked to sensor
 * landscape or portrait as the launching intent says. Callers start it through launch, which packs
 * the URL, orientation, a fall-back flag and a log tag into extras. When the main page fails to
 * load, it logs the error. If the flag is set, it also hands the URL to a browser app and closes.
 */
package com.rendario.galabasesdk.base.ui.webCommunity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * 内置浏览器：在 WebView 中打开网页（内置浏览器、Web社区）
 */
public class WebviewActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LANDSCAPE = "landscape";
    private static final String EXTRA_OPEN_IN_BROWSER_ON_FAIL = "openInBrowserOnFail";
    private static final String EXTRA_TAG = "tag";

    private WebView webView;

    /** 以当前屏幕方向打开，加载失败时停留在页面内 */
    public static void launch(Activity activity, String url) {
        // The single-argument form keeps the caller's current orientation, never falls back to a
        // browser and uses an empty tag.
        launch(activity, url, DisplayUtils.isLandscape(activity), false, "");
    }

    public static void launch(Activity activity, String url, boolean landscape, boolean openInBrowserOnFail, String tag) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LANDSCAPE, landscape);
        intent.putExtra(EXTRA_OPEN_IN_BROWSER_ON_FAIL, openInBrowserOnFail);
        intent.putExtra(EXTRA_TAG, tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String url = intent.getStringExtra(EXTRA_URL);
        // A missing extra reads as false, which gives portrait.
        setRequestedOrientation(intent.getBooleanExtra(EXTRA_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        GalaLogManager.LogD("WebviewActivity " + intent.getStringExtra(EXTRA_TAG) + " open: " + url);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // 只在主页面加载失败时回调
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                GalaLogManager.LogE("WebviewActivity load failed: " + errorCode + " " + description + " " + failingUrl);
                // Without the flag, the failed page stays open inside the WebView.
                if (intent.getBooleanExtra(EXTRA_OPEN_IN_BROWSER_ON_FAIL, false)) {
                    // 改用系统浏览器打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Finishing after starting the browser means returning from it skips this
                    // failed page.
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
