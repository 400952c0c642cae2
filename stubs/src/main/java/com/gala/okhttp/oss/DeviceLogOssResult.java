// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.oss;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

/** The device-log whitelist answer: each config is null when that side has no whitelist for this device. */
public class DeviceLogOssResult {

    private final GameInfoProtos.DeviceLogOss platformConfig;
    private final GameInfoProtos.DeviceLogOss gameConfig;

    public DeviceLogOssResult(GameInfoProtos.DeviceLogOss platformConfig, GameInfoProtos.DeviceLogOss gameConfig) {
        this.platformConfig = platformConfig;
        this.gameConfig = gameConfig;
    }

    public GameInfoProtos.DeviceLogOss getPlatformConfig() {
        return platformConfig;
    }

    public GameInfoProtos.DeviceLogOss getGameConfig() {
        return gameConfig;
    }
}
