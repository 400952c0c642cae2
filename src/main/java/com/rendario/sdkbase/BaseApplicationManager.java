/*
 * Sets up app-wide services at startup, in a fixed order: app config first, then the crash
 * handler, then logcat capture. Whether logcat capture is on depends on the game config's
 * chooseServer value.
 */
package com.rendario.sdkbase;

import android.app.Application;
import android.text.TextUtils;

import com.rendario.galabasesdk.galalog.log.CrashHandler;
import com.rendario.galabasesdk.galalog.logcat.LogcatManager;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.sdkbase.config.AppConfig;

public class BaseApplicationManager {

    public static void init(Application application) {
        AppConfig.initConfig(application);
        CrashHandler.init(application);
        initLogcatManager(application);
    }

    private static void initLogcatManager(Application application) {
        String chooseServer = PropertiesHelper.getGameConfig(application).getString("chooseServer");
        // Logcat is enabled only when chooseServer is non-empty and does not contain the prefix
        // tested here. An empty or missing value turns it off.
        boolean enableLogcat = !TextUtils.isEmpty(chooseServer) && !chooseServer.contains("192.168");
        LogcatManager.getInstance().init(application, enableLogcat);
    }
}
