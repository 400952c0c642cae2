/*
 * Full-screen WebView activity that loads the URL passed in the intent and frees the WebView when
 * the activity is destroyed.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示用户协议 / 隐私政策页面（intent extra "url"）
 */
public class GalaPermissionWebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // getStringExtra returns null when the "url" extra is absent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy releases its resources along with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
