/*
 * Activity that acts as the consent dialog. show stores the parameter statically and starts this
 * activity for a result from the parameter's activity. initView fills the buttons, title and
 * content from the parameter's PrivacyModel. Each link key found in the content becomes a blue,
 * larger, clickable span that runs a custom runnable or opens WebViewActivity. Accepting always
 * stores the agreed flag. Each button either runs the model's runnable or returns RESULT_OK or
 * RESULT_CANCELED, which PrivacyUtil turns into listener callbacks.
 */
package com.dalrolio.privacy.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrolio.chatservice.chatui.webview.WebViewActivity;
import com.dalrolio.privacy.R;
import com.dalrolio.privacy.interfaces.IPrivacyParamter;
import com.dalrolio.privacy.utils.PrivacyUtil;
import com.mellaren.of.kings.utils.SPUtil;

import java.util.Iterator;
import java.util.Map;

public class PrivacyDialog extends Activity {
    public static final String TAG = PrivacyDialog.class.getSimpleName();
    /**
     * Static because show hands it to the new activity instance without putting it in the Intent;
     * initView reads it, so show must run first; onCreate closes the dialog when it is absent.
     */
    private static IPrivacyParamter privacyParamter;

    public static void show(IPrivacyParamter privacyParamter) {
        PrivacyDialog.privacyParamter = privacyParamter;
        Log.d(TAG, "show" + PrivacyDialog.privacyParamter + " initView :" + PrivacyDialog.privacyParamter.canShow());
        Intent intent = new Intent(privacyParamter.getActivity(), PrivacyDialog.class);
        privacyParamter.getActivity().startActivityForResult(intent, PrivacyUtil.PRIVACY_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gives the content view an empty ColorDrawable background; the guard exists because
        // View.setBackground is only available from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            findViewById(android.R.id.content).setBackground(new ColorDrawable());
        super.onCreate(savedInstanceState);
        // A system recreation after the process died brings no parameter, since show did not run;
        // the dialog closes and the next login request shows it again.
        if (privacyParamter == null) {
            finish();
            return;
        }
        setContentView(R.layout.sdk_dialog_privacy);
        // Touches outside the window do not finish the activity, so a button must be pressed.
        setFinishOnTouchOutside(false);
        Log.d(TAG, "onCreate" + privacyParamter + " initView :" + privacyParamter.canShow());
        initView();
    }

    private void initView() {
        Log.d(TAG, "showPrivacyDialog" + privacyParamter + " initView :" + privacyParamter.canShow());
        final PrivacyModel model = privacyParamter.urlModel();

        Button btn_cancel = findViewById(R.id.btn_left);
        Button btn_ok = findViewById(R.id.btn_right);
        // Null or empty labels keep the layout's default button texts.
        if (!TextUtils.isEmpty(model.btn_cancel)) {
            btn_cancel.setText(model.btn_cancel);
        }
        if (!TextUtils.isEmpty(model.btn_ok)) {
            btn_ok.setText(model.btn_ok);
        }
        if (!TextUtils.isEmpty(model.title)) {
            TextView tv_title = findViewById(R.id.tv_sdk_privacy_dialog_title);
            tv_title.setText(model.title);
        }
        TextView tv_content = findViewById(R.id.tv_sdk_privacy_dialog_info);
        String content = model.content;
        SpannableString spanText = new SpannableString(content);
        Iterator<Map.Entry<Integer, PrivacyUrlModel>> it = model.privacyUrlModelMap.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<Integer, PrivacyUrlModel> entry = it.next();
            final PrivacyUrlModel urlModel = entry.getValue();
            String key = urlModel.key;
            // Only the first occurrence of each key is styled; for example, key "Terms" in "Read
            // Terms and Terms" gets spans from index 5 to 10.
            int start = content.indexOf(key);
            // A key that the content does not hold gets no link.
            if (start < 0) {
                continue;
            }
            int color;
            // The getColor overload that takes a Theme is used from API 23 on, and the older
            // overload below it otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = getResources().getColor(android.R.color.holo_blue_dark, null);
            } else {
                color = getResources().getColor(android.R.color.holo_blue_dark);
            }
            spanText.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The second argument true makes 18 a dip size rather than pixels.
            spanText.setSpan(new AbsoluteSizeSpan(18, true), start, start + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A custom link needs a runnable; in custom mode with no runnable, a tap does
                    // nothing.
                    if (urlModel.action_mode == PrivacyUrlModel.ACTION_MODE_CUSTOM && urlModel.runnable != null) {
                        // The runnable is posted to the caller's activity, not this one, and this
                        // dialog stays open.
                        privacyParamter.getActivity().runOnUiThread(urlModel.runnable);
                    } else if (urlModel.action_mode == PrivacyUrlModel.ACTION_MODE_DEFAULT) {
                        Intent intent = new Intent(PrivacyDialog.this, WebViewActivity.class);
                        intent.putExtra("arg_web_url", urlModel.url);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the default link underline while keeping the colour and size spans
                    // above.
                    ds.setUnderlineText(false);
                }
            }, start, start + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // A transparent highlight hides the tint shown while a link is pressed; LinkMovementMethod
        // is what lets the ClickableSpans receive taps.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spanText);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cancel runnable no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if (model.btn_cancel_runnable != null) {
                    privacyParamter.getActivity().runOnUiThread(model.btn_cancel_runnable);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before branching, so the flag is stored whichever branch runs.
                SPUtil.put(PrivacyDialog.this, "sdk_privacy_agreed", true);
                // Without setResult, the activity returns the default RESULT_CANCELED to the
                // caller.
                if (model.btn_ok_runnable != null) {
                    privacyParamter.getActivity().runOnUiThread(model.btn_ok_runnable);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow the back key so the dialog can't be dismissed without a choice
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
