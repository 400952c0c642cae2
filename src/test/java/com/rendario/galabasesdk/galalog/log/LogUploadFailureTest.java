/*
 * Checks two failure paths of log upload against a StandInServer on port 18080, started before and
 * stopped after each test. In the first path the server answers the upload with state 3; the test
 * fires the upload task by hand rather than waiting for its schedule. It then waits for the HTTP
 * call to finish and checks that the row is still waiting for upload. In the second path a plain
 * default handler is installed before CrashHandler.init, and the test checks that the crash POST
 * is already recorded when that earlier handler runs.
 */
package com.rendario.galabasesdk.galalog.log;

import android.app.Application;

import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.log.internal.UploadLogService;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.sdkbase.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import gala.okhttp3.OkHttpClient;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogUploadFailureTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(18080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a private field by reflection. getDeclaredField only finds fields declared on the
     * runtime class itself, not on superclasses, and throws NoSuchFieldException for any other
     * name.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void otherAnswerStateLeavesRowsReady() throws Exception {
        server.setAnswer("/log", "{\"state\":3}");
        Application app = RuntimeEnvironment.getApplication();
        LogManager.getInstance().init(app, new LogConfig.Builder().gameType(2).serverUrl(AppConfig.logSystemServer).build());
        LogManagerHelper.getInstance().log(app, 1, "retry me", "x");
        // Submits an empty task and blocks on get. This is a barrier on DATA_EXECUTOR, so the row
        // logged above is written before the upload task reads the database.
        LogExecutors.DATA_EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        }).get();
        // run the scheduled upload task at once instead of waiting 60 s
        LogContext context = (LogContext) field(LogManager.getInstance(), "logContext");
        UploadLogService service = new UploadLogService(context);
        // Loads the first anonymous class inside UploadLogService. For an anonymous inner class,
        // the constructor takes the enclosing instance first, so newInstance gets the service and
        // then the captured context.
        Constructor<?> task = Class.forName(UploadLogService.class.getName() + "$1").getDeclaredConstructors()[0];
        task.setAccessible(true);
        ((Runnable) task.newInstance(service, context)).run();
        OkHttpClient client = (OkHttpClient) field(service, "okHttpClient");
        // Polls every 20 ms for up to 10 s. It waits until one POST is recorded and OkHttp has no
        // running calls, so the response handler has finished before the database is queried.
        long end = System.currentTimeMillis() + 10000;
        while ((server.requests("/log").isEmpty() || client.dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, server.requests("/log").size());
        // Upload status 0 marks rows not yet uploaded. A state 3 answer must leave the single
        // "retry me" row there, not mark or delete it.
        List<LogBean> ready = new LogDataManager(app).queryAllByUploadStatus(0);
        assertEquals(1, ready.size());
        assertEquals("retry me", ready.get(0).logInfo);
    }

    @Test
    public void crashIsSentBeforeThePreviousHandlerRuns() throws Exception {
        // Starts at -1 so that a previous handler that never ran fails the assert with -1 instead
        // of a plausible 0.
        final AtomicInteger postsSeenByPrevious = new AtomicInteger(-1);
        // Installed before CrashHandler.init, so this is the default handler that exists when
        // CrashHandler is set up. It records how many /log POSTs the server has seen at the moment
        // it is called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                postsSeenByPrevious.set(server.requests("/log").size());
            }
        });
        CrashHandler.init(RuntimeEnvironment.getApplication());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        thread.start();
        // The uncaught exception is handled on the dying thread, so joining it means the whole
        // handler chain has finished.
        thread.join();
        // Exactly one POST had been received when the previous handler ran, so the crash was sent
        // first.
        assertEquals(1, postsSeenByPrevious.get());
        String record = server.requests("/log").get(0);
        assertTrue(record.contains("boom"));
        assertTrue(record.contains("\"level\":4"));
    }
}
