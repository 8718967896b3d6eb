package com.dalrolio.ecg.chatui.developer;

import android.os.SystemClock;
import android.view.View;

import com.dalrolio.chatservice.chatui.log.SDKLog;

/**
 * Hidden developer switch on a view: five quick taps (each within 500 ms of the one before) turn
 * the developer log on or off.
 */
public class DeveloperClick implements View.OnClickListener {
    private static final String TAG = "DeveloperClick";
    private static final int TAPS = 5;
    private static final long TAP_INTERVAL = 500;

    private static boolean sDeveloperLog;

    private int mTaps;
    private long mLastTap;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        mTaps = now - mLastTap <= TAP_INTERVAL ? mTaps + 1 : 1;
        mLastTap = now;
        if (mTaps == TAPS) {
            mTaps = 0;
            sDeveloperLog = !sDeveloperLog;
            SDKLog.i(TAG, "developer log " + (sDeveloperLog ? "on" : "off"));
        }
    }
}
