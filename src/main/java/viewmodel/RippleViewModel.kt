package viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.selralia.mouseripple.R
import preferences.PreferenceAccess

/**
 * The settings of the main screen and the settings screen, one LiveData each, kept in the shared
 * preferences. Each screen has its own model; the preference listener keeps them in step.
 */
class RippleViewModel(app: Application) : AndroidViewModel(app) {

    val preferences: SharedPreferences = PreferenceAccess.getPreferences(app)

    /** The delay between ripples in ms, also the seek bar's scale. */
    @JvmField
    val rippleDelay = MutableLiveData<Int>()
    /** The seek bar's label: the delay in seconds. */
    @JvmField
    val title: LiveData<String> = Transformations.map(rippleDelay) {
        app.getString(R.string.ripple_delay_title, it / 1000)
    }
    @JvmField
    val displayState = MutableLiveData<DisplayState>()
    @JvmField
    val randomizeRipple = MutableLiveData<Boolean>()
    @JvmField
    val randomDelay = MutableLiveData<Boolean>()
    @JvmField
    val fullBlackMode = MutableLiveData<Boolean>()
    @JvmField
    val restoreBrightness = MutableLiveData<Boolean>()
    @JvmField
    val dimScreen = MutableLiveData(app.resources.getBoolean(R.bool.must_dim_device))

    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key -> load(key) }

    init {
        load(null)
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /** Reads the setting stored under key from the preferences, or every setting for null. */
    fun load(key: String?) {
        if (key == null || key == KEY_RIPPLE_DELAY)
            rippleDelay.value = preferences.getInt(KEY_RIPPLE_DELAY, 60_000)
        if (key == null || key == KEY_RANDOMIZE_TIME)
            randomDelay.value = preferences.getInt(KEY_RANDOMIZE_TIME, 0) == 1
        if (key == null || key == KEY_LAYER_TYPE_SOFTWARE)
            fullBlackMode.value = preferences.getInt(KEY_LAYER_TYPE_SOFTWARE, 0) == 1
        if (key == null || key == KEY_RESTORE_BRIGHTNESS)
            restoreBrightness.value = preferences.getInt(KEY_RESTORE_BRIGHTNESS, 0) == 1
        if (key == null || key == KEY_RANDOMIZE_RIPPLE || key == KEY_DISPLAY_STATE) {
            randomizeRipple.value = preferences.getInt(KEY_RANDOMIZE_RIPPLE, 0) == 1
            // With random animation on, the display state is one animation picked at random.
            displayState.value = if (randomizeRipple.value == true) DisplayState.values().random()
            else DisplayState.valueOf(preferences.getString(KEY_DISPLAY_STATE, null) ?: DisplayState.HIDE.name)
        }
    }

    fun onDisplayChange(state: DisplayState) {
        displayState.value = state
        preferences.edit().putString(KEY_DISPLAY_STATE, state.name).apply()
    }

    fun onRestoreBrightnessChange(on: Boolean) {
        restoreBrightness.value = on
        preferences.edit().putInt(KEY_RESTORE_BRIGHTNESS, if (on) 1 else 0).apply()
    }

    fun onDelayChange(delay: Int) {
        rippleDelay.value = delay
        preferences.edit().putInt(KEY_RIPPLE_DELAY, delay).apply()
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    companion object {
        const val KEY_RIPPLE_DELAY = "pref_key_ripple_delay"
        const val KEY_DISPLAY_STATE = "pref_key_display_state"
        const val KEY_RESTORE_BRIGHTNESS = "pref_key_restore_brightness"
        const val KEY_RANDOMIZE_TIME = "pref_key_randomize_time"
        const val KEY_RANDOMIZE_RIPPLE = "pref_key_randomize_ripple"
        const val KEY_LAYER_TYPE_SOFTWARE = "pref_key_layer_type_software"
    }
}
