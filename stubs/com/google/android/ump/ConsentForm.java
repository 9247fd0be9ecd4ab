/* Stand-in for the consent SDK's ConsentForm (not served here): only its dismissal listener. */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form was shown and answered, or none was needed. */
        void onConsentFormDismissed(FormError formError);
    }
}
