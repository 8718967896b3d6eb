/*
 * Robolectric tests of the publish channel that COK sets up on launch. The results are checked
 * through MiCommplatform's recorded values, logs, toasts and the Process shadow. Each test starts
 * a fresh COK from a main intent. idle drains the main looper wherever channel work is posted
 * rather than run at once, which the quit test shows by checking before and after.
 */
package org.dalvaria.stac.empire.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.mellaren.of.kings.COK;
import com.mellaren.of.kings.COKApplication;
import com.mellaren.of.publish.PublishImpl;
import com.parse.ParseInstallation;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.util.GameContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishChannelTest {
    private COK cok;

    @Before
    public void start() {
        cok = Robolectric.buildActivity(COK.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsApplicationAndInitialisesChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof COKApplication);
        idle();
        // The log is searched only after idle has run the startup work posted during setup.
        assertTrue(ShadowLog.getLogsForTag(COK.TAG).stream().anyMatch(l -> l.msg.equals("misdk init success")));
        assertSame(cok, IF.getInstance());
        assertSame(cok, GameContext.getActivityInstance());
        assertTrue(cok.publishChannel instanceof PublishImpl);
        assertEquals("cn_mi", cok.publishChannel.getPublishChannel());
        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The channel is expected to keep the current Parse installation id as its notify token.
        assertEquals(installationId, ((AbstractPublishImpl) cok.publishChannel).parseNotifyToken);
        assertTrue(((AbstractPublishImpl) cok.publishChannel).miAnalyticsEnabled);
    }

    @Test
    public void payBuildsBuyInfoAndUnpaidShowsNoToast() {
        cok.publishChannel.doPay(new PayItemData("order-7", "gold_100"));
        idle();
        // One PayItemData is expected to give a count of 1, with the order id and product code
        // passed through unchanged.
        assertEquals("MiBuyInfo{cpOrderId=order-7, productCode=gold_100, count=1}",
                MiCommplatform.getInstance().lastBuyInfo.toString());
        // Nothing in this flow paid, so no toast is expected.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformQuitKillsProcessOnConfirmedExit() {
        assertTrue(cok.publishChannel.needPlatformQuit());
        cok.publishChannel.doPlatformQuit();
        // The process is not killed by the call itself, only once idle runs the posted exit step.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void roleDataCarriesNativeServerIdAndNewLevel() {
        // Native.serverId is static and set once here for both role updates; it is expected as
        // both serverId and serverName.
        Native.serverId = 42;
        // The fourth argument is expected not to appear in the role data.
        cok.publishChannel.triggerEventLoginComplete("r1", "Knight", "3", "ignored");
        assertEquals("RoleData{roleId=r1, roleName=Knight, level=3, serverId=42, serverName=42}",
                MiCommplatform.getInstance().roleData.toString());
        // A new level should change only level, keeping the other fields from the login event.
        cok.publishChannel.triggerEventAchievedLevel(4);
        assertEquals("RoleData{roleId=r1, roleName=Knight, level=4, serverId=42, serverName=42}",
                MiCommplatform.getInstance().roleData.toString());
    }
}
