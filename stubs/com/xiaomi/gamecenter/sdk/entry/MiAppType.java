/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): kind of game.
 */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    online, offline
}
