/*
 * Runs one of four delayed UI actions on MainActivity, picked by kind: hide the system bars and
 * fade the text, show the action bar, trigger a ripple, or reapply the display state and show the
 * text for three seconds.
 */
package ui

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController

import app.selralia.mouseripple.MainActivity

// Runnable for MainActivity's delayed UI actions
class FullscreenRunnable(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // API 30+ hides the bars through the insets controller, and a swipe brings them
                // back briefly; older versions use the deprecated immersive sticky flags for the
                // same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val controller = activity.window.insetsController
                    controller?.let {
                        it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                        it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                activity.startTextFade()
            }
            1 -> {
                activity.supportActionBar?.show()
            }
            2 -> {
                activity.triggerRipple()
            }
            else -> {
                activity.applyDisplayState()
                activity.binding.textView.visibility = View.VISIBLE
                activity.startTextFade()
                activity.mainHandler.apply {
                    // Removing the pending hide first restarts the timer: runs at 0 ms and 2000 ms
                    // hide the text at 5000 ms, not at 3000 ms.
                    removeCallbacks(activity.hideTextRunnable)
                    postDelayed(activity.hideTextRunnable, 3000L)
                }
            }
        }
    }
}
