/*
 * Routes logcat lines into XLog files. Loading the class loads the native library, and the
 * constructor opens the appender on the log directory, turns console output off and installs Xlog
 * behind TencentLog, so each line becomes a debug entry.
 */
package com.rendario.galabasesdk.galalog.logcat.online;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.tencent.mars.xlog.TencentLog;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class XLogFileWriter implements IFileWriter {

    static {
        System.loadLibrary("marsxlog");
    }

    public XLogFileWriter(File logDir) {
        GalaLogManager.d(OnlineLogcatManager.TAG, "使用 XLog 写日志文件");
        Xlog.appenderOpen(0, 0, "", logDir.getAbsolutePath(), "Log", 0, "");
        Xlog.setConsoleLogOpen(false);    // 关闭控制台输出
        TencentLog.setLogImp(new Xlog());
    }

    @Override
    public void writeLine(String line) {
        TencentLog.d("XLog", line);
    }

    @Override
    public void close() {
        // Flushes pending entries before closing the appender.
        TencentLog.appenderFlush(true);
        TencentLog.appenderClose();
    }

}
