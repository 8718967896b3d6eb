/*
 * Shows the privacy consent screen and relays its outcome to one caller-supplied listener through
 * a single shared instance. A caller passes its Activity and listener to requestPrivacyPermission,
 * and that Activity must forward its own onActivityResult here so the listener fires.
 */
package com.mellaren.of.kings.utils;

import android.app.Activity;
import android.content.Intent;

import com.mellaren.of.kings.views.PrivacyDialog;

public class PrivacyUtil {
    public interface PrivacyListener {
        void onAgree();
        void onCancel();
    }
    private PrivacyUtil(){}
    public static PrivacyUtil getInstance(){
        return PrivacyUtilHoler.INSTANCE;
    }
    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once.
     */
    private static class PrivacyUtilHoler{
        private static PrivacyUtil INSTANCE = new PrivacyUtil();
    }

    private PrivacyListener listener = null;

    public void requestPrivacyPermission(Activity context, PrivacyListener listener){
        this.listener = listener;
        PrivacyDialog.show(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == PrivacyDialog.PRIVACY_CODE){
            // RESULT_OK comes from the agree button or from an agreement already stored; any
            // other result counts as cancel.
            if(resultCode == Activity.RESULT_OK){
                if(listener != null){
                    listener.onAgree();
                }
            }else{
                if(listener != null){
                    listener.onCancel();
                }
            }
        }
    }
}
