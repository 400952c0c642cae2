/*
 * Configures AppShareManager with one fixed Android package name as its share target.
 */
package com.rendario.galabasesdk.qq;

import com.rendario.galabasesdk.utils.share.AppShareManager;

/**
 * QQ分享（好友、空间）：交给QQ应用
 */
public class GalaQQManager extends AppShareManager {
    public GalaQQManager() {
        super("com.tencent.mobileqq");
    }
}
