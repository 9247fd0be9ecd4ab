/*
 * Handles taps on settings controls for the view model reached through owner, with action picking
 * the control. Actions 1 to 3 pass a DisplayState to the model, 4, 5 and 7 flip a boolean
 * observable and store it as 1 or 0 under its preference key, and 6 toggles brightness restore.
 * Nothing happens while owner has no view model, and unknown actions are ignored.
 */
package app.preferences

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import app.binding.SettingsToggleBinding
import preferences.PreferenceAccess
import viewmodel.DisplayState

class SettingsClickListener(
    val owner: SettingsToggleBinding,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            1 -> {
                // Actions 1 to 3 report a display state; the model saves it.
                owner.viewModel?.onDisplayChange(DisplayState.HIDE)

            }
            2 -> {
                owner.viewModel?.onDisplayChange(DisplayState.GHOSTING)

            }
            3 -> {
                owner.viewModel?.onDisplayChange(DisplayState.SHRINKING)

            }
            4 -> {
                owner.viewModel?.let {
                    val randomizeRipple = it.randomizeRipple
                    val current = randomizeRipple.value
                    // A null value counts as false here, so the first tap sets true and stores 1.
                    randomizeRipple.value = !(current ?: false)
                    val value = if (randomizeRipple.value!!) 1 else 0
                    PreferenceAccess.getPreferences(it.getApplication()).edit()
                        .putInt("pref_key_randomize_ripple", value).apply()
                }

            }
            5 -> {
                owner.viewModel?.let {
                    val randomDelay = it.randomDelay
                    randomDelay.value = !randomDelay.value!!
                    val value = if (randomDelay.value!!) 1 else 0
                    PreferenceAccess.getPreferences(it.getApplication()).edit()
                        .putInt("pref_key_randomize_time", value).apply()
                }

            }
            6 -> {
                owner.viewModel?.let {
                    // Turning the option on from API 23 needs permission to write system settings;
                    // turning it off, or any change below API 23, goes straight to the model. For
                    // example, on API 30 with the option off and no permission, the system
                    // settings screen for this package opens and the option is set to false.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        it.restoreBrightness.value!! ||
                        Settings.System.canWrite(it.getApplication())) {
                        it.onRestoreBrightnessChange(!it.restoreBrightness.value!!)
                    } else {
                        it.getApplication<Application>().startActivity(
                            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"
                                    + it.getApplication<Application>().packageName)).apply {
                                // Starting an activity from the application context needs a new
                                // task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        it.onRestoreBrightnessChange(false)

                    }
                }


            }
            7 -> {
                owner.viewModel?.let {
                    val fullBlackMode = it.fullBlackMode
                    fullBlackMode.value = !fullBlackMode.value!!
                    val value = if (fullBlackMode.value!!) 1 else 0
                    PreferenceAccess.getPreferences(it.getApplication()).edit()
                        .putInt("pref_key_layer_type_software", value).apply()
                }

            }
        }

    }

}
