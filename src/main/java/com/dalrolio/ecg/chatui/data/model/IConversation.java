package com.dalrolio.ecg.chatui.data.model;

/**
 * One conversation. Types: 1 country, 2 alliance, 5 language group, 6 random chat, 8 battle,
 * 10 world-chp-team; groups keep the type they were created with. The kind says where it is listed.
 */
public interface IConversation {
    int TYPE_BATTLE = 8;
    int TYPE_WORLD_CHP_TEAM = 10;

    /** A channel shown in a chat tab, not in a list. */
    int KIND_CHANNEL = 0;
    /** Listed in the conversation list. */
    int KIND_CHAT = 1;
    /** A group, listed in the conversation list. */
    int KIND_GROUP = 2;
    /** Blocked by the user: only in the blocked list. */
    int KIND_BLOCK = 3;
    /** With a moderator: only in the mod list. */
    int KIND_MOD = 4;

    String getId();

    int getType();

    int getKind();

    String getName();

    int getUnreadCount();
}
