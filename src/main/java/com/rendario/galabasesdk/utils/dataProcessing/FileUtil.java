/*
 * Reads string values from the game and SDK property configs, falling back to UNKNOWN, and deletes
 * directory trees recursively.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import java.io.File;

/**
 * 配置读取与文件操作工具
 */
public class FileUtil {

    /**
     * 配置中没有该 key 时返回的值
     */
    public static final String UNKNOWN = "unknow";

    public static String readGamePropertyInfo(Context context, String key) {
        return PropertiesHelper.getGameConfig(context).getString(key, UNKNOWN);
    }

    public static String readSDKPropertyInfo(Context context, String key) {
        return PropertiesHelper.getSdkConfig(context).getString(key, UNKNOWN);
    }

    /**
     * 删除目录及其中的所有文件
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion empties each subdirectory before the parent's own delete; results
                    // of individual deletions are ignored.
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        // Returns false if anything left inside keeps the directory from being removed.
        return dir.delete();
    }
}
