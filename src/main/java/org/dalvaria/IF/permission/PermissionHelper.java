/*
 * Shows a full-screen confirmation dialog for permission prompts, built from the
 * cs__confirm_dialog layout with an OK button and an optional cancel button. showPermissionDialog
 * runs on the UI thread and picks the OK action: open the app's settings page, or confirm to
 * PermissionSupervisor. It then passes texts and listeners to setDialogView, which shows the
 * dialog through initAlertDialog before looking up the layout's views. setButtonEffect adds a
 * slight press scale to each button, and adjustConfirmDialog scales text sizes when ConfigManager
 * enables it.
 */
package org.dalvaria.IF.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.chatservice.util.LogUtil;
import com.dalrolio.chatservice.util.ScaleUtil;

import org.apache.commons.lang.StringUtils;
import org.dalvaria.IF.IF;
import org.dalvaria.IF.R;

public class PermissionHelper {

    /**
     * Scale applied while a button is pressed, 1.02 (2% larger), and the resting scale it returns
     * to.
     */
    static final float M_XY = 1.02f;
    static final float O_XY = 1.0f;

    /**
     * Safe to call from any thread, as all dialog work is posted to the UI thread. Exceptions
     * inside are logged, not thrown.
     */
    public static void showPermissionDialog(final Activity activity, final String content, final String permissionKey,
                                            final boolean promtPermission,
                                            final View.OnClickListener onCancelClickListener,
                                            final boolean couldCancel, final boolean jump){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AlertDialog dlg = createAlertDialog(activity);
                    // createAlertDialog returns null after logging when the builder fails, and
                    // then no dialog is shown.
                    if(dlg == null)
                    {
                        return;
                    }
                    View.OnClickListener onOKClickListener;
                    // With jump, OK opens this app's system details page, where permissions can be
                    // changed, instead of reporting back to PermissionSupervisor.
                    if (jump) {
                        onOKClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast requires the passed Activity to be an IF whenever jump
                                // is true; any other activity throws ClassCastException on click.
                                IF cocosActivity = (IF) activity;
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", cocosActivity.getPackageName(), null);
                                intent.setData(uri);
                                cocosActivity.startActivityForResult(intent, 95279527);
                                dlg.cancel();
                            }
                        };
                    } else {
                        onOKClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation reaches PermissionSupervisor only when
                                // promtPermission is set; otherwise OK just closes the dialog.
                                if (promtPermission) {
                                    PermissionSupervisor.getInstance().onInfoDialogConfirm(permissionKey);
                                }
                                dlg.cancel();
                            }
                        };
                    }


                    // Without a cancel listener the cancel button is hidden. OK text is the
                    // looked-up string when jump is set and empty otherwise, and setDialogView
                    // replaces empty with the "confirm" entry.
                    if(onCancelClickListener==null){
                        String confirm = jump?LanguageManager.getLangByKey("2100010"):"";
                        setDialogView(dlg, content, 0, onOKClickListener,
                                confirm, false, null, "",true, true, true);
                    }else if(couldCancel){
                        String confirm = LanguageManager.getLangByKey("2100010");
                        String cancel = LanguageManager.getLangByKey("2100011");
                        setDialogView(dlg, content, 0, onOKClickListener,
                                confirm, true, onCancelClickListener, cancel,true, true, true);
                    }else{
                        String confirm = LanguageManager.getLangByKey("2100010");
                        setDialogView(dlg, content, 0, onOKClickListener,
                                confirm, false, onCancelClickListener, "",true, true, true);
                    }
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
            }
        });
    }

    /**
     * Builds the dialog from the given context without showing it; showing happens in
     * initAlertDialog.
     */
    private static AlertDialog createAlertDialog(Context context){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            return builder.create();
        } catch (Exception e) {
            LogUtil.printException(e);
        }
        return null;
    }

    /**
     * Returns the OK button, or null if any step throws. When true, onTouchToDismiss makes the
     * dialog non-cancelable, so back presses do not close it.
     */
    private static Button setDialogView(final AlertDialog dlg, String contentText, int title,
                                        final View.OnClickListener onOKClickListener, String okString,
                                        boolean useCancel, final View.OnClickListener onCancelClickListener,
                                        String cancelString,boolean dismissWithOKListener,
                                        boolean onTouchToDismiss, boolean allowEscClose){
        try {
            Window window = initAlertDialog(dlg, R.layout.cs__confirm_dialog);

            // Only when escape-closing is off does a touch anywhere on the frame layout dismiss
            // the dialog. With dismissWithOKListener it first runs the OK action.
            if(!allowEscClose) {

                if(!dismissWithOKListener)
                {
                    setDismissListener(window.findViewById(R.id.confirmFrameLayout), dlg);
                } else {
                    setDismissListener(window.findViewById(R.id.confirmFrameLayout), dlg, onOKClickListener);
                }
            }
            if(onTouchToDismiss) {
                dlg.setCancelable(false);
            }

            // These lookups work only because initAlertDialog has already shown the dialog and set
            // its content view.
            TextView contentTv = window.findViewById(R.id.alertTextView);
            Button okBtn = window.findViewById(R.id.exitBtn0);
            Button cancelBtn = window.findViewById(R.id.exitBtn1);
            if(useCancel)
            {
                cancelBtn.setVisibility(View.VISIBLE);
            } else {
                cancelBtn.setVisibility(View.GONE);
            }
            // The effects and text scaling go on before texts and listeners are set.
            // setButtonEffect uses a touch listener, which leaves the click listeners set below in
            // place.
            adjustConfirmDialog(contentTv, okBtn, cancelBtn);
            contentTv.setText(contentText);
            // Empty or null texts fall back to the localized "confirm" and "cancel_btn_label"
            // entries.
            okBtn.setText(StringUtils.isEmpty(okString) ? LanguageManager.getLangByKey("confirm") : okString);
            okBtn.setOnClickListener(onOKClickListener);
            cancelBtn.setText(StringUtils.isEmpty(cancelString) ? LanguageManager.getLangByKey("cancel_btn_label") : cancelString);
            // Wraps the caller's listener so the dialog is cancelled even when no listener was
            // given.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCancelClickListener != null)
                    {
                        onCancelClickListener.onClick(v);
                    }
                    dlg.cancel();
                }
            });

            return okBtn;
        }catch (Exception e){
            LogUtil.printException(e);
        }
        return null;
    }

    /**
     * Consumes every touch on the view, including the first ACTION_DOWN, and dismisses at once.
     */
    private static void setDismissListener(View touchView, final Dialog dialog) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
    }

    /**
     * Same as the two-argument form, but it runs the OK listener with the touched view before
     * dismissing. onOKClickListener must be non-null.
     */
    private static void setDismissListener(View touchView, final Dialog dialog, final View.OnClickListener onOKClickListener) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onOKClickListener.onClick(v);
                dialog.dismiss();
                return true;
            }
        });
    }

    /**
     * Text scaling applies only when the scaleFontandUI flag is on and scaleRatio is positive. A
     * zero or negative ratio leaves sizes unchanged.
     */
    private static void adjustConfirmDialog(TextView tv, Button okBtn, Button cancelBtn){
        setButtonEffect(okBtn);
        setButtonEffect(cancelBtn);

        if(ConfigManager.getInstance().scaleFontandUI && ConfigManager.scaleRatio > 0)
        {
            ScaleUtil.adjustTextSize(tv, ConfigManager.scaleRatio);
            ScaleUtil.adjustTextSize(okBtn, ConfigManager.scaleRatio);
            ScaleUtil.adjustTextSize(cancelBtn, ConfigManager.scaleRatio);
        }
    }

    /**
     * show must come before setContentView because the dialog's window content is set up when it
     * is shown. Replacing it afterward swaps the default AlertDialog body for the custom layout.
     */
    private static Window initAlertDialog(AlertDialog dlg, int dialogResId){
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(dialogResId);
        // An empty ColorDrawable has color 0, which makes the window background transparent, and
        // the layout then fills the whole screen.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return window;
    }

    /**
     * Null buttons are ignored. Down grows the view to 1.02, and up, cancel or outside restore
     * 1.0.
     */
    public static void setButtonEffect(Button button) {
        if(button == null) {
            return;
        }
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.setScaleX(PermissionHelper.M_XY);
                        v.setScaleY(PermissionHelper.M_XY);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        v.setScaleX(PermissionHelper.O_XY);
                        v.setScaleY(PermissionHelper.O_XY);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.setScaleX(PermissionHelper.O_XY);
                        v.setScaleY(PermissionHelper.O_XY);
                        break;
                    }
                    case MotionEvent.ACTION_OUTSIDE:
                    {
                        v.setScaleX(PermissionHelper.O_XY);
                        v.setScaleY(PermissionHelper.O_XY);
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the button's click listener
                // still fires.
                return false;
            }
        });
    }
}
