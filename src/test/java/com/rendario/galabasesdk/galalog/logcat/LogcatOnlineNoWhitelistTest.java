/*
 * With a StandInServer whose /deviceLog/config answers a null platformConfig, checkWhiteList must
 * delete the GalaLog folder and upload no file.
 */
package com.rendario.galabasesdk.galalog.logcat;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Online without a platform whitelist: writing stops and the GalaLog folder is deleted. */
@RunWith(RobolectricTestRunner.class)
public class LogcatOnlineNoWhitelistTest {

    @Test
    public void noWhitelistDeletesLogFolder() throws Exception {
        StandInServer server = StandInServer.start(18080);
        try {
            server.setAnswer("/deviceLog/config", "{\"code\":0,\"data\":{\"platformConfig\":null}}");
            Application app = RuntimeEnvironment.getApplication();
            File logDir = new File(app.getExternalFilesDir(null), "GalaLog");
            // The folder must exist before the call; otherwise the later assertFalse would pass
            // without any deletion having happened.
            assertTrue(logDir.exists());

            LogcatManager.getInstance().checkWhiteList(app);
            // Polls for up to 10 s until the folder is gone, since the deletion is not done on
            // this thread.
            for (int i = 0; i < 100 && logDir.exists(); i++) {
                Thread.sleep(100);
            }

            assertFalse(logDir.exists());
            assertTrue(server.uploadedFiles().isEmpty());
        } finally {
            server.stop();
        }
    }
}
