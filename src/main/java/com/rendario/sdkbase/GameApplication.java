/*
 * Hands the application to BaseApplicationManager.init once the platform has created the
 * process-wide Application.
 */
package com.rendario.sdkbase;

import android.app.Application;

/**
 * 游戏 Application：启动时初始化配置、崩溃收集与 logcat
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicationManager.init(this);
    }
}
