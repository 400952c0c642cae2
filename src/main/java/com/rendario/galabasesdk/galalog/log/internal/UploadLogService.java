/*
 * Sends queued log entries from the shared database to the log server in batches. start schedules
 * a task on its own single thread every 60 seconds, the first run after 60 seconds. Each run reads
 * entries with upload status 0 and turns them into LogRecord objects with channel, game, device
 * and a formatted time, then hands them to upload. upload posts the list as JSON to the configured
 * server plus /log without waiting for the answer. A response whose state is 0 or 5 marks every
 * sent entry as uploaded (status 1) with the current time; any other outcome leaves the entries at
 * 0 for the next run.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.os.Build;

import com.gala.okhttp.net.RequestCreateManager;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkUtil;
import com.google.gson.Gson;

import gala.okhttp3.Call;
import gala.okhttp3.Callback;
import gala.okhttp3.OkHttpClient;
import gala.okhttp3.Request;
import gala.okhttp3.Response;
import gala.okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogService {

    private static final int UPLOAD_INTERVAL_IN_SECONDS = 60;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the threshold handed to GzipRequestInterceptor.
     */
    private static final long MIN_COMPRESS_LENGTH_IN_BYTES = 1024 * 1024L;

    private final LogContext logContext;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside the scheduled task, which
     * always runs on the one scheduler thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);


    public UploadLogService(LogContext logContext) {
        this.logContext = logContext;
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor(MIN_COMPRESS_LENGTH_IN_BYTES))
                .build();
    }

    public void start() {
        GalaLogManager.i(LogManager.TAG, "启动日志上传服务");
        final LogContext context = this.logContext;
        // Each call creates its own executor; an exception escaping run makes
        // ScheduledExecutorService suppress all later runs.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                List<LogBean> list = context.logDataOperator.queryAllByUploadStatus(0);
                GalaLogManager.i(LogManager.TAG, "准备上传的日志数量：" + list.size());
                if (list.size() > 0) {
                    LogConfig logConfig = context.logConfig;
                    List<LogRecord> logRecords = new ArrayList<>();
                    for (LogBean bean : list) {
                        // Channel, game and device values are the same for every record in the
                        // batch; only the bean-derived fields vary per entry.
                        LogRecord record = LogRecord.fromLogBean(bean);
                        record.netState = NetworkUtil.getNetworkTypeName(bean.networkType);
                        record.channel = logConfig.getChannelName();
                        record.game = logConfig.getGameType();
                        record.occurrenceTime = dateFormat.format(new Date(record.occurrenceTimeStamp));
                        record.devBrand = Build.BRAND;
                        record.devModel = Build.MODEL;
                        record.devId = context.androidId;
                        record.os = "Android";
                        logRecords.add(record);
                    }
                    // Both lists are passed because on success the beans, not the records, are
                    // updated in the database.
                    upload(logRecords, list);
                }
            }
        }, UPLOAD_INTERVAL_IN_SECONDS, UPLOAD_INTERVAL_IN_SECONDS, TimeUnit.SECONDS);
    }

    private void upload(final List<LogRecord> recordList, final List<LogBean> logBeans) {
        GalaLogManager.i(LogManager.TAG, "上传日志，数量：" + recordList.size());
        String data = gson.toJson(recordList);

        final Request request = RequestCreateManager.createPostRequest(logContext.logConfig.getServerUrl() + "/log",
                data);
        // enqueue returns at once; the callbacks run later on an OkHttp thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status stays 0, so the same entries are sent again on a later run.
                GalaLogManager.e(LogManager.TAG, "上传失败", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // With a null body nothing is marked, so the entries stay at status 0.
                if (body != null) {
                    try {
                        String json = body.string();
                        JSONObject result = new JSONObject(json);
                        // A missing state reads as -9999, which marks nothing as uploaded.
                        int state = result.optInt("state", -9999);
                        GalaLogManager.i(LogManager.TAG, "上传结果，" + "state: " + state + ", msg: " + result.optString("msg"));
                        // State 5 is logged as a failure here, yet below it still marks the
                        // entries as uploaded.
                        GalaLogManager.i(LogManager.TAG, "上传" + (state == 0 ? "成功" : "失败"));
                        if (state == 0 || state == 5) {
                            //无论服务端的数据库中是否有某条log数据，只要不返回error，都将本地状态改为已经上传
                            long uploadTime = System.currentTimeMillis();
                            for (LogBean logBean : logBeans) {
                                logBean.uploadStatus = 1;
                                logBean.uploadTime = uploadTime;
                            }
                            logContext.logDataOperator.updateAll(logBeans);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON leaves the entries at status 0.
                        GalaLogManager.e(LogManager.TAG, "上传失败", e);
                    }
                }
            }
        });
    }
}
