/*
 * Checks SwitchManager.load. Values loaded from a map override the defaults, a listener added once
 * sees onBefore and onAfter around the first load only, and an empty map falls back to the
 * defaults.
 */
package com.dalrolio.chatservice.gswitch;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class SwitchManagerTest {
    @Test
    public void loadedValuesWinOverDefaultsAndListenersRunAroundOneLoad() {
        final List<String> told = new ArrayList<>();
        SwitchManager.addSingleListener(new SwitchManager.Listener() {
            // Reading ecg_chat inside each callback shows the state on either side of the load:
            // false before it, true after it.
            public void onBefore() { told.add("before " + SwitchManager.isEnable("ecg_chat")); }
            public void onAfter() { told.add("after " + SwitchManager.isEnable("ecg_chat")); }
        });
        assertFalse(SwitchManager.hasInit());
        Map<String, String> server = new HashMap<>();
        server.put("ecg_chat", "1");
        server.put("share_twitter", "on");
        server.put("ecg_chat_send_enable", "0");
        SwitchManager.load(server);
        assertTrue(SwitchManager.hasInit());
        // "on" and "1" both count as enabled, while "0" counts as disabled.
        assertTrue(SwitchManager.isEnable("share_twitter"));
        assertFalse(SwitchManager.isEnable("ecg_chat_send_enable"));
        assertEquals(Arrays.asList("before false", "after true"), told);

        SwitchManager.load(new HashMap<String, String>());
        // Still two entries, because the single listener was not called again on this second load.
        assertEquals(2, told.size());
        assertFalse(SwitchManager.isEnable("ecg_chat")); // chat default
        assertFalse(SwitchManager.isEnable("share_twitter")); // native default
        assertFalse(SwitchManager.isEnable("ecg_chat_knight_icon_show")); // in neither map
    }
}
