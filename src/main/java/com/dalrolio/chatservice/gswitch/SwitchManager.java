package com.dalrolio.chatservice.gswitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feature switches. Values loaded from the game server win; a key without a loaded value falls back
 * to Constant.NATIVE_DEFAULT, then Constant.CHAT_DEFAULT, and a key in neither is off.
 */
public class SwitchManager {

    public interface Listener {
        void onBefore();

        void onAfter();
    }

    private static final Map<String, String> sValues = new HashMap<>();
    private static final List<Listener> sSingleListeners = new ArrayList<>();
    private static boolean sInit;

    public static synchronized boolean isEnable(String key) {
        String value = sValues.get(key);
        if (value != null) {
            // the server sends "1"/"0", "on"/"off" or "true"/"false"
            return "1".equals(value) || "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
        }
        Boolean def = Constant.NATIVE_DEFAULT.get(key);
        if (def == null) {
            def = Constant.CHAT_DEFAULT.get(key);
        }
        return def != null && def;
    }

    public static synchronized boolean hasInit() {
        return sInit;
    }

    /**
     * The listener is told around the next load only.
     */
    public static synchronized void addSingleListener(Listener listener) {
        sSingleListeners.add(listener);
    }

    /**
     * Replaces the loaded values with the switches the game server sent, as key/value pairs.
     */
    public static void load(Map<String, String> switches) {
        List<Listener> listeners;
        synchronized (SwitchManager.class) {
            listeners = new ArrayList<>(sSingleListeners);
            sSingleListeners.clear();
        }
        for (Listener listener : listeners) {
            listener.onBefore();
        }
        synchronized (SwitchManager.class) {
            sValues.clear();
            sValues.putAll(switches);
            sInit = true;
        }
        for (Listener listener : listeners) {
            listener.onAfter();
        }
    }
}
