/*
 * Singleton that picks quick-auth data out of launch links. handleScheme parses a link and stores
 * its quickAuth query value as authData, and leaves the previous value in place when a link has
 * none. init stores the application context and initializeLanguageData the UI language; neither
 * one depends on the other.
 */
package com.rendario.galabasesdk.quickauthlogin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.language.LanguageEnum;
import com.rendario.galabasesdk.utils.language.LanguageUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * <h1>快速授权登录</h1>
 * 快速授权链接是带有查询参数 quickAuth 的链接，例如 scheme://host/path?quickAuth=DATA，
 * DATA 即授权数据，由本类保存。
 */
public class GalaQuickAuthManager {

    /**
     * 快速授权链接中携带授权数据的查询参数
     */
    private static final String QUICK_AUTH = "quickAuth";

    private static GalaQuickAuthManager instance;

    private Context context;

    // 最近一次快速授权链接携带的授权数据
    private String authData;

    // 授权界面使用的语言
    private LanguageEnum language = LanguageEnum.NONE;

    private GalaQuickAuthManager() {

    }

    /**
     * synchronized makes the lazy creation produce exactly one instance even with concurrent first
     * calls.
     */
    public static synchronized GalaQuickAuthManager getInstance() {
        if (instance == null) {
            instance = new GalaQuickAuthManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    /**
     * @param scheme 拉起游戏的链接
     * @return 是快速授权链接（带非空的 quickAuth 参数）时为 true，并保存其授权数据
     */
    public boolean handleScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(scheme);
        // 不透明链接（如 mailto:）没有查询参数
        if (!uri.isHierarchical()) {
            return false;
        }
        // getQueryParameter returns the decoded value of the first quickAuth parameter, or null
        // when it is absent; an empty value counts as no data, so "?quickAuth=" returns false.
        String data = uri.getQueryParameter(QUICK_AUTH);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        authData = data;
        GalaLogManager.LogI("快速授权数据: " + authData);
        return true;
    }

    public void initializeLanguageData(Activity activity) {
        language = LanguageUtil.getLanguageEnum(activity);
    }
}
