// Stand-in for Tencent mars-xlog's static log front (not served); it is not the real library.
// It hands each call to the Xlog set with setLogImp; without one the calls do nothing.
package com.tencent.mars.xlog;

public class TencentLog {

    private static volatile Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.logD(tag, msg);
        }
    }

    public static void appenderFlush(boolean isSync) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        Xlog imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }
}
