/*
 * Supplies the consent dialog's inputs. It asks to be shown only while PrivacyUtil reports no
 * agreement for the activity, and builds a model whose content holds one link, keyed 0, in the
 * default mode that opens the privacy URL.
 */
package com.mellaren.of.kings;

import android.app.Activity;

import com.dalrolio.privacy.interfaces.IPrivacyParamter;
import com.dalrolio.privacy.utils.PrivacyUtil;
import com.dalrolio.privacy.views.PrivacyModel;
import com.dalrolio.privacy.views.PrivacyUrlModel;
import com.hcg.cok.mi.R;

/**
 * The game's own consent: shown until the user has agreed once, with the service and privacy
 * terms as its one link.
 */
public class COKPrivacyParamter implements IPrivacyParamter {
    private final Activity activity;

    public COKPrivacyParamter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow() {
        return !PrivacyUtil.getInstance().hasPrivacyAgreed(activity);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public PrivacyModel urlModel() {
        PrivacyModel model = new PrivacyModel();
        model.content = activity.getString(R.string.sdk_privacy_content);
        // Key 0 makes this the first and only entry in the map's insertion order. Its link text is
        // the part of the content that becomes clickable.
        model.privacyUrlModelMap.put(0, new PrivacyUrlModel(activity.getString(R.string.sdk_privacy_link),
                activity.getString(R.string.sdk_privacy_url)));
        return model;
    }
}
