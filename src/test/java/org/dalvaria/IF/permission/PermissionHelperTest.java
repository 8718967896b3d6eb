/*
 * Robolectric tests of PermissionHelper.showPermissionDialog over a COK activity. show passes its
 * four flags straight through, drains the main looper so a dialog shown through a post appears,
 * and returns the newest AlertDialog. button reads the exitBtn views from that dialog's window.
 * Each test clicks a button and checks what followed: a permission request, a cancel callback, a
 * settings screen or a scaled text size. resetScale undoes the static scale settings after each
 * test so later tests see plain sizes.
 */
package org.dalvaria.IF.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrolio.chatservice.model.ConfigManager;
import com.mellaren.of.kings.COK;

import org.dalvaria.IF.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private COK activity;
    /**
     * Gets cancel appended once per Cancel click when show was called with withCancel; otherwise
     * it stays empty.
     */
    private final StringBuilder cancelled = new StringBuilder();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(COK.class).setup().get();
    }

    @After
    public void resetScale() {
        ConfigManager.getInstance().scaleFontandUI = false;
        ConfigManager.scaleRatio = 0;
    }

    private AlertDialog show(boolean promt, boolean withCancel, boolean couldCancel, boolean jump) {
        // withCancel false passes null, the case with no cancel listener at all.
        View.OnClickListener cancel = withCancel ? v -> cancelled.append("cancel") : null;
        PermissionHelper.showPermissionDialog(activity, "Camera is needed", CAMERA, promt, cancel, couldCancel, jump);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the most recently shown dialog, so a second show in one test
        // returns the new dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private Button button(AlertDialog dialog, int id) {
        return dialog.getWindow().findViewById(id);
    }

    @Test
    public void confirmWithPromptRequestsPermission() {
        // With promt true the single button reads Confirm and requests the permission, and the
        // second button is gone.
        AlertDialog dialog = show(true, false, false, false);
        assertEquals("Camera is needed", ((TextView) dialog.getWindow().findViewById(R.id.alertTextView)).getText().toString());
        assertEquals("Confirm", button(dialog, R.id.exitBtn0).getText().toString());
        assertEquals(View.GONE, button(dialog, R.id.exitBtn1).getVisibility());
        button(dialog, R.id.exitBtn0).performClick();
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRunsListenerAndCloses() {
        AlertDialog dialog = show(false, true, true, false);
        // Without promt the buttons read OK and Cancel. couldCancel is what shows Cancel, as the
        // second half of this test checks by passing false.
        assertEquals("OK", button(dialog, R.id.exitBtn0).getText().toString());
        assertEquals("Cancel", button(dialog, R.id.exitBtn1).getText().toString());
        button(dialog, R.id.exitBtn1).performClick();
        assertEquals("cancel", cancelled.toString());
        assertFalse(dialog.isShowing());

        dialog = show(false, true, false, false);
        assertEquals(View.GONE, button(dialog, R.id.exitBtn1).getVisibility());
        button(dialog, R.id.exitBtn0).performClick();
        // With promt and jump both false, OK only closes the dialog and requests no permission.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void jumpOpensAppDetailsSettings() {
        // With jump true the only button opens this app's details page in system settings,
        // addressed by a package: URI.
        button(show(false, false, false, true), R.id.exitBtn0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.hcg.cok.mi", intent.getDataString());
    }

    @Test
    public void scaledTextsWhenConfigured() {
        // The same dialog is shown twice: first with scaling off, then with scaleFontandUI on and
        // a ratio of 2, so a 14 px text would become 28 px.
        float plain = ((TextView) show(false, false, false, false).getWindow().findViewById(R.id.alertTextView)).getTextSize();
        ConfigManager.getInstance().scaleFontandUI = true;
        ConfigManager.scaleRatio = 2f;
        float scaled = ((TextView) show(false, false, false, false).getWindow().findViewById(R.id.alertTextView)).getTextSize();
        // Multiplying a float by 2 is exact, so == holds as long as the text size is scaled by the
        // same product.
        assertTrue(scaled == plain * 2);
    }
}
