/*
 * Hosts a Unity player as the activity's whole content and forwards each lifecycle and system
 * callback to one observer supplied by the subclass, routed through a LifecycleManager. The
 * observer is registered in attachBaseContext and given this activity as its GameViewController,
 * so it can later call showGameView to reveal the player, which starts hidden. onCreate also
 * publishes the application and activity contexts to GalaContext for other code. The resume,
 * pause, focus and destroy callbacks reach the Unity player before the manager sees them.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.lifecycle.LifecycleManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.unity3d.player.UnityPlayer;

/**
 * <h1>Unity 游戏 Activity 基类</h1>
 *
 * <p>Unity 画面作为内容视图，启动链结束前保持隐藏；每个生命周期回调都转给
 * {@link #getGameActivityLifecycleObserver()} 返回的观察者（经 LifecycleManager）。</p>
 */
public abstract class BaseUnityGameActivity extends Activity implements GameActivityLifecycleObserver.GameViewController {

    /**
     * Null until onCreate creates it, so it is only usable from onCreate onward.
     */
    protected UnityPlayer mUnityPlayer;

    private final LifecycleManager mLifecycleManager = new LifecycleManager();

    /**
     * Called only from attachBaseContext. It must return a non-null observer, because
     * setGameViewController is called on the result directly.
     */
    protected abstract GameActivityLifecycleObserver getGameActivityLifecycleObserver();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext is the first callback, so the observer is registered here to hear it.
        GameActivityLifecycleObserver observer = getGameActivityLifecycleObserver();
        observer.setGameViewController(this);
        mLifecycleManager.addLifecycleObserver(observer);
        mLifecycleManager.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the manager's onCreate runs, so observers reached from that call can already
        // read both contexts.
        GalaContext.applicationContext = getApplicationContext();
        GalaContext.mainActivityContext = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // 启动屏播放完毕后由 showGameView 显示
        mUnityPlayer.setVisibility(View.INVISIBLE);
        mLifecycleManager.onCreate(this, savedInstanceState);
    }

    @Override
    public void showGameView() {
        // Posted to the UI thread so it may be called from any thread, since visibility and focus
        // changes must happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.setVisibility(View.VISIBLE);
                // Once the player is visible it takes focus, so key input goes to the game view.
                mUnityPlayer.requestFocus();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleManager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mLifecycleManager.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mLifecycleManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        mLifecycleManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed and the manager notified before super.onDestroy, the reverse of
        // the other callbacks, which call super first.
        mUnityPlayer.destroy();
        mLifecycleManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mLifecycleManager.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifecycleManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        mLifecycleManager.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLifecycleManager.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mLifecycleManager.onMultiWindowModeChanged(this, isInMultiWindowMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mLifecycleManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
