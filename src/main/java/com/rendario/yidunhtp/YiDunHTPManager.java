/*
 * Keeps one lazily created instance that logs a role's id and zone, then forwards the full role
 * and zone details to AntiCheatSdk.setRoleInfo.
 */
package com.rendario.yidunhtp;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import standin.anticheat.AntiCheatSdk;

/**
 * 反外挂SDK的接入，单例
 */
public class YiDunHTPManager {
    // 单例
    private static YiDunHTPManager instance;

    /**
     * 私有化构造方法,不允许外部调用
     */
    private YiDunHTPManager() {

    }

    /**
     * 获取实例对象
     */
    public static YiDunHTPManager getInstance() {
        if (instance == null) {
            instance = new YiDunHTPManager();
        }
        return instance;
    }

    /**
     * 把当前角色信息交给反外挂SDK
     */
    public void updateRoleInfo(String roleId, String roleName, String accountId, String zoneName, String zoneId) {
        // Only the role id and zone id are logged; the other fields go only to the SDK.
        GalaLogManager.LogD("反外挂更新角色信息: " + roleId + ", " + zoneId);
        AntiCheatSdk.setRoleInfo(roleId, roleName, accountId, zoneName, zoneId);
    }
}
