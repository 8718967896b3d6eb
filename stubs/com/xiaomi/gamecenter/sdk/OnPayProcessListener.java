/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): pay listener.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
