/*
 * Declares typed getters over a key-value configuration, each in two forms: one with a
 * caller-supplied default and one without, plus a presence check by key.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

/**
 * 配置读取接口，由 PropertiesReader 实现
 */
public interface PropertyAccessor {

    String getString(String key);

    String getString(String key, String defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    long getLong(String key, long defaultValue);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    double getDouble(String key);

    double getDouble(String key, double defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    boolean hasProperty(String key);
}
