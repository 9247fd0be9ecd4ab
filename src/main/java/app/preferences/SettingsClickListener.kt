package app.preferences

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import app.binding.SettingsToggleBinding
import display.DisplayState
import prefs.PreferenceAccess

class SettingsClickListener(
    val owner: SettingsToggleBinding,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            1 -> {
                // Actions 1 to 3 only report a display state; nothing is saved to preferences.
                owner.viewModel?.onDisplayChange(DisplayState.HIDE)

            }
            2 -> {
                owner.viewModel?.onDisplayChange(DisplayState.GLIDE)

            }
            3 -> {
                owner.viewModel?.onDisplayChange(DisplayState.EXPLODE)

            }
            4 -> {
                owner.viewModel?.let {
                    val randomizeRipple = it.randomizeRipple
                    // An unset value counts as false, so the first click turns the option on.
                    val current = randomizeRipple.d() as Boolean?
                    randomizeRipple.k(!(current ?: false))
                    // Saved as 1 or 0, read back after the toggle so it matches what is now shown.
                    val value = if (randomizeRipple.d()!! as Boolean) 1 else 0
                    PreferenceAccess.getPreferences(it.signalConversationService).edit()
                        .putInt("pref_key_randomize_ripple", value).apply()
                }

            }
            5 -> {
                owner.viewModel?.let {
                    val randomizeTime = it.randomizeTime
                    // Unlike action 4, an unset value throws NullPointerException here.
                    randomizeTime.k(!(randomizeTime.d()!! as Boolean))
                    val value = if (randomizeTime.d()!! as Boolean) 1 else 0
                    PreferenceAccess.getPreferences(it.signalConversationService).edit()
                        .putInt("pref_key_randomize_time", value).apply()
                }

            }
            6 -> {
                owner.viewModel?.let {
                    // The permission is checked only on API 23 and up, and turning the option off
                    // never needs it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        it.disorderAmp.d()!! as Boolean ||
                        Settings.System.canWrite(it.signalConversationService)) {
                        it.onDisorderCheckClick(!(it.disorderAmp.d()!! as Boolean))
                    } else {
                        // Opens the system write-settings screen for this package. NEW_TASK lets
                        // the start work from a non-activity context.
                        it.signalConversationService.startActivity(
                            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"
                                    + it.signalConversationService.packageName)).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        // The option stays off until write permission is granted.
                        it.onDisorderCheckClick(false)

                    }
                }


            }
            7 -> {
                owner.viewModel?.let {
                    val layerTypeSoftware = it.layerTypeSoftware
                    layerTypeSoftware.k(!(layerTypeSoftware.d()!! as Boolean))
                    val value = if (layerTypeSoftware.d()!! as Boolean) 1 else 0
                    PreferenceAccess.getPreferences(it.signalConversationService).edit()
                        .putInt("pref_key_layer_type_software", value).apply()
                }

            }
        }

    }

}
