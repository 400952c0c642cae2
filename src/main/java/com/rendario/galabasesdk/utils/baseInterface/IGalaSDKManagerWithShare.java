package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

/**
 * 带分享功能的SDK管理器
 */
public interface IGalaSDKManagerWithShare {
    /** data 为游戏传来的分享请求 JSON */
    void sdkShare(Activity activity, String data);
}
