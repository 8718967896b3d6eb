/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): exit listener.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
