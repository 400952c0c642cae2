/*
 * Installs a process-wide default uncaught exception handler that keeps the handler it replaces.
 * On a crash it uploads the stack trace synchronously through LogManager, then passes the same
 * thread and throwable to the earlier handler, so the usual crash handling still follows.
 */
package com.rendario.galabasesdk.galalog.log;

import android.app.Application;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * 未捕获异常处理：先把崩溃信息直接上传到日志服务器，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static void init(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // 已安装过则不再重复安装
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Every failure of the upload, Errors included, is caught and logged so it cannot stop the
        // hand-off below.
        try {
            LogManager.uploadLogDirectly(GalaLogManager.getThrowableStackTrace(throwable), "崩溃打点，线程：" + thread.getName());
        } catch (Throwable e) {
            GalaLogManager.e(LogManager.TAG, "崩溃日志上传失败", e);
        }
        // previousHandler is null when no default handler existed; then handling ends here.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
