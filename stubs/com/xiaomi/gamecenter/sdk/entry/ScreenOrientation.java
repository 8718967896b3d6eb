/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): screen orientation.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    vertical, horizontal
}
