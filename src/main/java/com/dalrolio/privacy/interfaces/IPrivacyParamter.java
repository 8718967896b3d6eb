package com.dalrolio.privacy.interfaces;

import android.app.Activity;

import com.dalrolio.privacy.views.PrivacyModel;

/**
 * What the caller of PrivacyUtil gives: whether the dialog is to be shown, the activity that
 * starts it and receives its result, and the dialog's texts and links.
 */
public interface IPrivacyParamter {
    boolean canShow();

    Activity getActivity();

    PrivacyModel urlModel();
}
