/*
 * Process-wide entry point that picks and drives one ILogcatManager. init creates the online or
 * offline variant once and starts it, while checkWhiteList and stop forward to it and do nothing
 * before init.
 */
package com.rendario.galabasesdk.galalog.logcat;

import android.content.Context;

import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.galalog.logcat.offline.OfflineLogcatManager;
import com.rendario.galabasesdk.galalog.logcat.online.OnlineLogcatManager;

public class LogcatManager {

    private volatile static LogcatManager sInstance;

    private ILogcatManager logcatManager;

    private LogcatManager() {
    }

    /**
     * Double-checked locking on the volatile field builds the single instance lazily.
     */
    public static LogcatManager getInstance() {
        if (sInstance == null) {
            synchronized (LogcatManager.class) {
                if (sInstance == null) {
                    sInstance = new LogcatManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, boolean isOnline) {
        // A null context is ignored, and once a manager exists, later calls change nothing, even
        // with a different isOnline.
        if (context == null || logcatManager != null) {
            return;
        }
        // 根据当前网络环境的不同，做不同的事情
        logcatManager = isOnline ? new OnlineLogcatManager() : new OfflineLogcatManager();
        logcatManager.init(context);
        logcatManager.start();
    }

    public void checkWhiteList(Context context) {
        if (logcatManager != null) {
            logcatManager.checkWhiteList(context);
        }
    }

    public void stop() {
        if (logcatManager != null) {
            logcatManager.stop();
        }
    }


}
