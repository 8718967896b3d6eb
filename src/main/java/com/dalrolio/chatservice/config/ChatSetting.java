package com.dalrolio.chatservice.config;

/**
 * Chat settings as the chat server sends them. Tab tip modes: 1 a dot, 2 the count, others none.
 * The top notice shows the text of a language key and opens a FAQ by its id.
 */
public class ChatSetting {
    private int countryTabTip;
    private int allianceTabTip;
    private boolean topNoticeOpen;
    private String topNoticeDialog;
    private String topNoticeFaq;

    public ChatSetting() {
    }

    public ChatSetting(int countryTabTip, int allianceTabTip, boolean topNoticeOpen,
                       String topNoticeDialog, String topNoticeFaq) {
        this.countryTabTip = countryTabTip;
        this.allianceTabTip = allianceTabTip;
        this.topNoticeOpen = topNoticeOpen;
        this.topNoticeDialog = topNoticeDialog;
        this.topNoticeFaq = topNoticeFaq;
    }

    public int getCountryTabTip() {
        return countryTabTip;
    }

    public int getAllianceTabTip() {
        return allianceTabTip;
    }

    public boolean isTopNoticeOpen() {
        return topNoticeOpen;
    }

    public String getTopNoticeDialog() {
        return topNoticeDialog;
    }

    public String getTopNoticeFaq() {
        return topNoticeFaq;
    }
}
