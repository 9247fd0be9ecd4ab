package ui

import app.selralia.mouseripple.MainActivity

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.common.InitializationListener

// Listener for consent info updates and Yandex Ads initialization
class AdsInitListener(val activity: MainActivity) : ConsentInformation.OnConsentInfoUpdateSuccessListener, InitializationListener {
    /**
     * If no consent form is required, success is reported at once; otherwise a consent form is
     * loaded and shown, and its result or error goes to the same callback.
     */
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormCallback(activity, 1))
    }

    /**
     * Once ads are initialized the blink text may show and a layout listener is attached to the
     * banner view.
     */
    override fun onInitializationCompleted() {
        activity.blinkStopped = false
        activity.binding.bannerAdView.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(activity))
    }
}
