/*
 * Sends all logging through android.util.Log behind one shared switch that starts off. The v, d,
 * i, w and e methods check the switch and pass a priority to newLog, which puts the caller's tag
 * in front of the message and always logs under the fixed tag GalaLogManager. Overloads that take
 * a Throwable add its stack trace after the message. The deprecated Log-prefixed methods write the
 * raw message directly.
 */
package com.rendario.galabasesdk.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 * <p/>
 * 该类中的打印输出log的方法命名使用了LogE、LogW等大写Log开头的命名方法,已标记为废弃
 */
public class GalaLogManager {
    /**
     * Every line this class writes uses this Android tag, so filtering logcat by a caller's tag
     * finds nothing; the caller's tag appears only inside the message text.
     */
    private final static String TAG = "GalaLogManager";
    /**
     * 打开log日志的开关
     **/
    private volatile static boolean logSwitch = false;

    /**
     * 日志的等级
     */
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    /**
     * 异常打印的标记
     */
    private static final String TAG_EXCEPTION = "Exception";

    /**
     * The field is volatile, so a new value is seen by calls on any thread; until this is called
     * with true, every logging method here does nothing.
     */
    public static void setLogSwitch(boolean logSwitch) {
        GalaLogManager.logSwitch = logSwitch;
    }

    @Deprecated
    public static void LogV(String msg) {
        if (logSwitch) {
            Log.v(TAG, msg);
        }
    }

    @Deprecated
    public static void LogD(String msg) {
        if (logSwitch) {
            Log.d(TAG, msg);
        }
    }

    @Deprecated
    public static void LogI(String msg) {
        if (logSwitch) {
            Log.i(TAG, msg);
        }
    }

    @Deprecated
    public static void LogW(String msg) {
        if (logSwitch) {
            Log.w(TAG, msg);
        }
    }

    @Deprecated
    public static void LogE(String msg) {
        if (logSwitch) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Unlike e(Throwable), this writes the bare stack trace with no [Exception] prefix.
     */
    @Deprecated
    public static void logE(Throwable e) {
        if (logSwitch) {
            Log.e(TAG, getThrowableStackTrace(e));
        }
    }

    /**
     * Passes an empty message, so the three-argument form logs only the trace: v(tr) writes
     * [Exception] followed by the stack trace.
     */
    public static void v(Throwable tr) {
        v(TAG_EXCEPTION, "", tr);
    }

    public static void v(String tag, String msg) {
        if (logSwitch) {
            newLog(VERBOSE, tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if(logSwitch) {
            newLog(VERBOSE, tag, msg, tr);
        }
    }

    public static void d(Throwable tr) {
        d(TAG_EXCEPTION, "", tr);
    }

    public static void d(String tag, String msg) {
        if (logSwitch) {
            newLog(DEBUG, tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if(logSwitch) {
            newLog(DEBUG, tag, msg, tr);
        }
    }

    public static void i(Throwable tr) {
        i(TAG_EXCEPTION, "", tr);
    }

    public static void i(String tag, String msg) {
        if (logSwitch) {
            newLog(INFO, tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if(logSwitch) {
            newLog(INFO, tag, msg, tr);
        }
    }

    public static void w(Throwable tr) {
        w(TAG_EXCEPTION, "", tr);
    }

    public static void w(String tag, String msg) {
        if (logSwitch) {
            newLog(WARN, tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if(logSwitch) {
            newLog(WARN, tag, msg, tr);
        }
    }

    public static void e(Throwable tr) {
        e(TAG_EXCEPTION, "", tr);
    }

    public static void e(String tag, String msg) {
        if (logSwitch){
            newLog(ERROR, tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if(logSwitch) {
            newLog(ERROR, tag, msg, tr);
        }
    }

    private static void newLog(int priority, String tag, String msg) {
        // A null or empty tag leaves msg unchanged; tag Net with msg ok becomes [Net] ok.
        if (!TextUtils.isEmpty(tag)) {
            msg = "[" + tag + "] " + msg;
        }

        switch (priority) {
            case VERBOSE:
                Log.v(TAG, msg);
                break;
            case DEBUG:
                Log.d(TAG, msg);
                break;
            case INFO:
                Log.i(TAG, msg);
                break;
            case WARN:
                Log.w(TAG, msg);
                break;
            case ERROR:
                Log.e(TAG, msg);
                break;
            // A priority other than the five level constants reaches this branch, and the message
            // is dropped without any output.
            default:
                break;
        }
    }

    private static void newLog(int priority, String tag, String msg, Throwable tr) {
        // An empty message leaves the trace on its own; otherwise the trace goes on a new line
        // after the message. A null msg is not equal to the empty string, so it becomes the text
        // null before the trace.
        msg = "".equals(msg) ? getThrowableStackTrace(tr) : msg + '\n' + getThrowableStackTrace(tr);
        newLog(priority, tag, msg);
    }

    /**
     * Android's Log.getStackTraceString returns an empty string for a null throwable, so a null tr
     * leaves only the message and prefix.
     */
    public static String getThrowableStackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
