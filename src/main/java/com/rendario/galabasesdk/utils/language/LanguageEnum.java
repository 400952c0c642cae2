/*
 * Maps a Locale to one of a fixed set of language constants by its language code, telling Chinese
 * variants apart by country or script; any unlisted language becomes NONE.
 */
package com.rendario.galabasesdk.utils.language;

import java.util.Locale;

/**
 * 支持的语言；name() 即发给服务器 / 网页的语言参数
 */
public enum LanguageEnum {
    NONE, CN, HK, ZH_TW, EN, JA, KO, ES, PT, FR, DE;

    public static LanguageEnum locale2LanguageEnum(Locale locale) {
        switch (locale.getLanguage()) {
            case "zh":
                String country = locale.getCountry();
                // Hong Kong and Macau both map to HK.
                if ("HK".equals(country) || "MO".equals(country)) {
                    return HK;
                }
                // Taiwan, or a country-less Traditional script locale such as zh-Hant, maps to
                // ZH_TW; any other Chinese, such as zh-CN or zh-SG, falls to CN.
                if ("TW".equals(country) || (country.isEmpty() && "Hant".equals(locale.getScript()))) {
                    return ZH_TW;
                }
                return CN;
            case "en":
                return EN;
            case "ja":
                return JA;
            case "ko":
                return KO;
            case "es":
                return ES;
            case "pt":
                return PT;
            case "fr":
                return FR;
            case "de":
                return DE;
            default:
                return NONE;
        }
    }
}
