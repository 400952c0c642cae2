/*
 * Declares the set of Activity callbacks that LifecycleManager forwards and that
 * AbstractLifecycleObserver stubs out. Every method except attachBaseContext receives the Activity
 * the event belongs to, so one observer can serve several activities.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Description: Activity 生命周期
 */

public interface LifecycleObserver {

    /**
     * Only a Context is passed here, because on Android attachBaseContext runs before onCreate,
     * when there is no created Activity yet.
     */
    void attachBaseContext(Context base);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity , Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onMultiWindowModeChanged(Activity activity, boolean isInMultiWindowMode);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
