/*
 * Opens the settings screen from the main menu's item, changes its controls, and checks the
 * results in three places: the main screen after it comes back, and a newly built RippleViewModel.
 * A new model reads every setting from the shared preferences in its init, so it shows what was
 * actually stored, apart from either screen.
 */
package app.selralia.mouseripple

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import app.selralia.mouseripple.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.DisplayState
import viewmodel.RippleViewModel

class SettingsTest : AppTestBase() {

    private fun openSettings(main: MainActivity): ActivityController<SettingsActivity> {
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // The settings activity is built from the intent the menu item started, and 100 ms of
        // looper time lets its posted work run.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { advance(100) }
    }

    @Test
    fun settingsChangeTheMainScreen() {
        val mainController = start()
        val main = mainController.get()
        val settings = openSettings(main)
        // The main screen is paused and stopped while settings are in front, so its changes come
        // back through restart and resume.
        mainController.pause().stop()
        val binding = settings.get().binding
        assertTrue(binding.checkBox.isChecked)
        // The default delay of 60 000 ms shows as 60 000 / 1000 = 60 seconds.
        assertEquals("60 s", binding.titleText.text.toString())

        binding.radioSecond.performClick()
        binding.switchThree.performClick()
        binding.checkBox.performClick()
        // With an increment of 15 000, one DPAD_RIGHT press moves the seek bar from 60 000 to 75
        // 000. Because it comes from a key, onDelayChange stores it, and the title reads "75 s".
        binding.seekBar.keyProgressIncrement = 15_000
        binding.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        binding.switchOne.performClick()
        advance(100)
        assertEquals("75 s", binding.titleText.text.toString())
        assertFalse(binding.checkBox.isChecked)
        settings.pause().stop().destroy()
        // restart then resume makes the main activity pick up the stored values as it returns to
        // the front.
        mainController.restart().resume()

        assertEquals(DisplayState.GHOSTING, main.displayState)
        assertEquals(true, main.restoreBrightnessOnExit)
        assertEquals(View.LAYER_TYPE_SOFTWARE, main.binding.rippleLayout.layerType)
        assertTrue(main.randomizeDelay)
        assertEquals(75_000, main.rippleDelay)

        // A model built now loads straight from the preferences, so its values show what the
        // settings screen stored.
        val stored = RippleViewModel(app)
        assertEquals(75_000, stored.rippleDelay.value)
        assertEquals(DisplayState.GHOSTING, stored.displayState.value)
        assertEquals(true, stored.randomDelay.value)
        assertEquals(true, stored.fullBlackMode.value)
        assertEquals(true, stored.restoreBrightness.value)
    }

    @Test
    fun randomAnimationDisablesTheRadios() {
        val binding = openSettings(start().get()).get().binding
        assertTrue(binding.radioFirst.isEnabled)
        // Turning random animation on stores randomizeRipple and disables the radios; turning it
        // off enables them again.
        binding.switchTwo.performClick()
        advance(100)
        assertFalse(binding.radioFirst.isEnabled)
        assertFalse(binding.radioThird.isEnabled)
        assertEquals(true, RippleViewModel(app).randomizeRipple.value)
        binding.switchTwo.performClick()
        advance(100)
        assertTrue(binding.radioSecond.isEnabled)
    }

    @Test
    fun radiosFollowTheDisplayStateThatTheOtherScreenStores() {
        val binding = openSettings(start().get()).get().binding
        // radioThird stands for the default HIDE state; radioFirst for SHRINKING.
        assertTrue(binding.radioThird.isChecked)
        // This model writes the preference with apply. The settings screen's own model picks it up
        // through its preference listener, hence the advance before the radio check.
        RippleViewModel(app).onDisplayChange(DisplayState.SHRINKING)
        advance(100)
        assertTrue(binding.radioFirst.isChecked)
        assertFalse(binding.radioThird.isChecked)
    }

    @Test
    fun restoreBrightnessWithoutWritePermissionAsksForItAndStaysOff() {
        // With WRITE_SETTINGS denied, the restore-brightness switch opens the system's
        // write-settings screen instead of turning on. The switch and the stored value both stay
        // off.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val binding = openSettings(start().get()).get().binding
        binding.switchThree.performClick()
        advance(100)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertFalse(binding.switchThree.isChecked)
        assertEquals(false, RippleViewModel(app).restoreBrightness.value)
    }
}
