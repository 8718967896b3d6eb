package com.dalrolio.chatservice.model;

import com.dalrolio.chatservice.config.ChatSetting;

/**
 * The chat's configuration, set by the game: UI scaling, game language, the current user and the
 * chat server's settings.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static float scaleRatio;
    public boolean scaleFontandUI;
    public String gameLang;
    /** uid of the current user */
    public String uid;
    private ChatSetting chatSetting = new ChatSetting();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ChatSetting getChatSetting() {
        return chatSetting;
    }

    public void setChatSetting(ChatSetting chatSetting) {
        this.chatSetting = chatSetting;
    }
}
