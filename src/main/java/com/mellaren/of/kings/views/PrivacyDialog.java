/*
 * Activity styled as a dialog that asks once for agreement to the service and privacy terms and
 * reports the choice through its result. show starts it for result with PRIVACY_CODE; if the
 * agreement flag is already stored it finishes with RESULT_OK before showing anything. Otherwise
 * the cancel button returns RESULT_CANCELED and the agree button stores the flag and returns
 * RESULT_OK, while back presses and outside touches are ignored so only the buttons close it.
 */
package com.mellaren.of.kings.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellaren.of.kings.utils.SPUtil;
import com.dalrolio.chatservice.chatui.webview.WebViewActivity;
import com.hcg.cok.mi.R;

public class PrivacyDialog extends Activity {
    public String privacyUrl = "https://privacy.example/privacy_game.html";
    public static final int PRIVACY_CODE = 0x4E52;

    public static void show(Activity context){
        Intent intent = new Intent(context, PrivacyDialog.class);
        context.startActivityForResult(intent, PRIVACY_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Gives the content view an empty ColorDrawable background before the layout is set; the
        // version check is needed because View.setBackground exists only from API 16.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) findViewById(android.R.id.content).setBackground(new ColorDrawable());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_dialog_privacy);
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        boolean isAgreed = (boolean) SPUtil.get(this, "sdk_privacy_agreed", false);
        if(isAgreed){
            setResult(RESULT_OK);
            finish();
            return;
        }
        Button btnLeft = findViewById(R.id.btn_left);
        Button btnRight = findViewById(R.id.btn_right);
        TextView textView = findViewById(R.id.tv_sdk_privacy_dialog_info);

        String content = getResources().getString(R.string.sdk_privacy_content);

        String boldText = "《服务和隐私条款》";
        // Locates the bracketed title in the localized content string; the three spans below cover
        // exactly those characters.
        int boldStartIndex = content.indexOf(boldText);

        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_dark));
        ss.setSpan(span, boldStartIndex, boldStartIndex + boldText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 18 a size in dip rather than pixels.
        ss.setSpan(new AbsoluteSizeSpan(18, true), boldStartIndex, boldStartIndex + boldText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyDialog.this, WebViewActivity.class);
                intent.putExtra("arg_web_url", privacyUrl);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline and does not call super, so the link color comes
                // from the ForegroundColorSpan set above.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, boldStartIndex, boldStartIndex + boldText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the tap flash, and LinkMovementMethod routes touches to
        // the ClickableSpan so the link opens.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the agreement before finishing so the next launch skips straight to
                // RESULT_OK in initView.
                SPUtil.put(PrivacyDialog.this, "sdk_privacy_agreed", true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
