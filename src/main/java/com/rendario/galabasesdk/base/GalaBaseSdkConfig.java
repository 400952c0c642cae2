/*
 * Reads the SDK properties file through PropertiesHelper only once, on the first switch query, and
 * answers on/off questions by key from it. The singleton and the loaded reader are both guarded by
 * synchronized methods, so concurrent first calls load one copy.
 */
package com.rendario.galabasesdk.base;

import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesReader;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * SDK 配置文件（assets）中各功能开关的读取
 */
public class GalaBaseSdkConfig {

    /**
     * SDK 配置文件中的开关名称
     */
    public enum sdkConfigNames {
        gala_base_logmanager_switch,
        gala_base_wechat_switch,
        gala_base_qq_switch,
        gala_base_sinaweibo_switch,
        gala_base_facebook_switch
    }

    private static GalaBaseSdkConfig instance;

    // 首次读取开关时加载
    private PropertiesReader sdkConfig;

    private GalaBaseSdkConfig() {

    }

    public static synchronized GalaBaseSdkConfig getInstance() {
        if (instance == null) {
            instance = new GalaBaseSdkConfig();
        }
        return instance;
    }

    /**
     * @param name 开关名称，见 {@link sdkConfigNames}
     * @return 配置为 true 时打开；缺失或其它值为关闭
     */
    public synchronized boolean getSdkSwitch(String name) {
        if (sdkConfig == null) {
            // Uses GalaContext.applicationContext, which BaseUnityGameActivity.onCreate sets, so
            // the first query depends on that having run.
            sdkConfig = PropertiesHelper.getSdkConfig(GalaContext.applicationContext);
        }
        return sdkConfig.getBoolean(name);
    }
}
