/*
 * Lifecycle that LogcatManager calls on the chosen online or offline log collector.
 */
package com.rendario.galabasesdk.galalog.logcat.base;

import android.content.Context;

public interface ILogcatManager {

    void init(Context context);

    void start();

    void stop();

    void checkWhiteList(Context context);

}
