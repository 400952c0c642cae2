/*
 * Configures AppShareManager with one fixed Android package name as its share target.
 */
package com.rendario.galabasesdk.facebook;

import com.rendario.galabasesdk.utils.share.AppShareManager;

/**
 * Facebook分享：交给Facebook应用
 */
public class GalaFaceBookManager extends AppShareManager {
    public GalaFaceBookManager() {
        super("com.facebook.katana");
    }
}
