/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): login listener.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int resultCode, MiAccountInfo accountInfo);
}
