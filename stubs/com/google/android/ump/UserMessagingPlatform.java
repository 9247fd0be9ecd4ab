/*
 * Stand-in for the consent SDK's entry point (not served here). One ConsentInformation serves the
 * whole process; a test may replace it. The forms have no UI: a form that can be shown counts as
 * answered at once.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    public static ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = consentInformation;
        if (!Boolean.TRUE.equals(info.consentRequired)) {
            listener.onConsentFormDismissed(null);
        } else if (!info.consentFormAvailable) {
            listener.onConsentFormDismissed(new FormError(3, "No available form can be built."));
        } else {
            info.consentObtained = true;
            info.consentRequired = false;
            listener.onConsentFormDismissed(null);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (consentInformation.getPrivacyOptionsRequirementStatus()
                != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError(1, "Privacy options form is not required."));
        } else {
            listener.onConsentFormDismissed(null);
        }
    }
}
