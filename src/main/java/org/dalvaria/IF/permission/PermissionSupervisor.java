package org.dalvaria.IF.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import org.dalvaria.util.GameContext;

/**
 * Requests a permission once the user has read its explanation.
 */
public class PermissionSupervisor {
    private static final String TAG = "PermissionSupervisor";
    public static final int REQUEST_CODE = 9527;
    private static final PermissionSupervisor INSTANCE = new PermissionSupervisor();

    public static PermissionSupervisor getInstance() {
        return INSTANCE;
    }

    /**
     * The user confirmed the explanation: the permission named by the key is requested from the
     * current activity.
     */
    public void onInfoDialogConfirm(String permissionKey) {
        Activity activity = GameContext.getActivityInstance();
        Log.d(TAG, "onInfoDialogConfirm " + permissionKey);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permissionKey}, REQUEST_CODE);
        }
    }
}
