/*
 * Checks that enterServer data passed to the update-userinfo function is stamped onto log entries
 * written after it. Each update is followed by a log call, and the test waits on the log data
 * executor before moving on. Stored entries are then found by their content, and their user id,
 * server id and server name are compared.
 */
package com.rendario.sdkbase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.galalog.log.LogExecutors;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7: gala_base_sdk_update_userinfo reaches the log entries written after it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoTest {

    /**
     * One manager reference serves every update and log call in the test.
     */
    private final GalaBaseSdkManager manager = GalaBaseSdkManager.getGalaBaseSdkManagerInstance();

    @Test
    public void enterServerUpdateIsCarriedByLaterLogEntries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The activity is built before any update, so the SDK is set up when the calls arrive.
        Robolectric.buildActivity(GameActivity.class).setup();

        // Single-quoted JSON is used here, and a full update returns an empty string.
        assertEquals("", update("{'type':'enterServer','roleId':'r1','zoneId':'s1','zoneName':'One'}"));
        log("first");
        // a partial update keeps the earlier role and zone id
        update("{'type':'enterServer','zoneName':'Two'}");
        log("second");
        // bad JSON changes nothing
        assertEquals("", update("{'type':"));
        log("third");

        assertEntry("first", "r1", "s1", "One", app);
        assertEntry("second", "r1", "s1", "Two", app);
        assertEntry("third", "r1", "s1", "Two", app);
        // The role id is also kept in shared preferences under "roleId".
        assertEquals("r1", SharedPreferenceManager.getString("roleId", null, app));
    }

    private String update(String json) {
        return manager.callFunction(GalaSdkFunctionKeys.FUNCTION_SDK_UPDATE_USERINFO, json);
    }

    /** Logs through the entry and waits until the entry is written, as its fields are stamped then. */
    private void log(String content) throws Exception {
        manager.callFunction(GalaSdkFunctionKeys.FUNCTION_SDK_LOG,
                "{'logWayType':'GalaLog','logType':'Info','logContent':'" + content + "'}");
        // get() blocks until this empty task has run on DATA_EXECUTOR; the test takes that as the
        // write queued before it being done.
        LogExecutors.DATA_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }

    /**
     * Scans entries with upload status 0 and checks the first whose logInfo equals content. It
     * throws when none matches, so a missing write fails rather than passing silently.
     */
    private static void assertEntry(String content, String userId, String serverId, String serverName, Context app) {
        for (LogBean bean : new LogDataManager(app).queryAllByUploadStatus(0)) {
            if (content.equals(bean.logInfo)) {
                assertEquals(userId, bean.userId);
                assertEquals(serverId, bean.serverId);
                assertEquals(serverName, bean.serverName);
                return;
            }
        }
        throw new AssertionError("no log entry " + content);
    }
}
