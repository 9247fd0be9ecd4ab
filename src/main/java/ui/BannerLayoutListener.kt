package ui

import android.view.ViewTreeObserver

import app.selralia.mouseripple.MainActivity

import com.yandex.mobile.ads.common.AdRequest

// Loads the banner once the banner view is laid out
class BannerLayoutListener(val activity: MainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val adView = activity.binding.bannerAdView
        adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        adView.loadAd(AdRequest.Builder().build())
        activity.bannerAd = adView
    }
}
