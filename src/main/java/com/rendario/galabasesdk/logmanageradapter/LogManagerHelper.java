/*
 * Holds one ILogManager, created when the class loads, and returns that same instance on every
 * call.
 */
package com.rendario.galabasesdk.logmanageradapter;

/**
 * 提供日志上报的实现（NewLogManager）
 */
public class LogManagerHelper {

    private static final ILogManager sLogManager = new NewLogManager();

    public static ILogManager getInstance() {
        return sLogManager;
    }
}
