/*
 * Robolectric tests of PrivacyUtil's consent flow. A request made through an IPrivacyParamter
 * either starts PrivacyDialog for a result or, when canShow is false, agrees at once. The dialog's
 * result is then fed back through onActivityResult to the PrivacyListener. Listener calls and link
 * callbacks append to one events string, so each test checks both which callbacks ran and their
 * order. Tests call request before result, because result reads the code that the dialog built by
 * request has set.
 */
package com.dalrolio.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalrolio.privacy.interfaces.IPrivacyParamter;
import com.dalrolio.privacy.utils.PrivacyUtil;
import com.dalrolio.privacy.views.PrivacyDialog;
import com.dalrolio.privacy.views.PrivacyModel;
import com.dalrolio.privacy.views.PrivacyUrlModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyUtilTest {
    /**
     * Log of callbacks, each entry ending in a semicolon, for example rules;agree; after a link
     * click and then agreement.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * setup brings the host up to resumed so PrivacyUtil can start the dialog from it.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private PrivacyUtil.PrivacyListener listener() {
        return new PrivacyUtil.PrivacyListener() {
            @Override
            public void onAgree() {
                events.append("agree;");
            }

            @Override
            public void onCancel() {
                events.append("cancel;");
            }
        };
    }

    /**
     * Fixed answers for PrivacyUtil: canShow decides whether the dialog is shown at all, and model
     * holds the title, content and links it renders.
     */
    private IPrivacyParamter paramter(final boolean canShow, final PrivacyModel model) {
        return new IPrivacyParamter() {
            public boolean canShow() {
                return canShow;
            }

            public Activity getActivity() {
                return host;
            }

            public PrivacyModel urlModel() {
                return model;
            }
        };
    }

    private PrivacyDialog request(PrivacyModel model) {
        PrivacyUtil.getInstance().requestPrivacyPermission(paramter(true, model), listener());
        // Robolectric does not run the started activity by itself, so the dialog is built from the
        // intent the host recorded as started for a result.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PrivacyDialog.class, intent).setup().get();
    }

    private void result(PrivacyDialog dialog) {
        // Plays the system's part of returning the dialog's result to the host: PRIVACY_CODE plus
        // whatever code the dialog set before finishing.
        PrivacyUtil.getInstance().onActivityResult(PrivacyUtil.PRIVACY_CODE, shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void dialogShowsTitleAndLinksAndReportsOk() {
        PrivacyModel model = new PrivacyModel();
        model.title = "Terms";
        model.content = "Read the Rules and the Policy.";
        // The spans checked below lie where each link text occurs in the content: Rules at 9 to 14
        // and Policy at 23 to 29.
        model.privacyUrlModelMap.put(0, new PrivacyUrlModel("Rules", () -> events.append("rules;")));
        model.privacyUrlModelMap.put(1, new PrivacyUrlModel("Policy", "https://policy.example/"));
        PrivacyDialog dialog = request(model);
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.tv_sdk_privacy_dialog_title)).getText().toString());
        TextView info = dialog.findViewById(R.id.tv_sdk_privacy_dialog_info);
        Spanned text = (Spanned) info.getText();
        // The Rules link carries a callback rather than a URL. idle drains anything the click
        // posted to the main looper before events is read.
        text.getSpans(9, 14, ClickableSpan.class)[0].onClick(info);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rules;", events.toString());
        // The Policy link carries a URL, so its click is expected to start an activity with that
        // URL in the arg_web_url extra.
        text.getSpans(23, 29, ClickableSpan.class)[0].onClick(info);
        assertEquals("https://policy.example/",
                shadowOf(dialog).getNextStartedActivityForResult().intent.getStringExtra("arg_web_url"));

        // Showing the dialog alone records nothing; consent waits for the right button and the
        // delivered result.
        assertFalse(PrivacyUtil.getInstance().hasPrivacyAgreed(host));
        dialog.findViewById(R.id.btn_right).performClick();
        result(dialog);
        // rules; comes from the earlier link click; agree; appears only after the result reaches
        // onActivityResult.
        assertEquals("rules;agree;", events.toString());
        assertTrue(PrivacyUtil.getInstance().hasPrivacyAgreed(host));
    }

    @Test
    public void cancelReachesListener() {
        PrivacyModel model = new PrivacyModel();
        model.content = "No links.";
        PrivacyDialog dialog = request(model);
        // The left button should finish the dialog with a code that leads to onCancel and no
        // stored consent.
        dialog.findViewById(R.id.btn_left).performClick();
        result(dialog);
        assertEquals("cancel;", events.toString());
        assertFalse(PrivacyUtil.getInstance().hasPrivacyAgreed(host));
    }

    @Test
    public void keyMissingFromContentGetsNoLink() {
        PrivacyModel model = new PrivacyModel();
        model.content = "No links.";
        model.privacyUrlModelMap.put(0, new PrivacyUrlModel("Rules", "https://rules.example/"));
        TextView info = request(model).findViewById(R.id.tv_sdk_privacy_dialog_info);
        // Rules occurs nowhere in the 9-character text No links., so no clickable span should
        // cover any of it.
        assertEquals(0, ((Spanned) info.getText()).getSpans(0, 9, ClickableSpan.class).length);
    }

    @Test
    public void dialogRecreatedInANewProcessCloses() {
        // Clearing the static paramter mimics the dialog being recreated with no request behind
        // it; the dialog should then finish itself rather than render.
        ReflectionHelpers.setStaticField(PrivacyDialog.class, "privacyParamter", null); // show never ran
        assertTrue(Robolectric.buildActivity(PrivacyDialog.class).setup().get().isFinishing());
    }

    @Test
    public void hiddenDialogRecordsConsentAtOnce() {
        // With canShow false the dialog is skipped, and onAgree has already run by the time the
        // request call returns.
        PrivacyUtil.getInstance().requestPrivacyPermission(paramter(false, null), listener());
        assertEquals("agree;", events.toString());
        assertTrue(PrivacyUtil.getInstance().hasPrivacyAgreed(host));
    }
}
