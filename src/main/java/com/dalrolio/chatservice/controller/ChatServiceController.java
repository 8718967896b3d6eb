package com.dalrolio.chatservice.controller;

public class ChatServiceController {
    /** Whether the chat screen is in world-chp-team mode. */
    public static boolean isInWorldChpTeam;
}
