package com.rendario.galabasesdk.base.interfaces;

import android.app.Activity;

/**
 * 游戏通过功能键调用的SDK功能
 */
public interface GalaSdkIFunction {

    /**
     * @param data     游戏传入的参数（通常是JSON）
     * @param activity 当前游戏Activity
     * @return 返回给游戏的结果
     */
    Object call(String data, Activity activity);
}
