/*
 * Caches the latest role and account details sent by the game as JSON in process-wide static
 * fields, then forwards them to the other SDK modules. Each call overwrites only the fields whose
 * keys are present, so callers can send partial updates. The role id is also persisted to shared
 * preferences. The log manager, Bugly and Firebase Crashlytics are updated only when the type is
 * "enterServer", while the YiDun module is updated on every call, provided its class is on the
 * classpath.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.bugly.GalaBuglyManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.dataProcessing.ClassUtil;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.yidunhtp.YiDunHTPManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUpdateUserInfoFunction implements GalaSdkIFunction {

    /**
     * These static fields are shared by every instance and every call. They stay null until their
     * key first arrives.
     */
    public static String channel;
    public static String zoneId;
    public static String type;
    public static String roleId;
    public static String roleName;
    public static String zoneName;
    public static String roleLevel;
    public static String power;
    public static String balanceName;
    public static String balanceNum;
    public static String vip;
    public static String rolecTime;
    public static String sdkAccountId;

    /**
     * Unlike the fields above, these start as "" rather than null, so readers never see null for
     * them.
     */
    public static String partyId = "";
    public static String partyName = "";
    public static String partyRoleId = "";
    public static String partyRoleName = "";
    public static String professionId = "";
    public static String profession = "";
    public static String gender = "";
    /**
     * 更新缓存的角色信息，并同步给已接入的SDK
     *
     * @return 空字符串
     */
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString coerces non-string values. A JSON number 12 under "roleLevel" is stored as
            // "12".
            if (jsonObject.has("sdkAccountId")) {
                sdkAccountId = jsonObject.getString("sdkAccountId");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.getString("type");
            }
            if (jsonObject.has("zoneId")) {
                zoneId = jsonObject.getString("zoneId");
            }
            if (jsonObject.has("zoneName")) {
                zoneName = jsonObject.getString("zoneName");
            }
            if (jsonObject.has("roleId")) {
                roleId = jsonObject.getString("roleId");
                // The role id is also saved to preferences so it is still available after the
                // process restarts.
                SharedPreferenceManager.putString("roleId", roleId, GalaContext.applicationContext);
            }
            if (jsonObject.has("roleName")) {
                roleName = jsonObject.getString("roleName");
            }
            if (jsonObject.has("roleLevel")) {
                roleLevel = jsonObject.getString("roleLevel");
            }
            if (jsonObject.has("power")) {
                power = jsonObject.getString("power");
            }
            if (jsonObject.has("vip")) {
                vip = jsonObject.getString("vip");
            }
            if (jsonObject.has("balanceName")) {
                balanceName = jsonObject.getString("balanceName");
            }
            if (jsonObject.has("balanceNum")) {
                balanceNum = jsonObject.getString("balanceNum");
            }
            if (jsonObject.has("rolecTime")) {
                rolecTime = jsonObject.getString("rolecTime");
            }
            if (jsonObject.has("channel")) {
                channel = jsonObject.getString("channel");
            }

            if (jsonObject.has("partyId")) {
                partyId = jsonObject.getString("partyId");
            }
            if (jsonObject.has("partyName")) {
                partyName = jsonObject.getString("partyName");
            }
            if (jsonObject.has("partyRoleId")) {
                partyRoleId = jsonObject.getString("partyRoleId");
            }
            if (jsonObject.has("partyRoleName")) {
                partyRoleName = jsonObject.getString("partyRoleName");
            }
            if (jsonObject.has("professionId")) {
                professionId = jsonObject.getString("professionId");
            }
            if (jsonObject.has("profession")) {
                profession = jsonObject.getString("profession");
            }
            if (jsonObject.has("gender")) {
                gender = jsonObject.getString("gender");
            }
            // The fields are cached across calls, so zoneId and zoneName here may come from an
            // earlier call if this payload omitted them.
            if ("enterServer".equals(type) && GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_logmanager_switch.name())) {
                LogManagerHelper.getInstance().updateUserInfo(activity, roleId, zoneId, zoneName);
            }
            // The class is checked at runtime because the YiDun module may not be packaged. A null
            // sdkAccountId is passed as "".
            if (ClassUtil.checkIfExistsClass("com.rendario.yidunhtp.YiDunHTPManager")) {
                YiDunHTPManager.getInstance().updateRoleInfo(roleId, roleName, sdkAccountId == null ? "" : sdkAccountId, zoneName, zoneId);
            }
            // Bugly and Crashlytics are keyed by the role id, and only on entering a server.
            if("enterServer".equals(type)){
                if (ClassUtil.checkIfExistsClass("com.rendario.galabasesdk.bugly.GalaBuglyManager")){
                    GalaBuglyManager.updateUserInfo(roleId);
                }
                setUserIdToFirebaseCrashlytics(roleId);
            }
        } catch (JSONException e) {
            // On malformed JSON, fields already assigned keep their new values, later ones keep
            // their old values, and no module is updated.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return "";
    }

    /**
     * The Boolean has three states: null means the class has not been looked up yet, and after the
     * first lookup the result is reused.
     */
    private static Boolean existsFirebaseCrashlyticsClass;
    private void setUserIdToFirebaseCrashlytics(String id){
        if(existsFirebaseCrashlyticsClass == null){
            existsFirebaseCrashlyticsClass = ClassUtil.checkIfExistsClass("com.google.firebase.crashlytics.FirebaseCrashlytics");
        }
        if(existsFirebaseCrashlyticsClass){
            FirebaseCrashlytics.getInstance().setUserId(id);
        }
    }

}
