package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * properties 配置文件读取器
 */

public class PropertiesReader implements PropertyAccessor {

    /**
     * Stays null when the asset cannot be opened or loaded, or when null is passed in; every
     * getter then returns its default.
     */
    private Properties properties;

    /**
     * Constructor.
     *
     * @param context
     * @param propertiesFileName 配置文件名称
     *
     */
    public PropertiesReader(Context context, String propertiesFileName) {
        // Declared outside the try so the finally block can close the stream even when open()
        // succeeded but load() threw.
        InputStream in = null;
        try {
            in = context.getAssets().open(propertiesFileName);
            Properties config = new Properties();
            config.load(in);
            // Assigned only after load() returns, so a failed parse never leaves a partly filled
            // Properties in use.
            properties = config;
        } catch ( IOException e ) {
            // The failure is swallowed: the reader is still built and behaves as if it had no
            // keys.
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * Constructor.
     *
     * @param properties a properties.
     */
    public PropertiesReader(Properties properties) {
        this.properties = properties;
    }

    /**
     * 读取文件中指定key的String类型值
     *
     * @param key keys of the String.
     *
     * @return value of the current key.
     */
    @Override
    public String getString(String key) {
        // A missing key yields "" rather than null, so hasProperty cannot go through this
        // overload.
        return getString(key, "");
    }

    /**
     * 读取文件中指定键值的String类型值
     *
     * @param key keys of the String.
     * @param defaultValue default value of the key.
     *
     * @return value of current key, if can not find, return default value .
     */
    @Override
    public String getString(String key, String defaultValue) {
        // A null key returns the default rather than reaching Properties, which throws on a null
        // key.
        if ( properties != null && key != null ) {
            return properties.getProperty(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * 读取文件中指定key的int类型值.
     *
     * @param key keys of the int.
     *
     * @return value of the current key.
     */
    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 读取文件中指定key的int类型值.
     *
     * @param key keys of the int.
     * @param defaultValue default value of the key.
     *
     * @return value of the current key, if can not find, return defaultValue.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        // A missing key, an empty value and an unparsable value such as "12a" all give
        // defaultValue; only the last prints a trace.
        String value = getString(key);
        if ( !TextUtils.isEmpty(value) ) {
            try {
                // parseInt does not trim; Properties.load strips leading blanks from a value but
                // keeps trailing ones, so "5 " falls back to defaultValue.
                return Integer.parseInt(value);
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 读取文件中指定key的long类型值.
     *
     * @param key keys of the long.
     *
     * @return value of the current key.
     */
    @Override
    public long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * 读取文件中指定key的long类型值.
     *
     * @param key keys of the long.
     * @param defaultValue default value of the key.
     *
     * @return defaultValue of the current key, if can not find, return defaultValue.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        String value = getString(key, "");
        if ( !TextUtils.isEmpty(value) ) {
            try {
                return Long.parseLong(value);
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 读取文件中指定key的Float类型值.
     *
     * @param key keys of the Float.
     *
     * @return defaultValue of the current key.
     */
    @Override
    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * 读取文件中指定key的Float类型值.
     *
     * @param key keys of the Float.
     * @param defaultValue default value of the key.
     *
     * @return defaultValue of the current key, if can not find, return defaultValue.
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        String value = getString(key, "");
        if ( !TextUtils.isEmpty(value) ) {
            try {
                // parseFloat ignores surrounding whitespace and also accepts forms such as "1e3"
                // and "NaN".
                return Float.parseFloat(value);
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 读取文件中指定key的double类型值.
     *
     * @param key keys of the double.
     *
     * @return defaultValue of the current key.
     */
    @Override
    public double getDouble(String key) {
        return getDouble(key, 0d);
    }

    /**
     * 读取文件中指定key的double类型值.
     *
     * @param key keys of the double.
     * @param defaultValue default value of the key.
     *
     * @return defaultValue of the current key, if can not find, return defaultValue.
     */
    @Override
    public double getDouble(String key, double defaultValue) {
        String value = getString(key, "");
        if ( !TextUtils.isEmpty(value) ) {
            try {
                return Double.parseDouble(value);
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 读取文件中指定key的Boolean类型值.
     *
     * @param key keys of the Boolean.
     *
     * @return defaultValue of the current key.
     */
    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 读取文件中指定key的Boolean类型值.
     *
     * @param key keys of the Boolean.
     * @param defaultValue default value of the key.
     *
     * @return defaultValue of the current key, if can not find, return defaultValue.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, "");
        if ( !TextUtils.isEmpty(value) ) {
            try {
                // parseBoolean never throws: "true" in any letter case gives true, and any other
                // non-empty text, such as "yes" or "1", gives false rather than defaultValue.
                return Boolean.parseBoolean(value);
            } catch ( NumberFormatException e ) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 判断是否包含指定key值.
     *
     * @param key key of one property.
     *
     * @return if contain key.
     */
    @Override
    public boolean hasProperty(String key) {
        // The null default is what tells a missing key apart from one stored with an empty value.
        return getString(key, null) != null;
    }

}
