/*
 * Robolectric tests that the app's start registers with Bugly using the values read back from
 * CrashReport, and that CrashReportManager.init registers nothing for a debuggable build.
 */
package org.dalvaria.IF.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRegistersOuterBuildWithBugly() {
        // No init call is made here, so these values can only come from the application's own
        // start.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals("1", CrashReport.getUserData(app, "versionCode"));
        CrashReportManager.Factory.create().setUserId("u-9");
        assertEquals("u-9", CrashReport.getUserId());
        CrashReportManager.buglyLog(Log.WARN, "game", "low memory");
        // A warning sent through buglyLog should not make the reporting API log any error.
        assertTrue(ShadowLog.getLogsForTag("BuglyCrashReportApi").stream().noneMatch(l -> l.type == Log.ERROR));
    }

    @Test
    public void innerBuildSkipsRegistration() {
        CrashReport.putUserData(app, "versionCode", "0");
        // The app is marked debuggable before init. The versionCode value put just above must
        // survive, showing that init registered nothing.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        CrashReportManager.init(app);
        assertEquals("0", CrashReport.getUserData(app, "versionCode"));
    }
}
