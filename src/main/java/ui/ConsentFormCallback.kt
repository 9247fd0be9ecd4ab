package ui

import android.util.Log
import android.widget.Toast

import app.selralia.mouseripple.MainActivity

import com.yandex.mobile.ads.common.MobileAds

// Callback for UMP consent results
class ConsentFormCallback(val activity: MainActivity, val kind: Int) {
    /**
     * A null formError means success; kind 0 only reports errors, while other kinds go on to the
     * ads setup.
     */
    fun onConsentFormResult(formError: A2.a_2?) {
        when (kind) {
            0 -> {
                formError?.let {
                    val error = it.b
                    Log.e("MainActivity", error)
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                Log.w("MainActivity", String.format("%s: %s", formError?.a, formError?.b))

                if (activity.consentInformation.b() == 3) {
                    activity.invalidateOptionsMenu()
                }

                // getAndSet(true) lets only the first caller initialize the ads SDK, even if this
                // callback fires more than once.
                if (activity.consentInformation.a() && !activity.mobileAdsInitialized.getAndSet(true)) {
                    MobileAds.initialize(activity, AdsInitListener(activity))
                }
            }
        }
    }
}
