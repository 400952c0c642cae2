/*
 * Local log collector. init prepares the GalaLog folder under the app's external files directory,
 * removing files older than thirty days, then builds an IO-based writing task and turns logging
 * on, and start launches that task. checkWhiteList only logs, and stop does nothing, so the task
 * keeps running.
 */
package com.rendario.galabasesdk.galalog.logcat.offline;

import android.content.Context;

import com.rendario.galabasesdk.galalog.logcat.LogcatFileWritingTask;
import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;

public class OfflineLogcatManager implements ILogcatManager {

    public static final String TAG = "全局日志";

    // 文件可存活的最大时间（默认30天）
    private static final long MAX_STORAGE_TIME = 1000L * 60 * 60 * 24 * 30;

    private LogcatFileWritingTask logcatTask;

    @Override
    public void init(Context context) {
        GalaLogManager.d(TAG, "初始化全局日志");
        File logDir = new File(context.getExternalFilesDir(null), "GalaLog");
        // 如果目录不存在则创建目录；如果目录存在则检查是否有超过30天的日志文件，有的话则删除
        ensureDirectoryExistsAndClearExpiredFile(logDir);
        logcatTask = LogcatFileWritingTask.withIO(logDir);
        // 开启日志
        GalaLogManager.setLogSwitch(true);
    }

    @Override
    public void start() {
        if (logcatTask != null) {
            GalaLogManager.d(TAG, "开始读写日志");
            logcatTask.start();
        }
    }

    @Override
    public void checkWhiteList(Context context) {
        GalaLogManager.d(TAG, "当前是内网环境，无需检查白名单");
    }

    /**
     * Leaves the writing task running; nothing here sets its stop flag.
     */
    @Override
    public void stop() {

    }

    private void ensureDirectoryExistsAndClearExpiredFile(File logDir) {
        if (logDir.exists()) {   // 目录存在
            // 删除过期文件
            File[] files = logDir.listFiles();
            // listFiles returns null when the folder cannot be listed, and then nothing is
            // deleted.
            if (files != null) {
                long now = System.currentTimeMillis();
                for (File file : files) {
                    long lastModified = file.lastModified();
                    long interval = now - lastModified;
                    if (interval > MAX_STORAGE_TIME) {    // 文件存在的时长超过最大时间，删除文件
                        boolean delete = file.delete();
                        GalaLogManager.d(TAG, "删除过期的日志文件：" + delete);
                    }
                }
            }
        } else {    // 目录不存在
            // 新建目录
            boolean mkdirs = logDir.mkdirs();
            GalaLogManager.d(TAG, "新建日志文件夹：" + mkdirs);
        }
    }

}
