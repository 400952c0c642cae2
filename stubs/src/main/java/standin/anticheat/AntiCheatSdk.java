/*
 * Stand-in for the anti-cheat SDK behind YiDunHTPManager (the real SDK is not served on Maven
 * Central). It only keeps the role it was last handed and logs it.
 */
package standin.anticheat;

import android.util.Log;

public final class AntiCheatSdk {

    public static String roleId;
    public static String roleName;
    public static String accountId;
    public static String zoneName;
    public static String zoneId;

    private AntiCheatSdk() {
    }

    public static synchronized void setRoleInfo(String roleId, String roleName, String accountId, String zoneName, String zoneId) {
        AntiCheatSdk.roleId = roleId;
        AntiCheatSdk.roleName = roleName;
        AntiCheatSdk.accountId = accountId;
        AntiCheatSdk.zoneName = zoneName;
        AntiCheatSdk.zoneId = zoneId;
        Log.i("AntiCheatSdk", "role " + roleId + " (" + roleName + "), account " + accountId + ", zone " + zoneId + " (" + zoneName + ")");
    }
}
