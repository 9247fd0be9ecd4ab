/*
 * Stand-in for the consent SDK's ConsentInformation, which is not served by any registry here. It
 * keeps the consent state that the app asks about; no consent server is asked. A test may set
 * consentFormRequired, consentFormAvailable and privacyOptionsRequired before the app starts.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public boolean consentFormRequired = false;
    public boolean consentFormAvailable = true;
    public boolean privacyOptionsRequired = false;
    /** Set once the information is updated: whether consent must still be asked for. */
    Boolean consentRequired = null;
    boolean consentObtained = false;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        consentRequired = consentFormRequired && !consentObtained;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return consentObtained || Boolean.FALSE.equals(consentRequired);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (consentRequired == null) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
