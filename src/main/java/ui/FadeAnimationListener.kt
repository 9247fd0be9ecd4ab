/*
 * Keeps the text view fully visible while the fade animation runs and fully transparent once it
 * ends, then restores screen brightness only if restoreBrightnessOnExit is true.
 */
package ui

import android.view.animation.Animation

import app.selralia.mouseripple.MainActivity

// Listener for text fade animation
class FadeAnimationListener(val activity: MainActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.binding.textView.alpha = 1.0f
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.textView.alpha = 0.0f
        if (activity.restoreBrightnessOnExit == true) {
            activity.restoreScreenBrightness()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
