/*
 * Builds a new PropertiesReader on every call for one of two fixed asset property files, the game
 * config or the SDK config.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

/**
 * assets 中游戏配置与 SDK 配置的读取入口
 */
public class PropertiesHelper {

    public static final String GAME_CONFIG_FILE = "game_config.properties";

    public static final String SDK_CONFIG_FILE = "sdk_config.properties";

    /**
     * Nothing is cached, so each call constructs a fresh reader.
     */
    public static PropertiesReader getGameConfig(Context context) {
        return new PropertiesReader(context, GAME_CONFIG_FILE);
    }

    public static PropertiesReader getSdkConfig(Context context) {
        return new PropertiesReader(context, SDK_CONFIG_FILE);
    }
}
