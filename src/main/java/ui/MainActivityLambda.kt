/*
 * Applies one changed setting to MainActivity, picked by kind; each branch casts the value, so a
 * value of another type throws ClassCastException.
 */
package ui

import viewmodel.DisplayState

import app.selralia.mouseripple.MainActivity

// Setting listener lambda
class MainActivityLambda(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val value = value as Boolean
                activity.updateBlinkText(activity.blinkStopped, !value)
            }

            1 -> {
                // The cast binds before the multiplication, so seconds become milliseconds: 5
                // gives 5000.
                val value = value as Int * 1000
                activity.rippleDelay = value
            }

            2 -> {
                val value = value as Boolean
                activity.restoreBrightnessOnExit = value
                // Turning the option off restores brightness at once, because the fade listener
                // restores it only while the option is on.
                if (value == false) {
                    activity.restoreScreenBrightness()
                }
            }

            3 -> {
                val value = value as Boolean
                activity.setHardwareLayer(value)
            }

            4 -> {
                val value = value as DisplayState
                activity.displayState = value
            }

            5 -> {
                val value = value as Boolean
                activity.screenDimmed = value
            }

            else -> {
                val value = value as Boolean
                activity.randomizeDelay = value
            }
        }
    }
}
