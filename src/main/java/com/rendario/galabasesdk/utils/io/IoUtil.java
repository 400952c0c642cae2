/*
 * Closes any Closeable while swallowing every exception, and does nothing for null.
 */
package com.rendario.galabasesdk.utils.io;

import java.io.Closeable;

/**
 * IO 工具
 */
public class IoUtil {

    /**
     * 关闭流并忽略异常，null 不做处理
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
