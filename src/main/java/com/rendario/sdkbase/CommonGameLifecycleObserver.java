/*
 * Drives the game activity's startup and answers function calls from the game. initSdk reads the
 * package time, then starts logging and crash reporting, and push if a subclass enables it. It
 * then registers dealWithCustomFunctions as the handler for game calls. initChain builds the
 * splash chain and keeps it in a field. The game's unity_ready call writes a flag into that
 * chain's bundle, and the flag decides whether the last splash fades out at once or waits behind a
 * counting progress overlay. Saving an image to the gallery goes through a stored path and a
 * permission request, then ends in a MediaStore insert or a media scan.
 */
package com.rendario.sdkbase;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.gala.okhttp.oss.DeviceLogOssManager;
import com.rendario.galabasesdk.base.BaseGameLifecycleObserver;
import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.functions.GetSystemUsageInfoFunction;
import com.rendario.galabasesdk.base.interfaces.CustomFunctionListener;
import com.rendario.galabasesdk.base.splash.SplashScreen;
import com.rendario.galabasesdk.base.splash.SplashScreenConfig;
import com.rendario.galabasesdk.base.splash.SplashScreenNode;
import com.rendario.galabasesdk.chain.Chain;
import com.rendario.galabasesdk.chain.SimpleChain;
import com.rendario.galabasesdk.chain.impl.RunnableNode;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.logcat.LogcatManager;
import com.rendario.galabasesdk.galalog.ta.TAManager;
import com.rendario.galabasesdk.galalog.ta.TAReporter;
import com.rendario.galabasesdk.permission.GalaPermissionListener;
import com.rendario.galabasesdk.permission.GalaPermissionManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesReader;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.deviceInfo.AbScreenUtil;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.push.base.GalaPushHelper;
import com.rendario.galapushsdk.push.base.Payload;
import com.rendario.galapushsdk.push.core.GalaPushManager;
import com.rendario.newsoccer.R;
import com.rendario.sdkbase.config.AppConfig;
import com.rendario.sdkbase.utils.AppUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;

/**
 * 游戏Activity生命周期观察者
 */
public class CommonGameLifecycleObserver extends BaseGameLifecycleObserver {

    /*----------------------------------------生命周期相关API----------------------------------------*/

    @Override
    protected void initSdk(Activity activity) {

        // SDKData is filled first because initLogSystem below reads SDKData.versionName.
        SDKData.initData(activity);

        // 读取打包时间
        try {
            // If the manifest has no meta-data, metaData is null and this call throws. The catch
            // logs it and PACKTIME keeps its empty default. This step must run before
            // initLogSystem, which passes PACKTIME as the package tag.
            PACKTIME = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("releaseTime");
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }

        // 初始化日志系统
        initLogSystem(activity);

        // 适配刘海屏
        AbScreenUtil.adaptNotchScreen(activity, true);

        // bugly日志收集
        initBugly(activity);

        // enablePush returns false here, so push setup runs only in a subclass that overrides it.
        if (enablePush()) {
            GalaPushManager.prepare(activity);
            GalaPushHelper.getInstance().setOnPayloadParsedListener(new GalaPushHelper.OnPayloadParsedListener() {
                @Override
                public void onPayloadParsed(Payload payload) {
                    // 把解析到的推送回执属性上报到日志服务器
                    if (payload.getOpsReceiptProperties() != null) {
                        GalaLogManager.LogI("opsReceiptProperties: " + payload.getOpsReceiptProperties());
                        // Sent with dot type pushCallback. Payloads without receipt properties are
                        // not reported.
                        new TAReporter().dotType("pushCallback").ext(payload.getOpsReceiptProperties()).commit();
                    }
                }
            });
            // Parses the intent that launched the activity. Intents that arrive later go through
            // onNewIntent instead.
            handlePushOpenIntent(activity.getIntent());
        }

        // 初始化给游戏使用的3方功能函数
        initCustomFunctions(activity);

    }

    /**
     * Hook for subclasses. The default keeps push preparation, payload reporting and intent
     * parsing switched off.
     */
    protected boolean enablePush() {
        return false;
    }

    private void handlePushOpenIntent(Intent intent) {
        GalaPushHelper.getInstance().handlePushOpenIntent(intent);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if (enablePush()) {
            // 在由推送拉起的唤醒页中，需要在这里解析推送消息载荷
            handlePushOpenIntent(intent);
        }
    }

    protected void initCustomFunctions(Activity activity) {
        // The listener captures this activity, so each game call is answered by
        // dealWithCustomFunctions with it.
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().setCustomFunctionListener(new CustomFunctionListener() {
            @Override
            public String onEvent(String functionID, String message) {
                return dealWithCustomFunctions(activity, functionID, message);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 处理一些手机的虚拟导航栏不隐藏问题
            if (hasFocus) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

    }

    /*----------------------------------------子类可重写的生命周期API----------------------------------------*/

    /** SplashScreen配置 */
    @Override
    protected SplashScreenConfig getSplashScreenConfig() {
        return new SplashScreenConfig(R.layout.splash, R.layout.copyright);
    }

    /** 启动屏链配置 */
    @Override
    protected Chain initChain(Activity activity) {
        // game_showCg from the SDK config chooses what follows the splash: either a CG node, or
        // the SplashEndListener, which handles the last splash page itself.
        boolean showCg = PropertiesHelper.getSdkConfig(activity).getBoolean("game_showCg");
        Chain chain = new SimpleChain();
        // Kept in a field so dealWithCustomFunctions can reach the controller's bundle when the
        // game calls unity_ready.
        this.chain = chain;
        SplashScreenConfig config = getSplashScreenConfig();
        List<SplashScreen> splashList = config.getSplashList();
        // Only the last splash screen gets these values, and only if the list has any. An empty
        // list skips this step.
        if (splashList.size() > 0) {
            SplashScreen splashScreen = splashList.get(splashList.size() - 1);
            splashScreen.setValues(0, 1, 1, 1, 1, 1, 1);
        }
        SplashScreenNode splashScreenNode = new SplashScreenNode(activity, config);
        chain.addNode(splashScreenNode);
        if (showCg) {
            chain.addNode(new PlayCgNode(activity));
        } else {
            // Without a CG, this listener decides how the last splash leaves: either a direct
            // fade, or the progress overlay first.
            splashScreenNode.setOnSplashEndListener(new SplashEndListener(activity));
        }
        // Final node: tells the game show_cg_completed with value 1 once the chain reaches it.
        chain.addNode(new RunnableNode(new ReportEventRunnable()));
        // 刘海屏高度适配
        AbScreenUtil.adaptNotchScreen(activity, true);
        return chain;
    }

    /**
     * Null until initChain runs. dealWithCustomFunctions checks for null before touching the
     * bundle.
     */
    private Chain chain;

    /**
     * The percentage shown by showProgress. It is never reset, so a second overlay would start
     * from the value the first one reached.
     */
    private int progress = 0;

    /**
     * Adds a full-screen overlay whose text counts up to 100 on the main thread. At 100 it removes
     * the overlay and starts the splash fade.
     */
    private void showProgress(final Activity activity, final Chain.Controller controller, final SplashScreenNode.SplashViewController splashViewController) {
        View progressView = View.inflate(activity, R.layout.loading_progress, null);
        activity.addContentView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView progressTv = progressView.findViewById(R.id.progressTv);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressTv.getLayoutParams();
        // Shifted right by the notch height so the cutout does not cover the text.
        marginLayoutParams.leftMargin += AbScreenUtil.getNotchInScreenHeight(activity);
        progressTv.setLayoutParams(marginLayoutParams);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The delay is picked from progress before the increment. With Unity not ready,
                // values 0 to 89 wait 166 ms each and values 90 to 98 wait 1000 ms each, about 15
                // s plus 9 s in total. Once the bundle's unity_ready is true, every remaining step
                // waits 20 ms, so starting from 40 the rest takes about 1.2 s.
                int sleep;
                if (controller.getBundle().getBoolean("unity_ready")) {
                    sleep = 20;
                    // Unity 已加载完毕，加快进度
                } else if (progress < 90) {
                    sleep = 166;
                } else {
                    sleep = 1000;
                }
                progress = progress + 1;
                progressTv.setText(activity.getString(R.string.video_init_loading, String.valueOf(progress)));
                // At 100 nothing further is posted, so the loop stops and the overlay and splash
                // are removed once.
                if (progress < 100) {
                    handler.postDelayed(this, sleep); // 继续更新进度
                } else {
                    ((ViewGroup) progressView.getParent()).removeView(progressView);
                    removeSplashView(controller, splashViewController);
                }
            }
        });
    }

    private void removeSplashView(final Chain.Controller controller, final SplashScreenNode.SplashViewController splashViewController) {
        // Fades the splash view from opaque to transparent over 500 ms. The chain only advances
        // after the fade ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(splashViewController.getSplashView(), "alpha", 1.0f, 0f).setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                splashViewController.removeSplashView();
                // The chain moves to its next node only here, after the splash view is gone.
                controller.next();
            }
        });
        objectAnimator.start();
    }

    private class ReportEventRunnable implements Runnable {
        @Override
        public void run() {
            GalaBaseSdkInteractionHelper.dispatchEventToGame("show_cg_completed", "1");
        }
    }

    /**
     * Used only when no CG node is added. It reacts to each splash page ending and hands the chain
     * on after the last one.
     */
    private class SplashEndListener implements SplashScreenNode.OnSplashEndListener {

        private final Activity activity;

        public SplashEndListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onSplashEnd(Chain.Controller controller, SplashScreenNode.SplashViewController splashViewController, int splashPosition, int totalPageSize) {
            AbScreenUtil.adaptNotchScreen(activity, true);
            boolean containNextAnim = true;
            // Only the last page is handled here. With totalPageSize 3, positions 0 and 1 return
            // true, and position 2 returns false after starting the exit.
            if (splashPosition == totalPageSize - 1) {
                containNextAnim = false;
                onLastSplashEnd(controller, splashViewController);
            }
            return containNextAnim;
        }

        private void onLastSplashEnd(Chain.Controller controller, SplashScreenNode.SplashViewController splashViewController) {
            // dealWithCustomFunctions sets unity_ready in the bundle. If the game has already sent
            // it, the splash fades out directly; otherwise the progress overlay covers the wait.
            if (controller.getBundle().getBoolean("unity_ready")) {
                removeSplashView(controller, splashViewController);
            } else {
                showProgress(activity, controller, splashViewController);
            }
        }
    }

    /*----------------------------------------3方功能实现相关----------------------------------------*/

    /** 初始化日志系统 */
    private void initLogSystem(Activity activity) {
        PropertiesReader gameConfig = PropertiesHelper.getGameConfig(activity);
        // TA日志系统初始化，第三个参数是日志系统服务地址
        TAManager.getInstance().init(activity, 2, gameConfig.getString("logSystemServer"));
        // The game version comes from SDKData and the tag from PACKTIME, so both must be set
        // before this runs, as initSdk ensures.
        LogConfig logConfig = new LogConfig.Builder()
                .gameType(2)
                .gameVersion(SDKData.versionName)
                .channelName(AppConfig.channelInfo)
                .serverUrl(AppConfig.logSystemServer)
                .packageTag(PACKTIME)
                .build();
        // 初始化日志系统
        LogManager.getInstance().init(activity, logConfig);
        // logcat系统初始化
        LogcatManager.getInstance().checkWhiteList(activity);
    }

    /** 初始化bugly，用于统计归档崩溃日志 */
    private void initBugly(Activity activity) {
        GalaLogManager.LogD("初始化Bugly start");
        // Bugly is set up only when bugly_appid reads as something other than "unknow". The same
        // property is read again below as the app ID.
        if (!"unknow".equals(FileUtil.readSDKPropertyInfo(activity, "bugly_appid"))) {
            String hotVersionCode = AppUtil.getHotVersion(activity);
            // The hot version is attached only when it is non-empty.
            if (!TextUtils.isEmpty(hotVersionCode)) {
                CrashReport.putUserData(activity, "hotVersion", hotVersionCode);
            }
            // The Android ID is stored as user data and is also used as the crash reports' device
            // ID.
            String androidID = DeviceInfoUtil.getAndroidID(activity);
            CrashReport.putUserData(activity, "androidID", androidID);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
            strategy.setDeviceID(androidID);
            strategy.setDeviceModel(DeviceInfoUtil.getSystemModel());
            CrashReport.initCrashReport(activity.getApplicationContext(), FileUtil.readSDKPropertyInfo(activity, "bugly_appid"), false, strategy);
        }
    }

    /**
     * Answers named function calls from the game. unity_ready and get_device_log_oss_extra return
     * their own values directly. Cases that produce a value set result, and every other case,
     * including unknown IDs, returns "".
     */
    protected String dealWithCustomFunctions(Activity activity, String functionID, String message) {
        String result = "";
        switch (functionID) {
            case "unity_ready":
                boolean cgDone = false;
                // If initChain has not run, the flag is not stored and the answer is "false".
                if (chain != null) {
                    Chain.Controller controller = chain.getController();
                    Bundle bundle = controller.getBundle();
                    // 记录 Unity 已加载完毕
                    bundle.putBoolean("unity_ready", true);
                    cgDone = bundle.getBoolean("cg_done", false); // cg 是否播放完毕
                }
                Log.e("galalogManager", "unity_ready: " + cgDone);
                // Returns "true" or "false" as text, telling the game whether cg_done was already
                // set in the bundle.
                return "" + cgDone;
            case "save_Image_to_Phone":
                // The path is kept in a field because the save happens later, in the permission
                // callback. This call returns "" without waiting for the save.
                saveImagePath = message;
                checkInsertGalleryPermission(activity);
                break;
            case "get_memory_usage_percent":
                result = GetSystemUsageInfoFunction.getUsedPercentValue();
                break;
            case "pack_time":
                // PACKTIME is static and stays "" when the releaseTime meta-data could not be
                // read.
                result = PACKTIME;
                break;
            case "get_device_log_oss_extra":
                return DeviceLogOssManager.getExtraDataForGame();
            case "clear_log":
                LogManager.getInstance().clear();
                break;
            case "SetBgmMute":
                // 保存游戏bgm静音设置
                SharedPreferenceManager.putBoolean("BgmMute", Boolean.parseBoolean(message), activity);
                break;
            case "getNotchParams":
                result = getNotchParams(activity);
                break;
        }
        return result;
    }

    /**
     * 获取刘海屏区域
     */
    public String getNotchParams(Activity activity) {
        // Stays empty below API 28, when the decor view has no root insets yet, or when there is
        // no cutout. Otherwise it gets one entry per cutout rectangle.
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //通过DecorView获取
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> boundingRects = displayCutout.getBoundingRects();
                        if (boundingRects != null && boundingRects.size() != 0) {
                            for (Rect rect : boundingRects) {
                                // Each rectangle becomes left,top,right,bottom followed by {#}.
                                // For example, a single rectangle (0,0,120,80) gives
                                // "0,0,120,80{#}".
                                result = result +rect.left  + "," + rect.top + "," + rect.right + "," + rect.bottom + "{#}";
                            }
                        }
                    }
                }
            }
        }
        GalaLogManager.LogD("获取刘海区域：" + result);
        return result;
    }

    /**
     * Set by save_Image_to_Phone and read when the storage permission result arrives. A second
     * request made before that result overwrites it.
     */
    private String saveImagePath;

    private void addImage2Gallery(Activity activity) {
        // With no path, nothing is saved.
        if(TextUtils.isEmpty(saveImagePath)) return;
        addImage2Gallery(activity, new File(saveImagePath));
    }

    private void addImage2Gallery(Activity activity, File target) {//插入图库，使其在相册中可见
        // On API 29 and up, the image is copied into a new MediaStore entry under DCIM. Below
        // that, the file stays where it is and is only handed to the media scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10
            // 设置文件参数到ContentValues中
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, target.getName());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, getMimeType(target));
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // 插入文件
            ContentResolver resolver = activity.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means no entry was created, so there is nothing to write or delete.
            if (uri == null) {
                GalaLogManager.LogE("图片插入图库失败:uri == null");
                return;
            }
            // Both streams are closed however the copy ends, and a failed copy removes its entry.
            try (OutputStream os = resolver.openOutputStream(uri);
                 FileInputStream fis = new FileInputStream(target)) {
                FileUtils.copy(fis, os);
                GalaLogManager.LogE("图片插入图库成功");
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                GalaLogManager.LogE("图片插入图库失败:" +e.toString());
            }
        } else {
            // The scanner indexes the existing file by its absolute path, with the MIME type
            // guessed from its name.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{target.getAbsolutePath()}, new String[]{getMimeType(target)},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            GalaLogManager.LogE("图片插入图库成功");
                        }
                    });
        }
    }

    /**
     * Guesses the type from the file name's extension; for example, "shot.jpg" gives "image/jpeg".
     * An extension the map does not know gives null.
     */
    public static String getMimeType(File target) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(target.getName());
    }

    private void checkInsertGalleryPermission(Activity activity) {//申请存储权限
        // The gallery insert runs from this callback with the stored saveImagePath, not from
        // dealWithCustomFunctions itself.
        GalaPermissionManager.getInstance().requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new GalaPermissionListener() {
            @Override
            public void onResult(int code) {
                // Only PERMISSION_GRANTED saves the image; any other code leaves it out of the gallery.
                if (code == GalaPermissionManager.PERMISSION_GRANTED) {
                    addImage2Gallery(activity);
                }
            }
        });
    }

    // 打包时间
    public static String PACKTIME = "";
}
