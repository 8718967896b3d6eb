package com.dalrolio.chatservice.translate;

public class TranslateHelper {
    private static boolean sInChat;

    /** Whether a chat screen is in front. */
    public static void setInChat(boolean inChat) {
        sInChat = inChat;
    }
}
