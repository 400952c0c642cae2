package com.rendario.galabasesdk.permission;

/**
 * code: 0 流程结束, 1 拒绝用户协议(需退出), 2 权限已授予, 3 权限未授予
 */
public interface GalaPermissionListener {
    void onResult(int code);
}
