/*
 * Checks what GameApplication sets up at start: AppConfig fields read from the game config, and
 * CrashHandler as the default uncaught-exception handler. A second test runs AppConfig's private
 * parseConfig by reflection on hand-written appData and checks which lines set fields.
 */
package com.rendario.sdkbase.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendario.galabasesdk.galalog.log.CrashHandler;
import com.rendario.sdkbase.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** Issue 2: the Application starts the app config, crash handling and logcat. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartReadsGameConfigAndInstallsCrashHandler() {
        // No @Config is given, so the application class comes from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals("http://127.0.0.1:18080", AppConfig.logSystemServer);
        assertEquals("gp_global", AppConfig.channelInfo);
        assertArrayEquals(new String[]{"60", "300", "980"}, AppConfig.gemList);
        assertEquals("YOUR_DATAEYE_APP_ID", AppConfig.dataeyeId);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void configLineWithoutEqualsIsSkipped() throws Exception {
        // "no equals here" and "###" have no key=value form; the test expects channelId to stay
        // null even though "channelId=9" follows them.
        AppConfig.appData = "channel=aa\nno equals here\nlanguage=de\n###\nchannelId=9";
        Method parseConfig = AppConfig.class.getDeclaredMethod("parseConfig");
        parseConfig.setAccessible(true);
        // parseConfig is static, so it is invoked with a null receiver.
        parseConfig.invoke(null);
        assertEquals("aa", AppConfig.channel);
        assertEquals("de", AppConfig.language);
        assertEquals(null, AppConfig.channelId);
    }
}
