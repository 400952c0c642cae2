/*
 * Bundles a base Context with the log config, the data store and two fixed device strings, so log
 * code can pass one object around; as a ContextWrapper it forwards all Context calls to the base.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.content.Context;
import android.content.ContextWrapper;

import com.rendario.galabasesdk.galalog.log.db.LogDataOperator;

/**
 * 日志系统的上下文：应用 Context 加上配置、数据库和设备信息
 */
public class LogContext extends ContextWrapper {

    public final LogConfig logConfig;
    public final LogDataOperator logDataOperator;
    public final String androidId;
    public final String systemVersion;

    public LogContext(Context base, LogConfig logConfig, LogDataOperator logDataOperator, String androidId,
                      String systemVersion) {
        super(base);
        this.logConfig = logConfig;
        this.logDataOperator = logDataOperator;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
    }
}
