// Stand-in for Tencent mars-xlog's Xlog (not served); it is not the real library: no native code,
// no compression or encryption. It writes plain text lines to <logDir>/<namePrefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {

    private static final int LEVEL_DEBUG = 1;

    private static Writer writer;
    private static int level;
    private static boolean consoleLogOpen = true;

    /** Opens (appends to) today's file in logDir; cacheDir, mode, cacheDays and pubKey are not used. */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        close();
        Xlog.level = level;
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, namePrefix + "_" + day + ".xlog"), true), "UTF-8");
        } catch (IOException e) {
            System.err.println("Xlog: cannot open " + logDir + ": " + e);
        }
    }

    /** When open, lines are also printed to standard output. */
    public static synchronized void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public void logD(String tag, String msg) {
        write(LEVEL_DEBUG, "D", tag, msg);
    }

    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public void appenderClose() {
        synchronized (Xlog.class) {
            close();
        }
    }

    private static synchronized void write(int lineLevel, String levelName, String tag, String msg) {
        if (lineLevel < level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String line = time + " " + levelName + "/" + tag + ": " + msg;
        if (consoleLogOpen) {
            System.out.println(line);
        }
        if (writer != null) {
            try {
                writer.write(line + "\n");
                // This stub flushes each line as soon as it is written, so the file is current
                // even without appenderFlush; the real mars-xlog buffers lines before writing
                // them.
                writer.flush();
            } catch (IOException e) {
                System.err.println("Xlog: write failed: " + e);
            }
        }
    }

    private static void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
