/*
 * Asks SDK_LOG for a CheckUrl diagnosis of an unresolvable host before LogManager.init, then inits
 * the log system. It repeatedly runs pending main-looper tasks, flushes DATA_EXECUTOR and queries
 * the not-yet-uploaded rows. The loop waits for up to 90 s until the report is stored. Exactly one
 * row must result, with tag 3 and level 1. Its text starts with the given logContent, followed by
 * the DNS, ping and traceroute sections.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

import android.app.Application;
import android.os.Looper;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.galalog.log.LogExecutors;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnoseTest {

    @Test
    public void unresolvableHostReportIsStoredAsOneGameEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // set by the game activity in the app; the check is asked before the log system's init
        GalaContext.applicationContext = app;
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_SDK_LOG,
                "{\"logWayType\":\"GalaLog\",\"logType\":\"CheckUrl\",\"logContent\":\"check\",\"checkUrl\":\"no-such-host.invalid\"}");
        LogManager.getInstance().init(app, new LogConfig.Builder().serverUrl("http://127.0.0.1:18080").build());
        // the log thread creates the database first: a second helper opening it at the same time would create it twice
        LogDataManager db = new LogDataManager(app);
        List<LogBean> rows;
        // A 90 s limit, since DNS, ping and traceroute of a missing host can each take a while.
        long end = System.currentTimeMillis() + 90000;
        do {
            Thread.sleep(100);
            // Runs tasks posted to the main looper. Robolectric holds them until it is idled, so
            // any step of the diagnosis posted there would otherwise never run.
            shadowOf(Looper.getMainLooper()).idle();
            // Empty task used as a barrier: once get returns, earlier writes queued on
            // DATA_EXECUTOR have run.
            LogExecutors.DATA_EXECUTOR.submit(new Callable<Void>() {
                @Override
                public Void call() {
                    return null;
                }
            }).get();
            rows = db.queryAllByUploadStatus(0);
        } while (rows.isEmpty() && System.currentTimeMillis() < end);
        // One row means the whole report, with all its sections, is stored as a single entry.
        assertEquals(1, rows.size());
        LogBean entry = rows.get(0);
        assertEquals(3, entry.tag);
        assertEquals(1, entry.logLevel);
        // logContent "check" comes first, followed by a newline and the diagnosis text.
        assertTrue(entry.logInfo.startsWith("check\n开始诊断..."));
        assertTrue(entry.logInfo.contains("DNS 解析结果：解析失败"));
        // After the DNS failure, the ping section targets 127.0.0.1.
        assertTrue(entry.logInfo.contains("开始 ping...\nping...127.0.0.1\n"));
        assertTrue(entry.logInfo.contains("开始 traceroute..."));
    }
}
