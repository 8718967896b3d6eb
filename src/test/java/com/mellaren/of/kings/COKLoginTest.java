/*
 * Robolectric tests of the login path from COK's publish channel through the consent screen. login
 * asks the channel to log in and builds the PrivacyDialog from the intent COK started for a
 * result. answer clicks a button, hands the dialog's result code back to COK, then drains the main
 * looper so the resulting callbacks run. The request field links the two, so answer must follow
 * login: it returns the result for that very intent.
 */
package com.mellaren.of.kings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalrolio.chatservice.chatui.webview.WebViewActivity;
import com.dalrolio.privacy.R;
import com.dalrolio.privacy.views.PrivacyDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.ext.Native;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class COKLoginTest {
    private COK cok;
    private Intent request;

    @Before
    public void start() {
        // platformUID is static, so it is reset here so that an earlier test's login cannot
        // satisfy the checks below.
        cok = Robolectric.buildActivity(COK.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Native.platformUID = null;
    }

    /** The engine's login request; answers the consent screen that it opened. */
    private PrivacyDialog login() {
        cok.publishChannel.doPlatformLogin();
        request = shadowOf(cok).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PrivacyDialog.class, request).setup().get();
    }

    private void answer(PrivacyDialog dialog, int button) throws InterruptedException {
        dialog.findViewById(button).performClick();
        // Each button is expected to finish the dialog at once, before its result is delivered.
        assertTrue(dialog.isFinishing());
        // receiveResult plays the system's part of returning the result to the COK that started
        // the dialog.
        shadowOf(cok).receiveResult(request, shadowOf(dialog).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeStoresConsentAndLogsIn() throws Exception {
        PrivacyDialog dialog = login();
        TextView info = dialog.findViewById(R.id.tv_sdk_privacy_dialog_info);
        Spanned text = (Spanned) info.getText();
        String link = "《服务和隐私条款》";
        // The link text must occur in the consent text. Exactly one clickable span covers it, and
        // a color span covers its first character.
        int start = text.toString().indexOf(link);
        assertTrue(start >= 0);
        ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpans(start, start, ForegroundColorSpan.class).length);
        spans[0].onClick(info);
        // The link should open WebViewActivity with the URL from the app's sdk_privacy_url string
        // resource.
        Intent web = shadowOf(dialog).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(cok.getString(com.hcg.cok.mi.R.string.sdk_privacy_url), web.getStringExtra("arg_web_url"));

        // Back is consumed (true) but must not close the dialog, so consent can only be given or
        // refused with a button.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());

        answer(dialog, R.id.btn_right);
        assertTrue(MiCommplatform.getInstance().userAgreed);
        // The login result may arrive on another thread, so this polls up to 100 times 20 ms,
        // about 2 seconds, until platformUID is set.
        for (int i = 0; i < 100 && Native.platformUID == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(Native.platformUID);
        assertNotNull(Native.platformToken);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Agreed once: the next login shows no consent screen, and a request while the login
        // panel is open does nothing.
        cok.publishChannel.doPlatformLogin();
        cok.publishChannel.doPlatformLogin();
        // Neither repeated call started an activity, so the consent screen is not requested again.
        assertNull(shadowOf(cok).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        // Two toasts in all: the first login's success toast plus one from the second login, while
        // the call made during the open panel adds none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void refuseFinishesCok() throws Exception {
        answer(login(), R.id.btn_left);
        // Refusing should finish COK with RESULT_CANCELED and show no toast, so no login happened.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cok).getResultCode());
        assertTrue(cok.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
