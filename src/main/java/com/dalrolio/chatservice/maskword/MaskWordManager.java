/*
 * Keeps a once-only flag in the private "ecg_chatui" preferences; showDialog returns when it is
 * set, otherwise sets it and shows a localized alert whose confirm button only closes it.
 */
package com.dalrolio.chatservice.maskword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalrolio.chatservice.model.LanguageManager;

/**
 * Tells the user once, on the first chat screen, that words against the chat rules are masked.
 */
public class MaskWordManager {
    private static final String KEY_SHOWN = "mask_word_notice_shown";

    public static void showDialog(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("ecg_chatui", Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        // The flag is saved before the dialog shows, so the notice counts as seen even if it is
        // dismissed at once.
        sp.edit().putBoolean(KEY_SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(LanguageManager.getLangByKey("ecg_chatui_mask_word_notice"))
                .setPositiveButton(LanguageManager.getLangByKey("confirm"), null)
                .show();
    }
}
