/*
 * Routes share requests to the app with package "com.twitter.android" using the inherited system
 * send intent.
 */
package com.rendario.galabasesdk.twitter;

import com.rendario.galabasesdk.utils.share.AppShareManager;

/**
 * Twitter分享：交给Twitter应用
 */
public class GalaTwitterManager extends AppShareManager {
    public GalaTwitterManager() {
        super("com.twitter.android");
    }
}
