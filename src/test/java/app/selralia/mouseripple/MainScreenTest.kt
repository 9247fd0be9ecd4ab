/*
 * Drives MainActivity with Robolectric's frame clock paused, moving time only through advance,
 * advanceTo or idleFor. It checks the ripple timing, display animations, bar toggling, network
 * hint, brightness handling and full black mode. A ripple is detected when the test hides textView
 * and a ripple makes it visible again. Times are main-looper uptimes, so the default 60 000 ms
 * delay shows up as a ripple between uptimes 59 000 and 61 000.
 */
package app.selralia.mouseripple

import android.app.AppOpsManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.InsetsController
import android.view.View
import android.view.WindowInsets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import viewmodel.DisplayState
import java.time.Duration

class MainScreenTest : AppTestBase() {

    /**
     * Reads whether the status bars are requested visible, which changes as soon as the activity
     * asks, before any animation is drawn.
     */
    private fun barsVisible(activity: MainActivity) =
        (activity.window.insetsController as InsetsController).requestedVisibleTypes and WindowInsets.Type.statusBars() != 0

    @Test
    fun startShowsTheMainScreen() {
        val binding = start().get().binding
        assertEquals(View.VISIBLE, binding.rippleLayout.visibility)
        assertEquals(View.VISIBLE, binding.hintText.visibility)
        // A non-null animation shows the hint is already animating right after start.
        assertNotNull(binding.hintText.animation)
        assertEquals(app.getString(R.string.ripple_text), binding.textView.text.toString())
        assertEquals(View.GONE, binding.blinkText.visibility)
        assertEquals(View.VISIBLE, binding.bannerAdView.visibility)
    }

    @Test
    fun rippleLoopPlaysAfterTheDelayAndRepeats() {
        val activity = start().get()
        val text = activity.binding.textView
        advance(3_500)
        assertFalse(activity.supportActionBar!!.isShowing)
        // Hiding the text is the marker: only the next ripple makes it visible again.
        text.visibility = View.GONE
        // With the default delay of 60 000 ms, there is no ripple by uptime 59 000 and one by 61
        // 000. The next comes by 121 000, one delay later.
        advanceTo(59_000)
        assertEquals(View.GONE, text.visibility)
        advanceTo(61_000)
        assertEquals(View.VISIBLE, text.visibility)
        // An alpha strictly between 0 and 1 shows the display animation is running at that moment,
        // not finished.
        assertTrue(activity.binding.rippleLayout.alpha in 0.01f..0.99f)
        text.visibility = View.GONE
        advanceTo(121_000)
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun aResumeRestartsTheChainOnceAndDestroyEndsIt() {
        val controller = start()
        val activity = controller.get()
        val text = activity.binding.textView
        advanceTo(30_000)
        // Pausing and resuming at 30 s must replace the chain, not add a second one. So there is
        // no ripple at 61 s, since the one due at 60 s is gone, and the next comes by 91 s, about
        // 60 s after the resume.
        controller.pause().resume()
        text.visibility = View.GONE
        advanceTo(61_000)
        assertEquals(View.GONE, text.visibility)
        advanceTo(91_000)
        assertEquals(View.VISIBLE, text.visibility)
        controller.pause().stop().destroy()
        // After destroy, neither handler still holds the ripple or hide-text callback, so nothing
        // runs later on the destroyed activity.
        assertFalse(activity.delayHandler!!.hasCallbacks(activity.rippleRunnable))
        assertFalse(activity.mainHandler.hasCallbacks(activity.hideTextRunnable))
    }

    @Test
    fun rippleDelayIsRandomAndAtLeast20sOnlyWithRandomTime() {
        val activity = start().get()
        // Without random time, the delay comes back unchanged. With it, each result falls in 20
        // 000..delay, and a delay below the floor, such as 5 000, gives exactly 20 000.
        assertEquals(45_000, activity.computeRippleDelay(45_000))
        activity.randomizeDelay = true
        repeat(50) { assertTrue(activity.computeRippleDelay(45_000) in 20_000..45_000) }
        assertEquals(20_000, activity.computeRippleDelay(5_000))
    }

    /** The gaps between the next n + 1 ripples, each read at the uptime when it shows the text. */
    private fun rippleGaps(activity: MainActivity, n: Int): List<Long> {
        val looper = shadowOf(Looper.getMainLooper())
        val times = mutableListOf<Long>()
        while (times.size <= n) {
            activity.binding.textView.visibility = View.GONE
            while (activity.binding.textView.visibility != View.VISIBLE)
                // Jumps the clock straight to the next scheduled main-looper task, at least 1 ms
                // ahead, instead of frame steps, so gaps of up to 100 s pass in few iterations.
                looper.idleFor(Duration.ofMillis(maxOf(1, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())))
            times += SystemClock.uptimeMillis()
        }
        // n + 1 ripple times give n gaps; for example, times 100 000, 160 000 and 230 000 give
        // gaps 60 000 and 70 000.
        return times.zipWithNext { a, b -> b - a }
    }

    private fun assertRandomGaps(gaps: List<Long>) {
        // Each gap must lie between the 20 s floor and the 100 s setting, and the gaps must not
        // all be equal, as a fixed delay would make them.
        assertTrue(gaps.toString(), gaps.all { it in 20_000L..100_000L } && gaps.distinct().size > 1)
    }

    @Test
    fun randomTimeGivesEachRippleItsOwnDelayAlsoWhenTurnedOnWhilePaused() {
        // commit writes synchronously, so the activity started next reads these values.
        preferences.edit().putInt("pref_key_ripple_delay", 100_000).putInt("pref_key_randomize_time", 1).commit()
        val first = start()
        assertRandomGaps(rippleGaps(first.get(), 8))
        first.pause().stop().destroy()

        preferences.edit().putInt("pref_key_randomize_time", 0).commit()
        val controller = start().pause()
        // Random time is switched on while the activity is paused, and the resumed activity must
        // still give random gaps.
        preferences.edit().putInt("pref_key_randomize_time", 1).commit()
        controller.resume()
        assertRandomGaps(rippleGaps(controller.get(), 8))
    }

    @Test
    fun displayAnimationsPlayTheChosenState() {
        val activity = start().get()
        val layout = activity.binding.rippleLayout
        advance(3_000)
        // The default HIDE state has faded the layout fully out within 3 s.
        assertEquals(0f, layout.alpha)

        // Assigning displayState and calling applyDisplayState plays that animation at once,
        // without waiting for a ripple.
        activity.displayState = DisplayState.SHRINKING
        activity.applyDisplayState()
        advance(2_100)
        assertEquals(0f, layout.scaleX)

        activity.displayState = DisplayState.GHOSTING
        activity.applyDisplayState()
        advance(1_500)
        // Partway through GHOSTING, the layout sits above its place. Later,
        // RippleAnimationListener's fade-in has brought it back to zero offset and full alpha.
        assertTrue(layout.translationY < 0f)
        advance(3_000)
        assertEquals(0f, layout.translationY)
        assertEquals(1f, layout.alpha)
    }

    @Test
    fun tapHidesTheBarsWhileActiveElseShowsThemUntilTheNextRipple() {
        val activity = start().get()
        // The first tap, while no ripple is active, hides the bars. The second shows them again,
        // with the action bar only after 600 ms. The ripple near 60 s hides both once more.
        activity.binding.container.performClick()
        assertFalse(activity.supportActionBar!!.isShowing)
        assertFalse(activity.isRippleActive)
        advance(300)
        assertFalse(barsVisible(activity))

        activity.binding.container.performClick()
        assertTrue(barsVisible(activity))
        assertFalse(activity.supportActionBar!!.isShowing)
        advance(600)
        assertTrue(activity.supportActionBar!!.isShowing)

        advanceTo(63_500)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertFalse(barsVisible(activity))
    }

    @Test
    fun blinkTextFollowsTheNetwork() {
        val activity = start().get()
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Each registered network callback is told the network is lost. The state change needs a
        // looper run, hence advance(10), after which blinkText shows; onAvailable hides it again.
        callbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        advance(10)
        assertEquals(View.VISIBLE, activity.binding.blinkText.visibility)
        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        advance(10)
        assertEquals(View.GONE, activity.binding.blinkText.visibility)
    }

    private fun brightness(level: Int, automatic: Boolean) {
        // SCREEN_BRIGHTNESS_MODE uses 1 for automatic and 0 for manual.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, level)
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, if (automatic) 1 else 0)
    }

    private fun mode() = Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)

    @Test
    fun brightnessIsRestoredOnPause() {
        preferences.edit().putInt("pref_key_restore_brightness", 1).commit()
        brightness(128, automatic = true)
        val controller = start()
        // The system level 0..255 is scaled to 0..1, so 128 gives 128 / 255.
        assertEquals(128 / 255f, controller.get().brightnessLevel)
        brightness(40, automatic = false)
        controller.pause()
        // On pause, the automatic mode read at start is written back over the later manual change.
        // The window brightness returns to -1, which hands brightness back to the system setting.
        assertEquals(1, mode())
        assertEquals(-1f, controller.get().window.attributes.screenBrightness)
    }

    @Test
    fun brightnessIsRestoredOnlyWithTheOptionAndWritePermission() {
        brightness(128, automatic = true)
        val controller = start()
        brightness(40, automatic = false)
        controller.pause()
        // Without the option, the manual mode set after start stays.
        assertEquals(0, mode())

        preferences.edit().putInt("pref_key_restore_brightness", 1).commit()
        // MODE_ERRORED denies WRITE_SETTINGS, so even with the option on, nothing is written back.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        controller.resume().pause()
        assertEquals(0, mode())
    }

    @Test
    fun brightnessReadAtFirstCreationSurvivesRecreation() {
        brightness(128, automatic = true)
        val state = Bundle()
        // The brightness read at first creation goes into the saved state. So the recreated
        // activity keeps level 128 and automatic mode, although the system now reports 40 and
        // manual.
        start().saveInstanceState(state)
        brightness(40, automatic = false)
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        assertEquals(128 / 255f, recreated.brightnessLevel)
        assertTrue(recreated.autoBrightnessMode)
    }

    @Test
    fun fullBlackModeUsesASoftwareLayerLive() {
        preferences.edit().putInt("pref_key_layer_type_software", 1).commit()
        val activity = start().get()
        assertEquals(View.LAYER_TYPE_SOFTWARE, activity.binding.rippleLayout.layerType)
        // The layer type follows this preference change while the activity runs, without a
        // restart.
        preferences.edit().putInt("pref_key_layer_type_software", 0).commit()
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.binding.rippleLayout.layerType)
    }
}
