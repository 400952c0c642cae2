/*
 * Gets the system's preferred Locale from the resource configuration and converts it to a
 * LanguageEnum.
 */
package com.rendario.galabasesdk.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {

    /**
     * 系统当前的首选语言
     */
    public static Locale getSystemLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list whose first entry is the preferred
        // one; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    public static LanguageEnum getLanguageEnum(Context context) {
        return LanguageEnum.locale2LanguageEnum(getSystemLocale(context));
    }
}
