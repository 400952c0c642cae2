/*
 * Writes a probe line and waits until it appears in today's Log_<yyyyMMdd>.xlog under GalaLog. It
 * then calls checkWhiteList against a StandInServer on port 18080 and waits for an upload. The
 * test checks the ext parameter sent to /deviceLog/config. It also checks that the uploaded body
 * is a zip whose first entry is the .xlog file with the probe line inside. The server is stopped
 * in finally, so a failed assert does not leave port 18080 bound.
 */
package com.rendario.galabasesdk.galalog.logcat;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipInputStream;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Online (GameApplication starts it): lines go through XLog; a platform whitelist uploads a zip of the .xlog files. */
@RunWith(RobolectricTestRunner.class)
public class LogcatOnlineUploadTest {

    @Test
    public void platformWhitelistUploadsZippedXlog() throws Exception {
        StandInServer server = StandInServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Log.i("LogcatProbe", "online-probe-line");
            // Today's date in the default time zone as yyyyMMdd, which forms the .xlog file name.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            File xlog = new File(new File(app.getExternalFilesDir(null), "GalaLog"), "Log_" + day + ".xlog");
            // Re-reads the whole file every 100 ms, for up to 10 s, until the probe text is
            // present.
            for (int i = 0; i < 100 && !new String(Files.readAllBytes(xlog.toPath()), "UTF-8").contains("online-probe-line"); i++) {
                Thread.sleep(100);
            }

            LogcatManager.getInstance().checkWhiteList(app);
            for (int i = 0; i < 100 && server.uploadedFiles().isEmpty(); i++) {
                Thread.sleep(100);
            }

            // The first request to the config path is parsed as a JSON body. Its ext value joins
            // three parts with "{#}".
            JSONObject params = new JSONObject(server.requests("/deviceLog/config").get(0));
            assertEquals("gp{#}gp_global{#}5009190", params.getString("ext"));
            // Bytes of the first uploaded file, read as a zip. Its first entry must carry the
            // .xlog file's name with no folder.
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploaded(server.uploadedFiles().get(0))));
            assertEquals(xlog.getName(), zip.getNextEntry().getName());
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the entry in 4096-byte chunks until read returns -1 at the entry's end.
            for (int n; (n = zip.read(buffer)) != -1; ) {
                content.write(buffer, 0, n);
            }
            assertTrue(content.toString("UTF-8").contains("online-probe-line"));
        } finally {
            server.stop();
        }
    }
}
