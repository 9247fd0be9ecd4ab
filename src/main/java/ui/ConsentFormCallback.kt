/*
 * Finishes a consent form flow in one of two ways, chosen by kind: kind 0 only reports a form
 * error, while any other kind logs the outcome, refreshes the menu when privacy options are
 * required, and starts Yandex ads once consent allows ad requests.
 */
package ui

import android.util.Log
import android.widget.Toast

import app.selralia.mouseripple.MainActivity

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.yandex.mobile.ads.common.MobileAds

// Callback for UMP consent results
class ConsentFormCallback(val activity: MainActivity, val kind: Int) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        when (kind) {
            0 -> {
                formError?.let {
                    val error = it.message
                    Log.e("MainActivity", error)
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // On a dismissal without error formError is null, so this logs "null: null".
                Log.w("MainActivity", String.format("%s: %s", formError?.errorCode, formError?.message))

                if (activity.consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    activity.invalidateOptionsMenu()
                }

                // getAndSet(true) returns the old flag, so only the first caller that finds it
                // false initializes ads.
                if (activity.consentInformation.canRequestAds() && !activity.mobileAdsInitialized.getAndSet(true)) {
                    MobileAds.initialize(activity, AdsInitListener(activity))
                }
            }
        }
    }
}
