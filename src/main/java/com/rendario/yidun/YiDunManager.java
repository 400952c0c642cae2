/*
 * Wraps the NetEase Yidun device SDK as a singleton that initializes it once and caches its latest
 * device token. init(context) reads the app id from SDK properties and initializes with a 2000
 * timeout and a cache time of 30, then refreshToken() fetches a token on a new thread into the
 * volatile yidunToken. getToken() returns the cached value at once, which is empty until a fetch
 * succeeds, and starts another fetch whenever it is empty.
 */
package com.rendario.yidun;

import android.content.Context;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.netease.mobsec.xs.NTESCSConfig;
import com.netease.mobsec.xs.NTESCSDevice;
import com.netease.mobsec.xs.network.Result;

public class YiDunManager {
    // 单例
    private static YiDunManager instance;

    private boolean isInitSuc; // 是否初始化成功

    private volatile String yidunToken = "";

    /**
     * 私有化构造方法,不允许外部调用
     */
    private YiDunManager() {

    }

    /**
     * 获取实例对象
     */
    public static YiDunManager getInstance() {
        if (instance == null) {
            instance = new YiDunManager();
        }
        return instance;
    }

    public void init(Context context) {
        String id = FileUtil.readSDKPropertyInfo(context.getApplicationContext(),"gala_base_yidun_appid");
        // With no id or "unknow", init returns and isInitSuc stays false, so later refreshToken
        // and getToken calls only log.
        if (TextUtils.isEmpty(id) || id.equals("unknow")) {
            GalaLogManager.LogE("未设置易盾appid");
            return;
        }
        // After a successful init, repeated calls do nothing; after a failed one, the next call
        // tries again.
        if (!isInitSuc) {
            NTESCSConfig conf = new NTESCSConfig();

            // 配置超时时间
            conf.setTimeout(2000);
            // 设置cachetime
            conf.setCacheTime(30);

            isInitSuc = NTESCSDevice.get().init(context.getApplicationContext(),id, "", conf);
            refreshToken();
        }
    }

    public void refreshToken() {
        if (!isInitSuc) {
            GalaLogManager.LogE("易盾未初始化成功不可获取token");
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Result result = NTESCSDevice.get().getToken();
                    // Codes 200 and 201 count as success; any other code is logged and the cached
                    // token is left unchanged.
                    if (result.getCode() == 200 || result.getCode() == 201) {
                        yidunToken = result.getToken();
                    } else {
                        GalaLogManager.LogE("易盾获取token失败:"+result.getCode());
                    }
                }
            }).start();
        } catch (Exception e) {
            GalaLogManager.LogE("易盾:"+GalaLogManager.getThrowableStackTrace(e));
        }
    }

    public String getToken() {
        if (TextUtils.isEmpty(yidunToken)) {
            refreshToken();
        }
        // Does not wait for the background fetch, so the first call usually returns the empty
        // string.
        return yidunToken;
    }
}
