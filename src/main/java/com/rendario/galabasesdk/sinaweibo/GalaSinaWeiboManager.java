/*
 * Shares game content to the app with package "com.sina.weibo" through the inherited send intent.
 */
package com.rendario.galabasesdk.sinaweibo;

import com.rendario.galabasesdk.utils.share.AppShareManager;

/**
 * 新浪微博分享：交给微博应用
 */
public class GalaSinaWeiboManager extends AppShareManager {
    public GalaSinaWeiboManager() {
        super("com.sina.weibo");
    }
}
