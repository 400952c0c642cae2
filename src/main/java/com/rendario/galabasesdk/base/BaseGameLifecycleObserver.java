/*
 * Handles the game activity's start-up and any incoming link. On creation it reads link data from
 * the launching Intent, builds a chain with an optional splash node followed by a final node that
 * reveals the game view, starts that chain, and then calls the subclass hook initSdk. Subclasses
 * shape this flow through getSplashScreenConfig, initChain and initSdk. The game view is shown
 * only if setGameViewController supplied a controller before the last node runs. onNewIntent
 * repeats the link check, so a Unity parameter that arrives while the activity lives is sent to
 * the game at once, while one from the first launch is only stored.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.rendario.galabasesdk.base.splash.SplashScreenConfig;
import com.rendario.galabasesdk.base.splash.SplashScreenNode;
import com.rendario.galabasesdk.chain.Chain;
import com.rendario.galabasesdk.chain.SimpleChain;
import com.rendario.galabasesdk.chain.impl.RunnableNode;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.lifecycle.AbstractLifecycleObserver;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.quickauthlogin.GalaQuickAuthManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import java.util.concurrent.atomic.AtomicLong;

/**
 * <h1>游戏生命周期方法处理基类</h1>
 */
public abstract class BaseGameLifecycleObserver extends AbstractLifecycleObserver implements GameActivityLifecycleObserver {

    /**
     * Holds the wall-clock time of the first onCreate in this process, with -1 meaning none has
     * happened yet. Because it is static, it outlives the activity, so any later onCreate in the
     * same process fails the compare-and-set below.
     */
    private final static AtomicLong initTimeMillis = new AtomicLong(-1L);

    @CallSuper
    @Override
    public void onCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // With onCreate true, any stale stored Unity data is cleared first and a new Unity
        // parameter is only stored, never dispatched as an event.
        checkUrlData(activity, activity.getIntent(), true);
        Chain chain = initChain(activity);
        // The game-view node is appended after whatever initChain added, so when a splash node is
        // present the game view comes after the splash node passes control on.
        chain.addNode(new RunnableNode(new Runnable() {
            @Override
            public void run() {
                showGameView();
            }
        }));
        chain.start();
        // Called right after start returns, so it does not wait for the splash sequence, whose
        // views are inflated and animated asynchronously.
        initSdk(activity);
        // The compare-and-set succeeds only on the first call. For example, a second onCreate in
        // the same process finds the stored time already set, and the duplicate is uploaded with
        // that time and the activity's collected info.
        if (!initTimeMillis.compareAndSet(-1L, System.currentTimeMillis())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("initSdk() 方法多次调用，initTimeMillis: ").append(initTimeMillis)
                    .append("\n").append(GalaActivityLifecycleCallbacks.collectNecessaryInfo(activity));
            LogManager.uploadLogDirectly(GalaLogManager.getThrowableStackTrace(
                    new IllegalStateException(stringBuilder.toString())), "平台异常打点");
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // Passing false means a Unity parameter from the new link is both stored and dispatched to
        // the game as gala_base_scheme_call_unity.
        checkUrlData(activity, intent, false);
    }

    /**
     * Subclasses may override this to add nodes. The splash node is added only when the configured
     * list is non-empty, so the default empty config gives a chain that goes straight to showing
     * the game view.
     */
    protected Chain initChain(Activity activity) {
        Chain chain = new SimpleChain();
        SplashScreenConfig splashScreenConfig = getSplashScreenConfig();
        if (!splashScreenConfig.getSplashList().isEmpty()) {
            chain.addNode(new SplashScreenNode(activity, splashScreenConfig));
        }
        return chain;
    }

    /**
     * <h1>处理 Intent 中携带的链接数据</h1>
     *
     * <p>包括快速授权 scheme，以及通过 DeepLink 传给 Unity 的 callUnity 参数</p>
     *
     * @param activity 当前 Activity
     * @param intent   启动方式获取到的Intent
     * @param onCreate 是否在 onCreate 中调用
     */
    protected void checkUrlData(Activity activity, Intent intent, boolean onCreate) {
        if (onCreate) {
            // Clearing on a fresh launch means the stored value can only come from this launch's
            // link or a later onNewIntent.
            SharedPreferenceManager.getInstance(activity).edit().remove(KEY_CALL_UNITY_DATA).commit();
        }
        if (null != intent) {
            try {
                Uri uri = intent.getData();
                Log.i(TAG, "intent: " + intent + ", uri: " + uri);
                if (uri != null) {
                    // 处理快速授权链接
                    if (ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.quickauthlogin.GalaQuickAuthManager")) {
                        try {
                            GalaQuickAuthManager quickAuthManager = GalaQuickAuthManager.getInstance();
                            quickAuthManager.init(activity);
                            String scheme = uri.toString();
                            if (quickAuthManager.handleScheme(scheme)) {
                                quickAuthManager.initializeLanguageData(activity);
                                Log.i(TAG, "处理快速授权 scheme: " + scheme);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "处理快速授权 scheme 时出错", e);
                        }
                    }
                    // For example, a query of callUnity=abc stores abc. A missing or empty
                    // parameter leaves the store as it is, which after onCreate means cleared.
                    String data = uri.getQueryParameter(CALL_UNITY);
                    if (!TextUtils.isEmpty(data)) {
                        Log.i(TAG, "通过 DeepLink 获取到的 Unity 参数：" + data);
                        SharedPreferenceManager.putString(KEY_CALL_UNITY_DATA, data, activity);
                        if (!onCreate) {
                            GalaBaseSdkInteractionHelper.dispatchEventToGame(GalaSdkFunctionKeys.CALLBACK_CALL_SCHEME_CALL_UNITY, data);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the link is only logged, so link handling cannot
                // interrupt onCreate or onNewIntent.
                Log.e(TAG, e.toString());
            }
        }
    }

    protected SplashScreenConfig getSplashScreenConfig() {
        return new SplashScreenConfig();
    }

    /**
     * Empty hook for subclasses. It is called once per onCreate, after the chain has been started.
     */
    protected void initSdk(Activity activity) {

    }

    /**
     * Runs as the last chain node and does nothing when no controller has been set.
     */
    private void showGameView() {
        if (gameViewController != null) {
            gameViewController.showGameView();
        }
    }

    /**
     * Set through setGameViewController. If it is still null when the chain reaches its final
     * node, this class does not show the game view.
     */
    private GameViewController gameViewController;

    @Override
    public void setGameViewController(GameViewController gameViewController) {
        this.gameViewController = gameViewController;
    }

    private static final String TAG = "GALA";

    /**
     * Query parameter read from the incoming link URI.
     */
    private final static String CALL_UNITY = "callUnity";

    /**
     * Preference key under which the latest Unity parameter from a link is kept.
     */
    private static final String KEY_CALL_UNITY_DATA = "call_unity_data";

}
