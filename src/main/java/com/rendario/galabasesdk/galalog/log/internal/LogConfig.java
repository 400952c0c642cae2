/*
 * Holds the log system's settings in two groups: game-level values filled by Builder, and
 * user-level values (user id, server id, server name) that Editor replaces as a set. The user
 * fields are volatile, so a thread reading them sees the latest apply; the Builder fields are
 * plain fields with no such guarantee.
 */
package com.rendario.galabasesdk.galalog.log.internal;

/**
 * 日志系统配置。游戏信息由 Builder 在初始化时给出，用户信息之后由 Editor 更新。
 */
public class LogConfig {

    private int gameType;
    private String gameVersion;
    private String channelName;
    private String serverUrl;
    private String packageTag;
    private volatile String userId;
    private volatile String serverId;
    private volatile String serverName;

    public int getGameType() {
        return gameType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public static class Builder {
        private final LogConfig config = new LogConfig();

        public Builder gameType(int gameType) {
            config.gameType = gameType;
            return this;
        }

        public Builder gameVersion(String gameVersion) {
            config.gameVersion = gameVersion;
            return this;
        }

        public Builder channelName(String channelName) {
            config.channelName = channelName;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Builder packageTag(String packageTag) {
            config.packageTag = packageTag;
            return this;
        }

        /**
         * Returns the same instance the Builder keeps filling, so calling its setters after build
         * still changes this config.
         */
        public LogConfig build() {
            return config;
        }
    }

    /**
     * 修改用户信息，apply 后生效
     */
    public static class Editor {
        private final LogConfig config;
        private String userId;
        private String serverId;
        private String serverName;

        /**
         * Editor starts from the config's current user values, so any field not set on it keeps
         * its old value when applied.
         */
        public Editor(LogConfig config) {
            this.config = config;
            userId = config.userId;
            serverId = config.serverId;
            serverName = config.serverName;
        }

        public Editor userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Editor serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Editor serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        /**
         * The three fields are written one after another, not as one step: a concurrent reader can
         * see a new userId alongside the old serverId.
         */
        public void apply() {
            config.userId = userId;
            config.serverId = serverId;
            config.serverName = serverName;
        }
    }
}
