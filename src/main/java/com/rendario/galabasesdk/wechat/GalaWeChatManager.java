/*
 * Routes share requests to the app with package "com.tencent.mm" through the inherited send
 * intent.
 */
package com.rendario.galabasesdk.wechat;

import com.rendario.galabasesdk.utils.share.AppShareManager;

/**
 * 微信分享（好友、朋友圈）：交给微信应用
 */
public class GalaWeChatManager extends AppShareManager {
    public GalaWeChatManager() {
        super("com.tencent.mm");
    }
}
