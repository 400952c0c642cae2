/*
 * Sends game logs through the SDK_LOG function, both before and after LogManager.init. It also
 * sends platform logs and a TA event through LogManagerHelper. It then waits until the three game
 * and platform rows are marked uploaded and checks what the StandInServer received on /log and
 * /ta. The server runs on port 18080 for each test and uses the AppConfig server address. Records
 * are matched by their msg or eventName rather than by order, because entries written before and
 * after init may arrive in any order within the batch.
 */
package com.rendario.galabasesdk.galalog.log;

import android.app.Application;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.internal.LogConfig;
import com.rendario.galabasesdk.galalog.ta.TAManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;
import com.rendario.sdkbase.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Game, platform and TA logs reach the server stand-in; the first scheduled upload runs after 60 s. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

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
     * Passes the JSON straight to callFunction and ignores the returned string.
     */
    private static void sdkLog(String json) {
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_SDK_LOG, json);
    }

    @Test
    public void logsAreUploadedAndRowsMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logged before any init and before a user is set. Its record must later show level 2, tag
        // 3 and no userId.
        sdkLog("{\"logWayType\":\"GalaLog\",\"logType\":\"Warning\",\"logContent\":\"early\"}");
        // The msg "unknown" is not among the three records asserted below, so an "ALL" way with a
        // "Verbose" type must not reach /log.
        sdkLog("{\"logWayType\":\"ALL\",\"logType\":\"Verbose\",\"logContent\":\"unknown\"}");
        // logContent is itself a JSON string carrying eventName, escaped twice: once for Java and
        // once for the outer JSON.
        sdkLog("{\"logWayType\":\"TGA\",\"logContent\":\"{\\\"eventName\\\":\\\"match_end\\\"}\"}");
        // as CommonGameLifecycleObserver.initLogSystem
        TAManager.getInstance().init(app, 2, AppConfig.logSystemServer);
        LogManager.getInstance().init(app, new LogConfig.Builder().gameType(2).gameVersion("5.9.190")
                .channelName(AppConfig.channelInfo).serverUrl(AppConfig.logSystemServer).packageTag("pack").build());
        // the pre-init entry is written before the user is set
        LogExecutors.DATA_EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        }).get();
        // Sets user "u1", server "s1" and server name "Server 1". Only entries logged after this
        // call carry them.
        LogManagerHelper.getInstance().updateUserInfo(null, "u1", "s1", "Server 1");
        sdkLog("{\"logWayType\":\"Kibana\",\"logType\":\"Error\",\"logContent\":\"game error\"}");
        LogManagerHelper.getInstance().log(app, 4, "platform crash", "p");
        LogManagerHelper.getInstance().logTAFromPlatform(app, "login", "{}");

        LogDataManager db = new LogDataManager(app);
        // Polls every 500 ms for up to 75 s until three rows have upload status 1.
        long end = System.currentTimeMillis() + 75000;
        while (db.queryAllByUploadStatus(1).size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
        }
        assertEquals(3, db.queryAllByUploadStatus(1).size());
        assertEquals(0, db.queryAllByUploadStatus(0).size());

        List<String> posts = server.requests("/log");
        // One POST means all three rows went out together as a single JSON array.
        assertEquals(1, posts.size());
        JSONArray array = new JSONArray(posts.get(0));
        // Keyed by msg: a repeated msg would overwrite an entry, so the size of 3 also proves the
        // messages are distinct.
        Map<String, JSONObject> records = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            records.put(array.getJSONObject(i).getString("msg"), array.getJSONObject(i));
        }
        assertEquals(3, records.size());
        // The early game warning carries level 2 and tag 3. The game error carries level 3 and tag
        // 3. The platform crash logged with level 4 carries tag 0.
        assertRecord(records.get("early"), 2, 3, null);
        assertRecord(records.get("game error"), 3, 3, "u1");
        assertRecord(records.get("platform crash"), 4, 0, "u1");
        assertEquals("Server 1", records.get("platform crash").getString("serverName"));

        // Two TA events are expected: match_end from the game and login from the platform. Both
        // carry gameType 2 from TAManager.init.
        List<String> events = server.requests("/ta");
        assertEquals(2, events.size());
        Map<String, JSONObject> byName = new HashMap<>();
        for (String event : events) {
            byName.put(new JSONObject(event).getString("eventName"), new JSONObject(event));
        }
        assertEquals(2, byName.get("match_end").getInt("gameType"));
        assertEquals("{}", byName.get("login").getString("ext"));
        assertEquals(2, byName.get("login").getInt("gameType"));
    }

    /**
     * A null userId means the key must be absent altogether, not present with an empty value.
     */
    private static void assertRecord(JSONObject record, int level, int tag, String userId) throws Exception {
        assertEquals(level, record.getInt("level"));
        assertEquals(tag, record.getInt("tag"));
        if (userId == null) {
            assertFalse(record.has("userId"));
        } else {
            assertEquals(userId, record.getString("userId"));
        }
    }
}
