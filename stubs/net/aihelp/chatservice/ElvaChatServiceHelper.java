/*
 * Stand-in for the AIHelp SDK (support-desk service, not served): there is no support desk here,
 * so showing a FAQ records it in the log.
 */
package net.aihelp.chatservice;

import android.util.Log;

public class ElvaChatServiceHelper {
    private static final String TAG = "ElvaChatServiceHelper";

    public static void showFAQ(String faqId) {
        Log.i(TAG, "showFAQ " + faqId);
    }
}
