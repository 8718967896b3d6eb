package org.cocos2dx.ext;

/**
 * Stand-in for the game engine's native bridge, which is not part of this code: it keeps what the
 * Java side hands to the engine and answers the server id the engine would hold.
 */
public class Native {
    public static String platformToken;
    public static String platformUID;
    public static int serverId = 1;

    public static void nativeSetPlatformToken(String token, String extra) {
        platformToken = token;
    }

    public static void nativeSetPlatformUID(String uid) {
        platformUID = uid;
    }

    public static int nativeGetServerId() {
        return serverId;
    }
}
