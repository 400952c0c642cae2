/*
 * Runs the user-agreement and permission flow as a mutable singleton, and reports the outcome
 * through a GalaPermissionListener. check() looks at two saved flags and either ends at once with
 * PROCESS_END, or posts a config request to the server. requestPermission() handles one runtime
 * permission: it answers directly when it can, and otherwise goes through the same request. A
 * successful response fills languageGroup, whose server texts override local string resources, and
 * may replace the mode; on failure the last saved mode is used instead. Both outcomes launch
 * GalaPermissionActivity with the mode, the agreement and policy URLs and the pending permission.
 * clear() drops the singleton, so the next getInstance() starts over with default state.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.gala.okhttp.RequestManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.appinfo.ApplicationInfoUtil;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.language.LanguageEnum;
import com.rendario.galabasesdk.utils.language.LanguageUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.permissionx.guolindev.PermissionX;

import gala.okhttp3.Call;
import gala.okhttp3.Callback;
import gala.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc:  基础权限模块
 * 负责请求用户权限，包括网络access_network,读取本地文件read_external_storage
 * 负责请求用户协议 隐私协议 包括请求服务器配置的url完成默认的url替换
 * 提供Activity 作为跳转点 完成跳转 以及界面处理 交互处理
 */

public class GalaPermissionManager {
    /**
     * Created lazily and set back to null by clear(); code still holding the old object keeps its
     * fields, but getInstance() will no longer return it.
     */
    private static GalaPermissionManager instance;
    private final String DO_NOT_REQUEST_PERMISSION_WITHOUT_NETWORK = "gala_base_permission_do_not_request_without_network";

    /**
     * Result codes passed to onResult. FINISH_APPLICATION (1) shares this number space, so all
     * four values must stay distinct.
     */
    public static final int PROCESS_END = 0;
    public static final int PERMISSION_GRANTED = 2;
    public static final int PERMISSION_NOT_GRANTED = 3;

    /**
     * Saved-preference keys read by check() as string booleans; Boolean.parseBoolean treats
     * anything but a case-insensitive "true" as false.
     */
    public static final String GALA_BASE_USER_AGREEMENT_GRANTED = "GalaBase_UserAgreement_Granted";//是否同意用户协议 跳转页面配置
    public static final String GALA_BASE_PERMISSION_GRANTED = "GalaBase_Permission_Granted";//是否同意请求支持模块权限 跳转页面配置
    public static final int FINISH_APPLICATION = 1;


    /**
     * Mode values are sent to GalaPermissionActivity as the "mode" extra. A server value, or the
     * fallback 999, can also land in the field, outside this list.
     */
    public static final int MODE_ALL = 1;//请求协议 请求权限
    public static final int MODE_ONLY_REQUEST_MANIFEST_PERMISSION = 0;//只请求Manifest里的所有权限
    public static final int MODE_REQUEST_MANIFEST_PERMISSION_WITH_REASON = 2;//请求Manifest单个权限 需要向用户解释原因
    public static final int MODE_ONLY_POLICY = 3;//只请求协议
    public static final int MODE_ONLY_USER_AGREEMENT = 4;//只请求用户协议
    public static final int MODE_EASY_REQUEST_PERMISSION = 100;//简单请求权限


    /**
     * A fresh instance starts in MODE_ONLY_POLICY, and this default affects check()'s early-exit
     * test until the server supplies a mode.
     */
    private int mode = MODE_ONLY_POLICY;
    public GalaPermissionListener mCheckPermissionListener;
    /**
     * Server texts keyed by string-resource entry name; the map is replaced wholesale on each
     * successful config response.
     */
    private Map<String, String> languageGroup = new HashMap<>();//支持模块语言组
    /**
     * The single permission sent as the "permission" extra; it stays "" in the check() flow unless
     * requestPermission ran earlier on this same instance.
     */
    private String tempPermission = "";


    private GalaPermissionManager() {
    }

    /**
     * Lazy creation without synchronization, so it is meant to be called from one thread.
     */
    public static GalaPermissionManager getInstance() {
        if (instance == null) {
            instance = new GalaPermissionManager();
        }
        return instance;
    }

    /**
     * 该方法由App的Activity调用 用于请求网络用户协议权限+请求相应权限
     *
     * @param mCheckPermissionListener
     */
    public void check(final Activity activity, GalaPermissionListener mCheckPermissionListener) {
        Log.e("GalaLogManager", "GalaPermissionManager:check");
        this.mCheckPermissionListener = mCheckPermissionListener;
        boolean userAgreementGranted = Boolean.parseBoolean(SharedPreferenceManager.getString(GALA_BASE_USER_AGREEMENT_GRANTED, "false", activity));
        boolean permissionGranted = Boolean.parseBoolean(SharedPreferenceManager.getString(GALA_BASE_PERMISSION_GRANTED, "false", activity));
        // && binds tighter than ||. The flow ends if both flags are true, or if the mode is not
        // MODE_ALL and only the permission flag is true. For example, a fresh instance in mode 3
        // with permission "true" and agreement "false" ends at once, while mode 1 needs both
        // flags.
        if (userAgreementGranted && permissionGranted || (mode != MODE_ALL && permissionGranted)) {
            this.mCheckPermissionListener.onResult(PROCESS_END);
            clear();
        } else {
            // onlyGetData=false lets the server's permissionSwitch replace the current mode before
            // the activity starts.
            requestNetWork(activity, false);
        }
    }

    /**
     * 请求对应权限
     *
     * @param activity
     * @param mCheckPermissionListener
     */
    public void requestPermission(final Activity activity, String permission, GalaPermissionListener mCheckPermissionListener) {
        Log.e("GalaLogManager", "GalaPermissionManager:requestPermission");
        // From API 29 (Q) on, WRITE_EXTERNAL_STORAGE is answered as granted at once; the listener
        // is not stored and clear() is not called.
        if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCheckPermissionListener.onResult(GalaPermissionManager.PERMISSION_GRANTED);
            return;
        } else {
            // State is set before any checks so that a later startPermissionActivity sends the
            // easy mode and this permission.
            mode = MODE_EASY_REQUEST_PERMISSION;
            tempPermission = permission;
            this.mCheckPermissionListener = mCheckPermissionListener;
            // Only permissions declared in the manifest can be requested; an undeclared one gets
            // PERMISSION_NOT_GRANTED and then reaches clear() below.
            if (findPermissionInManifest(activity, permission)) {
                if (PermissionX.isGranted(activity, permission)) {
                    this.mCheckPermissionListener.onResult(GalaPermissionManager.PERMISSION_GRANTED);
                    clear();
                    return;
                } else {
                    //请求协议文本 文本不为空
                    if (languageGroup == null || languageGroup.size() == 0) {
                        requestNetWork(activity, true);
                    } else {
                        startPermissionActivity(activity);
                    }
                    // Returns without clear(), because the instance and listener must stay alive
                    // until the activity reports back.
                    return;
                }
            } else {
                this.mCheckPermissionListener.onResult(GalaPermissionManager.PERMISSION_NOT_GRANTED);
            }

        }
        clear();
    }


    /**
     * Returns true only on an exact string match in the manifest's requestedPermissions; a missing
     * or empty array, or a NameNotFoundException, gives false.
     */
    public boolean findPermissionInManifest(Activity activity, String permission) {
        Log.e("GalaLogManager", "GalaPermissionManager:findPermissionInManifest");
        boolean findResult = false;
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionArray = info.requestedPermissions;
            if (permissionArray != null && permissionArray.length != 0) {
                for (String requested : permissionArray) {
                    GalaLogManager.LogE("GetMediaFilesFunction find permission:" + requested);
                    if (requested.equals(permission)) {
                        findResult = true;
                        GalaLogManager.LogE("GetMediaFilesFunction find permission success");
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return findResult;
    }

    /**
     * 启动权限请求页面
     *
     * @param activity
     */
    private void startPermissionActivity(Activity activity) {
        Log.e("GalaLogManager", "GalaPermissionManager:startPermissionActivity");
        //用户协议页面 优先使用服务器分发配置的url 无配置时默认为 R.string.gala_base_permission_user_agreement_url
        String userAgreementUrl = getTextByResId(activity, R.string.gala_base_permission_user_agreement_url);
        //隐私协议页面 优先使用服务器分发配置的url 无配置时默认为 R.string.gala_base_permission_privacy_policy_url
        String privacyPolicyUrl = getTextByResId(activity, R.string.gala_base_permission_privacy_policy_url);
        // The extras "mode", "userAgreementUrl", "privacyPolicyUrl" and "permission" are what
        // GalaPermissionActivity receives.
        Intent intent = new Intent(activity, GalaPermissionActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("userAgreementUrl", userAgreementUrl);
        intent.putExtra("privacyPolicyUrl", privacyPolicyUrl);
        intent.putExtra("permission", tempPermission);
        activity.startActivity(intent);
    }

    /**
     * 向服务器请求 权限相关配置
     *
     * @param activity
     */
    private void requestNetWork(final Activity activity, final boolean onlyGetData) {
        Log.e("GalaLogManager", "GalaPermissionManager:requestNetWork");
        if (GalaContext.applicationContext == null) {
            // A null application context is only logged at level 2; the request still goes ahead.
            LogManagerHelper.getInstance().log(activity, 2, "GalaPermissionManager: GalaContext.applicationContext 为 null", "GalaContext");
        }
        String chooseServer = FileUtil.readGamePropertyInfo(activity, "chooseServer");
        // Hyphens are removed from gameType before it is sent as "game".
        String gameType = FileUtil.readGamePropertyInfo(activity, "gameType").replace("-", "");
        String channel = FileUtil.readGamePropertyInfo(activity, "channel");
        String channelInfo = FileUtil.readGamePropertyInfo(activity, "channelInfo");
        String version = "" + ApplicationInfoUtil.getAppVersion(activity);
        String language = LanguageUtil.getSystemLocale(activity).toString();
        GalaLogManager.LogD("----权限模块读取到相关配置信息----");
        GalaLogManager.LogD("chooseServer：" + chooseServer);
        GalaLogManager.LogD("gameType：" + gameType);
        GalaLogManager.LogD("channel：" + channel);
        GalaLogManager.LogD("channelInfo：" + channelInfo);
        GalaLogManager.LogD("version：" + version);
        GalaLogManager.LogD("language：" + language);
        LanguageEnum languageEnum = LanguageEnum.locale2LanguageEnum(LanguageUtil.getSystemLocale(activity));
        GalaLogManager.LogD("languageEnum：" + languageEnum.name());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", gameType);
            jsonObject.put("channel", channel);
            jsonObject.put("channelInfo", channelInfo);
            jsonObject.put("version", version);
            // "language" is sent only when the system locale maps to a LanguageEnum other than
            // NONE.
            if (!languageEnum.equals(LanguageEnum.NONE)) {
                jsonObject.put("language", languageEnum.name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestManager.postRequestByJson(chooseServer + "/configC/pt/client", jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GalaLogManager.LogE("权限配置相关请求失败:" + e.getMessage());
                onFail(onlyGetData, activity);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response is handled on the activity's main looper, so parsing, state changes
                // and the activity launch run on the UI thread.
                Handler handler = new Handler(activity.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            GalaLogManager.LogE("权限配置相关请求成功:" + json.toString());
                            String ret = json.optString("ret");
                            String dataStr = json.optString("data");
                            JSONObject data = null;
                            // "data" may be missing, empty or the literal text "null"; each of
                            // these leaves data null and leads to onFail.
                            if (!TextUtils.isEmpty(dataStr) && !dataStr.equals("null")) {
                                data = new JSONObject(dataStr);
                            }
                            // Success needs ret "0" and a data object; anything else, including a
                            // parse exception, falls through to onFail.
                            if (ret.equals("0") && data != null) {
                                // A new map is installed even when the response carries no
                                // languageGroup, so texts from an earlier response are dropped.
                                languageGroup = new HashMap<>();
                                JSONObject languageGroupJson = data.optJSONObject("languageGroup");
                                if (languageGroupJson != null) {
                                    Iterator<String> keys = languageGroupJson.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        String value = languageGroupJson.optString(key);
                                        languageGroup.put(key, value);
                                    }
                                }
                                // Only the check() flow takes the server mode (999 when absent)
                                // and saves it, so the next failed request can fall back to it.
                                if (!onlyGetData) {
                                    mode = data.optInt("permissionSwitch", 999);
                                    SharedPreferenceManager.putString("permissionSwitch", "" + mode, activity);
                                }
                                startPermissionActivity(activity);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onFail(onlyGetData, activity);
                    }
                });

            }
        });
    }

    private void onFail(boolean onlyGetData, Activity activity) {
        if (!onlyGetData) {
            // In the check() flow the last saved mode is restored, or 999 if none was ever saved;
            // the activity starts either way, using local texts.
            mode = Integer.parseInt(SharedPreferenceManager.getString("permissionSwitch", "999", activity));
        }
        startPermissionActivity(activity);
    }


    /**
     * 获取本地资源
     *
     * @param context
     * @param key
     * @return
     */
    public String getTextByKey(Context context, String key) {
        Log.e("GalaLogManager", "GalaPermissionManager:getTextByKey");
        // Server text wins only when its key is present; otherwise the app's string resource with
        // the same name is used.
        if (languageGroup != null && languageGroup.size() > 0 && languageGroup.containsKey(key)) {
            GalaLogManager.LogD("权限模块:" + key + "->使用服务器设置文本:" + languageGroup.get(key));
            return languageGroup.get(key);
        } else {
            // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
            // Resources.NotFoundException.
            int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            String str = context.getResources().getString(resId);
            GalaLogManager.LogD("权限模块:" + key + "->使用本地默认文本:" + str);
            return str;
        }
    }

    /**
     * 获取本地资源
     *
     * @param context
     * @param resId
     * @return
     */
    public String getTextByResId(Context context, int resId) {
        Log.e("GalaLogManager", "GalaPermissionManager:getTextByResId");
        if (context == null) {
            Log.e("GalaLogManager", "getTextByResId的context为空");
            // A null context gives an empty string, not an exception.
            return "";
        }
        String key = context.getResources().getResourceEntryName(resId);
        return getTextByKey(context, key);
    }

    public void clear() {
        Log.e("GalaLogManager", "GalaPermissionManager:clear");
        // Only the static reference and the listener are cleared; languageGroup, mode and
        // tempPermission go away with the discarded object the next time getInstance() runs.
        instance = null;
        mCheckPermissionListener = null;
    }
}
