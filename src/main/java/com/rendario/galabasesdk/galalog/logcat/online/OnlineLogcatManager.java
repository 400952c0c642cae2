/*
 * Remote-controlled log collector. init builds an XLog-based writing task in the GalaLog folder
 * and remembers the SDK config log switch before forcing logging on, and start launches the task.
 * checkWhiteList sends channel, sub-channel and version code to the device log service, and the
 * callback handles the platform and game configs separately. A missing platform config stops the
 * task, restores the remembered switch and deletes the folder, while a present one uploads the
 * .xlog files. A present game config is passed to the game, and the files in the game's recorded
 * log folder are uploaded.
 */
package com.rendario.galabasesdk.galalog.logcat.online;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gala.okhttp.net.OkHttpException;
import com.gala.okhttp.net.ResponseCallback;
import com.gala.okhttp.oss.DeviceLogOssManager;
import com.gala.okhttp.oss.DeviceLogOssResult;
import com.gala.okhttp.oss.OssHttpRequest;
import com.gala.okhttp.oss.OssParams;
import com.rendario.galabasesdk.galalog.logcat.LogcatFileWritingTask;
import com.rendario.galabasesdk.galalog.logcat.base.ILogcatManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

public class OnlineLogcatManager implements ILogcatManager {

    public static final String TAG = "定向日志";
    /**
     * SharedPreferences key holding the folder path whose files are uploaded for the game config.
     */
    private static final String KEY_DEVICE_LOG_DIR_FOR_GAME = "device_log_dir";

    private File logDir;
    private LogcatFileWritingTask logcatTask;
    /**
     * Switch value from the SDK config, restored when the platform has no whitelist; init
     * overrides the live switch with true.
     */
    private boolean logSwitch;

    @Override
    public void init(Context context) {
        GalaLogManager.d(TAG, "初始化定向日志");
        logDir = new File(context.getExternalFilesDir(null), "GalaLog");
        logcatTask = LogcatFileWritingTask.withXLog(logDir);
        // SDK 配置中的日志开关
        logSwitch = PropertiesHelper.getSdkConfig(context).getBoolean("gala_base_log_switch");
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
    public void stop() {
        GalaLogManager.d(TAG, "停止读写日志");
        if (logcatTask != null) {
            logcatTask.stop();
        }
    }

    @Override
    public void checkWhiteList(final Context context) {
        GalaLogManager.d(TAG, "检查白名单");
        // 请求白名单配置
        final String ext = getExt(context);
        GalaLogManager.i(TAG, "ext：" + ext);

        // The request describes a zip upload and carries the channel and version string from
        // getExt.
        final OssParams params = new OssParams.Builder()
                .scene(1)
                .fileMimeType(OssHttpRequest.getMimeTypeFromExtension("zip"))
                .fileType("zip")
                .ext(ext)
                .build();
        GalaLogManager.d(TAG, "请求白名单配置");
        DeviceLogOssManager.requestDeviceLogConfig(params, new ResponseCallback<DeviceLogOssResult>() {
            @Override
            public void onSuccess(DeviceLogOssResult result) {
                GalaLogManager.d(TAG, "请求白名单配置成功");
                // Platform and game configs are handled independently, so one can upload while the
                // other is absent.
                handlePlatformLog(result.getPlatformConfig());
                handleGameLog(context, result.getGameConfig());
            }

            @Override
            public void onFailure(OkHttpException exception) {
                GalaLogManager.w(TAG, "请求白名单配置失败" +
                        ", code" + exception.getEcode() +
                        ", message: " + exception.getEmsg());
            }
        });
    }

    private void handlePlatformLog(GameInfoProtos.DeviceLogOss config) {
        if (config == null) {    // 平台没有配置白名单
            GalaLogManager.d(TAG, "平台没有配置白名单，删除日志目录");

            // 停止写入日志
            stop();
            // 恢复原本的日志开关
            GalaLogManager.setLogSwitch(logSwitch);
            // 删除平台日志
            FileUtil.deleteDirectory(logDir);
        } else {
            GalaLogManager.d(TAG, "平台配置了白名单");
            // Only .xlog files from the task's folder are uploaded, and the list may be empty.
            List<File> uploadFiles = findLocalLogFiles();
            new UploadFileTask(config, uploadFiles).start();
        }
    }

    private void handleGameLog(Context context, GameInfoProtos.DeviceLogOss config) {
        if (config == null) {    // 游戏没有配置白名单
            GalaLogManager.d(TAG, "游戏没有配置白名单");
        } else {
            // 把游戏配置的附加信息传递给游戏
            GalaBaseSdkInteractionHelper.dispatchEventToGame(
                    GalaSdkFunctionKeys.CALLBACK_DEVICE_LOG_OSS_EXTRA,
                    config.getAttach()
            );
            GalaLogManager.d(TAG, "游戏配置了白名单");
            List<File> uploadFiles = findLocalGameLogFiles(context);
            new UploadFileTask(config, uploadFiles).start();
        }
    }

    private List<File> findLocalLogFiles() {
        File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".xlog");
            }
        });
        // Arrays.asList gives a fixed-size list; a null listing, when the folder is missing or
        // unreadable, yields an empty list.
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    private List<File> findLocalGameLogFiles(Context context) {
        String logDirPath = SharedPreferenceManager.getString(KEY_DEVICE_LOG_DIR_FOR_GAME, "",
                context);
        File logDir = new File(logDirPath);
        // Lists every file in the folder the game stored under the preference key; a path that
        // cannot be listed yields an empty list.
        File[] logFiles = logDir.listFiles();
        return logFiles == null ? new ArrayList<File>() : Arrays.asList(logFiles);
    }

    private String getExt(Context context) {
        // 渠道
        String channel = FileUtil.readGamePropertyInfo(context, "channel");
        // 子渠道
        String channelInfo = FileUtil.readGamePropertyInfo(context, "channelInfo");
        // 版本号
        String versionCode;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.e(TAG, "版本号获取失败", e);
            versionCode = "";
        }
        // ext 部分
        return TextUtils.join("{#}", new String[]{channel, channelInfo, versionCode});
    }

}
