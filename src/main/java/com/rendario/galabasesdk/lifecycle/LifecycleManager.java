/*
 * Fans Activity lifecycle events out to a list of registered observers, and is itself a
 * LifecycleObserver, so the hosting Activity needs only one reference to forward every callback.
 * Each callback walks the list in registration order and passes its arguments through unchanged.
 * onDestroy forwards the event and then empties the list, so observers must be registered again
 * for the next Activity.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Activity 生命周期管理
 */

public class LifecycleManager implements LifecycleObserver{

    /**
     * ArrayList keeps registration order and allows duplicates, so an observer added twice is
     * called twice per event; it is not synchronized, so adding, removing and dispatching are
     * expected to happen on one thread.
     */
    private final List<LifecycleObserver> mObservers = new ArrayList<>();

    /**
     * No null check is made; a null entry would throw NullPointerException at the next dispatch,
     * when a callback is invoked on it.
     */
    public void addLifecycleObserver(LifecycleObserver observer) {
        mObservers.add(observer);
    }

    /**
     * Removes only the first entry equal to the argument; removing an observer that was never
     * added does nothing.
     */
    public void removeLifecycleObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The for-each loop uses the list's fail-fast iterator, so adding or removing an observer
        // from inside a callback throws ConcurrentModificationException. The same holds for every
        // dispatch loop below.
        for (LifecycleObserver observer : mObservers) {
            observer.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (LifecycleObserver observer : mObservers) {
            observer.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (LifecycleObserver observer : mObservers) {
            observer.onDestroy(activity);
        }
        // Cleared only after all observers have received onDestroy; from here on, no observer
        // hears any event until it is added again.
        mObservers.clear();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (LifecycleObserver observer : mObservers) {
            observer.onNewIntent(activity , intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LifecycleObserver observer : mObservers) {
            observer.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (LifecycleObserver observer : mObservers) {
            observer.onWindowFocusChanged(activity, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (LifecycleObserver observer : mObservers) {
            observer.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onMultiWindowModeChanged(Activity activity, boolean isInMultiWindowMode) {
        for (LifecycleObserver observer : mObservers) {
            observer.onMultiWindowModeChanged(activity, isInMultiWindowMode);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (LifecycleObserver observer : mObservers) {
            observer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
