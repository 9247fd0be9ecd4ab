/*
 * Checks how the main screen handles consent before it starts ads. The consent flags on
 * UserMessagingPlatform decide whether a form is required, can be built, or offers privacy
 * options. MobileAds.initializations counts ad starts. AppTestBase resets both before each test.
 */
package app.selralia.mouseripple

import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.common.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ConsentTest : AppTestBase() {

    /**
     * Read through a getter each time because freshApp puts a new ConsentInformation in place
     * before every test.
     */
    private val consent get() = UserMessagingPlatform.consentInformation

    @Test
    fun consentIsUpdatedThenAdsStartOnceAndTheBannerLoads() {
        val main = start().get()
        assertEquals(PrivacyOptionsRequirementStatus.NOT_REQUIRED, main.consentInformation.privacyOptionsRequirementStatus)
        assertEquals(1, MobileAds.initializations)
        // The banner loads from a global layout callback, so the paused frame clock must run
        // before bannerAd is set and the banner counts one loaded ad.
        advance(100)
        assertSame(main.binding.bannerAdView, main.bannerAd)
        assertEquals(1, main.binding.bannerAdView.loadedAds)
    }

    @Test
    fun aRequiredConsentFormIsAnsweredBeforeAdsStartOnce() {
        consent.consentFormRequired = true
        val main = start().get()
        assertTrue(main.consentInformation.canRequestAds())
        assertEquals(1, MobileAds.initializations)
    }

    @Test
    fun noAdsWhenNoConsentFormCanBeBuilt() {
        consent.consentFormRequired = true
        // The form is required but cannot be built, so ads are never requested: no MobileAds start
        // and no banner even after layout.
        consent.consentFormAvailable = false
        val main = start().get()
        advance(100)
        assertEquals(0, MobileAds.initializations)
        assertNull(main.bannerAd)
    }

    @Test
    fun privacyItemShowsOnlyWhenRequiredAndFormErrorsAreToasted() {
        val main = start().get()
        advance(50)
        val item = shadowOf(main).optionsMenu.findItem(R.id.action_privacy_settings)
        assertFalse(item.isVisible)
        // The hidden item's click still reaches the activity, and the form error shows as one
        // toast.
        shadowOf(main).clickMenuItem(R.id.action_privacy_settings)
        assertEquals(1, ShadowToast.shownToastCount())

        // Set before the second start so that the new activity sees privacy options as required.
        consent.privacyOptionsRequired = true
        val required = start().get()
        advance(50)
        assertTrue(shadowOf(required).optionsMenu.findItem(R.id.action_privacy_settings).isVisible)
        shadowOf(required).clickMenuItem(R.id.action_privacy_settings)
        // The count stays at one, so the click on the visible item shows no further toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
