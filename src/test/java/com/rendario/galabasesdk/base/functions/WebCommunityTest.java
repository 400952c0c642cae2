/*
 * Calls the web community and internal browser functions through callFunction. It then builds
 * WebviewActivity from the intent the game activity was asked to start and inspects the WebView it
 * hosts. The land qualifier puts the device in landscape. openWebview also requires the page
 * activity to request sensor landscape orientation. The error path is driven by calling the
 * WebViewClient callback directly instead of loading a page.
 */
package com.rendario.galabasesdk.base.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 8: internal browser and web community pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "land")
public class WebCommunityTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GalaContext.applicationContext = game.getApplicationContext();
        GalaContext.mainActivityContext = game;
    }

    /**
     * Expects the call to start exactly one activity. If none was started, started is null and
     * building WebviewActivity fails. The WebView is taken as the first child of
     * android.R.id.content, so this helper depends on it being the root content view.
     */
    private WebView openWebview(String function, String data) {
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(function, data);
        Intent started = shadowOf(game).getNextStartedActivity();
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, web.getRequestedOrientation());
        return (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void communityLoadsConfiguredUrlWithUserParameters() {
        WebView webView = openWebview(GalaSdkFunctionKeys.FUNCTION_OPEN_WEB_COMMUNITY,
                "{\"token\":\"t1\",\"teamId\":\"9\",\"accountId\":\"a1\",\"serverId\":\"s1\",\"nickName\":\"Kai & Jo\"}");
        // ShadowWebView records the URL passed to loadUrl; no network load happens.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/community?token=t1&teamId=9&model="));
        // The nickName "Kai & Jo" arrives as Kai%20%26%20Jo: the space becomes %20 and the
        // ampersand becomes %26, so it cannot split the query into a new parameter.
        assertTrue(url, url.endsWith("&gameType=fm-2&accountId=a1&serverId=s1&nickName=Kai%20%26%20Jo"));
    }

    @Test
    public void failedPageOpensInBrowserWhenAsked() {
        WebView webView = openWebview(GalaSdkFunctionKeys.FUNCTION_OPEN_WEB_COMMUNITY,
                "{\"url\":\"http://127.0.0.1:18080/c?x=1\",\"openInBrowserOnFail\":true}");
        String url = shadowOf(webView).getLastLoadedUrl();
        // The given URL already carries "?x=1", so the added parameters are joined with "&" rather
        // than a second "?".
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/c?x=1&token="));
        // Calls the client's error callback by hand with the loaded URL as the failing URL, which
        // simulates a failed page load.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_FAILED", url);
        // The WebView was created with WebviewActivity as its context, so the cast gives the page
        // activity and not the game.
        Activity web = (Activity) webView.getContext();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(web.isFinishing());
    }

    @Test
    public void emptyInternalBrowserUrlStartsNothing() {
        // An empty url string must not start WebviewActivity or any other activity.
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_OPEN_INTERNAL_BROWSER, "{\"url\":\"\"}");
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
