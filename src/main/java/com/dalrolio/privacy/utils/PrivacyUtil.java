/*
 * Process-wide singleton that runs the privacy consent flow and reports the outcome to one
 * PrivacyListener. requestPrivacyPermission either launches PrivacyDialog for a result, or, when
 * the parameter says it can't be shown, records consent in SPUtil and calls onAgree at once. The
 * host activity must forward its onActivityResult here so the dialog's result reaches the stored
 * listener. hasPrivacyAgreed reads the same stored flag.
 */
package com.dalrolio.privacy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrolio.privacy.interfaces.IPrivacyParamter;
import com.dalrolio.privacy.views.PrivacyDialog;
import com.mellaren.of.kings.utils.SPUtil;

public class PrivacyUtil {
    public static final int PRIVACY_CODE = 20050;
    public static final String TAG = PrivacyUtil.class.getSimpleName();
    /**
     * Replaced on every request, so only the latest listener receives results.
     */
    private PrivacyListener listener = null;
    private PrivacyUtil() {
    }
    /**
     * The holder defers creating the instance until getInstance first runs, and class
     * initialization makes that happen once.
     */
    private static class PrivacyUtilHoler {
        private static PrivacyUtil INSTANCE = new PrivacyUtil();
    }

    public static PrivacyUtil getInstance() {
        return PrivacyUtilHoler.INSTANCE;
    }

    public void requestPrivacyPermission(IPrivacyParamter paramter, PrivacyListener listener) {
        Log.d(TAG, "start requestPrivacyPermission" + paramter + " show?:" + paramter.canShow());
        this.listener = listener;
        if (paramter.canShow()) {
            PrivacyDialog.show(paramter);
        } else {
            // With no listener, the flag is not stored when the dialog is skipped.
            if (listener != null) {
                if (paramter.getActivity() != null) {
                    SPUtil.put(paramter.getActivity(), "sdk_privacy_agreed", true);
                }
                listener.onAgree();
            }

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host can forward all of them here.
        if (requestCode == PRIVACY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onAgree();
                }
            } else {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    }

    public boolean hasPrivacyAgreed(Context context) {
        return (boolean) SPUtil.get(context, "sdk_privacy_agreed", false);
    }

    public interface PrivacyListener {
        void onAgree();
        void onCancel();
    }
}
