/*
 * Collects log entries from three sources (platform, native code, game) into a local database so
 * they can be uploaded later. Callers pick a source with platform(), cpp() or game() and then a
 * level method. The entry is built on LogExecutors.DATA_EXECUTOR and, until init has published a
 * LogContext, is held in a static temporary list. init creates that context once, then on the same
 * executor moves the held entries into the database, prunes old uploaded ones and re-queues stale
 * uploads, and starts UploadLogService. uploadLogDirectly skips the database and posts one entry
 * synchronously.
 */
package com.rendario.galabasesdk.galalog.log;

import android.content.Context;
import android.os.Build;

import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.db.LogDataOperator;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.log.internal.LogContext;
import com.rendario.galabasesdk.galalog.log.internal.UploadLogService;
import com.rendario.galabasesdk.galalog.netdiagnose.DiagnoseListener;
import com.rendario.galabasesdk.galalog.netdiagnose.NetworkDiagnoseTask;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.network.NetworkUtil;

import com.gala.okhttp.net.RequestCreateManager;
import com.google.gson.Gson;
import com.rendario.galabasesdk.galalog.log.internal.LogRecord;
import com.rendario.sdkbase.config.AppConfig;

import gala.okhttp3.OkHttpClient;
import gala.okhttp3.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LogManager {

    public static final String TAG = "日志系统";
    private static volatile LogManager sInstance;
    /**
     * Null until init runs; it is assigned only under the LogManager.class lock and read without
     * it, hence volatile, and whether it is set decides if new entries go to the database or to
     * the temporary list.
     */
    private volatile LogContext logContext;
    /**
     * Holds entries logged before init; addIntoTempList creates it on first use and handleTempLogs
     * sets it back to null after writing it out, so null means nothing is waiting.
     */
    private static List<LogBean> tempLogBeanList;

    private LogManager() {

    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the single
     * instance exists.
     */
    public static LogManager getInstance() {
        if (sInstance == null) {
            synchronized (LogManager.class) {
                if (sInstance == null) {
                    sInstance = new LogManager();
                }
            }
        }
        return sInstance;
    }

    private static void addIntoTempList(LogBean logBean) {
        List<LogBean> temp = tempLogBeanList;
        if (temp == null) {
            temp = new ArrayList<>();
            tempLogBeanList = temp;
        }
        temp.add(logBean);
    }

    /**
     * Stamping happens at write time, so entries flushed from the temporary list carry the
     * network, user and server values current at init, not those at the moment they were logged.
     */
    private static void insertOrUpdate(LogContext context, LogBean logBean) {
        stamp(context, logBean);
        context.logDataOperator.insertOrUpdate(logBean);
    }

    /**
     * Stamps the network, user, server and version fields current in the context onto the entry.
     */
    private static void stamp(LogContext context, LogBean logBean) {
        LogConfig logConfig = context.logConfig;
        logBean.networkType = NetworkUtil.getNetworkType(context);
        logBean.ip = NetworkUtil.getIpAddress(context);
        logBean.userId = logConfig.getUserId();
        logBean.systemVersion = context.systemVersion;
        logBean.gameVersion = logConfig.getGameVersion();
        logBean.serverId = logConfig.getServerId();
        logBean.serverName = logConfig.getServerName();
        logBean.packageTag = logConfig.getPackageTag();
    }

    public static GalaLog platform() {
        return new GalaLog(GalaLog.TAG_PLATFORM);
    }

    public static GalaLog cpp() {
        return new GalaLog(GalaLog.TAG_CPP);
    }

    public static GalaLog game() {
        return new GalaLog(GalaLog.TAG_GAME);
    }

    public static class GalaLog {

        /**
         * Values stored in LogBean.tag; 2 is produced by none of the three factory methods.
         */
        public static final int TAG_PLATFORM = 0;
        public static final int TAG_CPP = 1;
        public static final int TAG_GAME = 3;

        private final int tag;

        private GalaLog(int tag) {
            this.tag = tag;
        }

        /**
         * The five level methods differ only in the LogBean.logLevel they pass: debug 0, info 1,
         * warn 2, error 3, crash 4.
         */
        public void debug(final String msg, final String extraInfo) {
            newLog(tag, 0, msg, extraInfo);
        }

        public void info(final String msg, final String extraInfo) {
            newLog(tag, 1, msg, extraInfo);
        }

        public void warn(final String msg, final String extraInfo) {
            newLog(tag, 2, msg, extraInfo);
        }

        public void error(final String msg, final String extraInfo) {
            newLog(tag, 3, msg, extraInfo);
        }

        public void crash(final String msg, final String extraInfo) {
            newLog(tag, 4, msg, extraInfo);
        }

        private void newLog(final int tag, final int logLevel, final String msg, final String extraInfo) {
            // The time is taken on the calling thread, so startTime and endTime mark when the call
            // was made rather than when the executor gets to the task.
            final long time = System.currentTimeMillis();
            GalaLogManager.i(TAG, "新日志：" + msg);
            LogExecutors.DATA_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    LogBean logBean = new LogBean();
                    logBean.logInfo = msg;
                    logBean.startTime = time;
                    logBean.endTime = time;
                    logBean.tag = tag;
                    logBean.logLevel = logLevel;
                    logBean.extraInfo = extraInfo;
                    LogManager logManager = LogManager.getInstance();
                    LogContext context = logManager.logContext;
                    // The lock is taken only when no context is seen; init assigns the context
                    // under the same lock, so rechecking here puts an entry logged while init is
                    // running either into the temporary list before the context exists or into the
                    // database after.
                    if (context == null) {
                        synchronized (LogManager.class) {
                            if (logManager.logContext == null) {
                                //log系统还未初始化，先放到temp中等待后续处理
                                addIntoTempList(logBean);
                                GalaLogManager.i(TAG, "日志系统未初始化，先将日志暂放到临时列表");
                            } else {
                                //log系统已经初始化了，直接往数据库写入数据
                                LogManager.insertOrUpdate(logManager.logContext, logBean);
                                GalaLogManager.i(TAG, "日志系统已初始化，将该记录直接写入数据库");
                            }
                        }
                    } else {
                        LogManager.insertOrUpdate(logManager.logContext, logBean);
                    }
                }
            });
        }
    }

    public LogConfig.Editor configEditor() {
        return new LogConfig.Editor(getConfig());
    }

    public LogConfig getConfig() {
        LogContext logContext = this.logContext;
        // Without a context each call returns a new default LogConfig that is not stored, so edits
        // made through configEditor before init do not reach the config that init later uses.
        return logContext == null ? new LogConfig() : logContext.logConfig;
    }

    /**
     * Only the first call does anything; later calls return before queuing maintenance or starting
     * a second UploadLogService.
     */
    public void init(Context context, LogConfig config) {
        if (logContext != null) {
            return;
        }
        synchronized (LogManager.class) {
            if (logContext != null) {
                return;
            }
            GalaLogManager.i(TAG, "初始化日志系统");
            // A null config falls back to a default LogConfig.
            if (config == null) {
                config = new LogConfig();
            }
            String androidId = DeviceInfoUtil.getAndroidID(context);
            String systemVersion = Build.VERSION.RELEASE;
            // LogContext keeps the application context, while LogDataManager and the Android ID
            // lookup receive the context as passed.
            logContext = new LogContext(context.getApplicationContext(), config, new LogDataManager(context),
                    androidId, systemVersion);
        }
        // Read back after the lock so the task and the upload service share the published context;
        // the final local lets the anonymous Runnable capture it.
        final LogContext logContext = this.logContext;
        LogExecutors.DATA_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Held entries are written first, so the pruning and status repair that follow
                // also see them.
                handleTempLogs(logContext);
                //清除3天前的日志
                clearExpiredLogs(logContext.logDataOperator);
                updateUploadStatusOfLogs(logContext.logDataOperator);
            }
        });
        // Started on the caller thread right after the maintenance task is queued; its first run
        // still waits 60 seconds.
        new UploadLogService(logContext).start();
    }

    private void handleTempLogs(LogContext logContext) {
        // Null when nothing was logged before init.
        if (tempLogBeanList != null) {
            for (LogBean item : tempLogBeanList) {
                LogManager.insertOrUpdate(logContext, item);
            }
            GalaLogManager.i(TAG, "已将临时列表中的日志写入数据库，共 " + tempLogBeanList.size() + " 条记录");
            tempLogBeanList.clear();
            // newLog will not recreate the list, because the context now exists.
            tempLogBeanList = null;
        }
    }

    private void clearExpiredLogs(LogDataOperator logDataOperator) {
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in int arithmetic before it is
        // subtracted from the long clock; that cutoff is handed to the uploaded-record delete.
        long expireTimeStamp = System.currentTimeMillis() - 3 * 24 * 3600 * 1000;
        logDataOperator.deleteUploadedRecordBeforeDate(expireTimeStamp);
    }

    private void updateUploadStatusOfLogs(LogDataOperator logDataOperator) {
        long now = System.currentTimeMillis();
        //从数据库中查询所有正在上传的日志
        List<LogBean> uploadingList = logDataOperator.queryAllByUploadStatus(-1);
        //将超过一天还未上传成功的日志的上传状态改为准备上传，之后会重新上传
        List<LogBean> readyToUploadList = new ArrayList<>();
        for (LogBean logBean : uploadingList) {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms: an entry at status -1 whose uploadTime is 25
            // hours old is reset to 0, one from 23 hours ago stays at -1; status 0 is what
            // UploadLogService reads each round.
            if (now - logBean.uploadTime > 24 * 60 * 60 * 1000) {
                logBean.uploadStatus = 0;
                readyToUploadList.add(logBean);
            }
        }
        // Skips the database write when no entry is stale.
        if (readyToUploadList.size() > 0) {
            GalaLogManager.i(TAG, "将日志上传状态修改为准备上传状态，数量：" + readyToUploadList.size());
            logDataOperator.updateAll(readyToUploadList);
        }
    }

    /**
     * Before init there is no database handle, so the call does nothing and entries in the
     * temporary list are kept.
     */
    public void clear() {
        LogContext context = logContext;
        if (context != null) {
            context.logDataOperator.clear();
        }
    }

    public static void diagnose(final String msg, final String extraInfo, String domain) {
        // Only the final diagnose output is recorded, as one game-tagged info entry: msg, a
        // newline, then the output. Progress updates are dropped. Before init the application
        // context runs the diagnosis, and the entry waits in the temporary list like any other.
        LogContext logContext = getInstance().logContext;
        NetworkDiagnoseTask task = new NetworkDiagnoseTask(logContext != null ? logContext : GalaContext.applicationContext, new DiagnoseListener() {
            @Override
            public void onUpdate(String log) {

            }

            @Override
            public void onFinish(String log) {
                String logInfo = msg + "\n" + log;
                LogManager.game().info(logInfo, extraInfo);
            }
        });
        task.start(domain);
    }

    /**
     * Sends one platform entry (crash level) straight to the log server, in the record form
     * UploadLogService posts, without the database, and waits for the answer: for moments when the
     * process may end before the next upload. The server comes from the LogConfig once init has
     * run, else from AppConfig.
     */
    public static void uploadLogDirectly(String msg, String extraInfo) {
        // Reads sInstance directly instead of calling getInstance, so calling this before anything
        // else does not create the singleton.
        LogManager logManager = sInstance;
        LogContext context = logManager == null ? null : logManager.logContext;
        LogBean logBean = new LogBean();
        logBean.logInfo = msg;
        logBean.extraInfo = extraInfo;
        logBean.startTime = System.currentTimeMillis();
        logBean.endTime = logBean.startTime;
        logBean.tag = GalaLog.TAG_PLATFORM;
        // 4 is the crash level, the same value GalaLog.crash uses.
        logBean.logLevel = 4;
        LogRecord record;
        String serverUrl;
        if (context != null) {
            LogConfig logConfig = context.logConfig;
            stamp(context, logBean);
            record = LogRecord.fromLogBean(logBean);
            record.netState = NetworkUtil.getNetworkTypeName(logBean.networkType);
            record.channel = logConfig.getChannelName();
            record.game = logConfig.getGameType();
            record.devId = context.androidId;
            serverUrl = logConfig.getServerUrl();
        } else {
            record = LogRecord.fromLogBean(logBean);
            record.channel = AppConfig.channelInfo;
            serverUrl = AppConfig.logSystemServer;
        }
        // Same pattern and locale as UploadLogService, so direct and batched records carry
        // occurrenceTime in one format: year-month-day hours:minutes:seconds.milliseconds.
        record.occurrenceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(logBean.startTime));
        record.devBrand = Build.BRAND;
        record.devModel = Build.MODEL;
        record.os = "Android";
        final String url = serverUrl + "/log";
        // Wrapped in a one-element list so the body is a JSON array, as batched uploads send.
        final String data = new Gson().toJson(Collections.singletonList(record));
        // The request runs on its own thread (no network on the main thread) and is awaited.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new client with 5 s connect and read timeouts is built for each call,
                    // without the gzip interceptor the batch client adds.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5000, TimeUnit.MILLISECONDS)
                            .readTimeout(5000, TimeUnit.MILLISECONDS)
                            .build();
                    Response response = client.newCall(RequestCreateManager.createPostRequest(url, data)).execute();
                    GalaLogManager.i(TAG, "直接上传日志，结果：" + response.code());
                    // The status code is only logged; whatever the outcome, nothing is stored for
                    // a retry.
                    response.close();
                } catch (Exception e) {
                    GalaLogManager.e(TAG, "直接上传日志失败", e);
                }
            }
        });
        thread.start();
        try {
            // join blocks the caller until the request completes or fails; if interrupted, the
            // error is logged and the method returns while the thread may still be running.
            thread.join();
        } catch (InterruptedException e) {
            GalaLogManager.e(e);
        }
    }
}
