/*
 * Gives lifecycle observers an empty default for every LifecycleObserver callback, so a subclass
 * overrides only the events it cares about. Each method body here does nothing, so any callback a
 * subclass leaves alone is silently ignored. Because of this, a subclass stays compilable when new
 * callbacks are added to the interface, as long as they are also given an empty body here.
 * Instances are typically registered with LifecycleManager, which forwards each Activity event to
 * them.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Description: 生命周期观察者的抽象类。
 * 可以通过继承该抽象类简单实现生命周期观察类
 */

public abstract class AbstractLifecycleObserver implements LifecycleObserver {

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onMultiWindowModeChanged(Activity activity, boolean isInMultiWindowMode) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
