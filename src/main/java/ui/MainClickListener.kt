/*
 * Handles button clicks, picked by kind: kind 0 either fires another ripple or, when no ripple is
 * active, shows the system bars and schedules a stop; kind 1 opens the website; any other kind
 * opens the developer's Play Store page, both URLs coming from string resources.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets

import app.selralia.mouseripple.MainActivity
import app.selralia.mouseripple.R

// Listener for button clicks
class MainClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                if (activity.isRippleActive) {
                    activity.triggerRipple()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val controller = activity.window.insetsController
                        controller?.let {
                            it.show(WindowInsets.Type.systemBars())
                        }
                    } else {
                        // Only the layout flags are kept, so the bars become visible while content
                        // still lays out behind them.
                        @Suppress("DEPRECATION")
                        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                    }

                    activity.startTextFade()

                    activity.mainHandler.apply {
                        // Cancels any pending restart so that it cannot undo the stop posted 300
                        // ms later.
                        removeCallbacks(activity.restartRunnable)
                        postDelayed(activity.stopRunnable, 300)
                    }
                }
            }
            1 -> {
                val websiteUri = Uri.parse(activity.getString(R.string.website_url))
                val websiteIntent = Intent(Intent.ACTION_VIEW, websiteUri)
                activity.startActivity(websiteIntent)
            }
            else -> {
                val playStoreUri = Uri.parse(activity.getString(R.string.play_store_dev_url))
                val playStoreIntent = Intent(Intent.ACTION_VIEW, playStoreUri)
                activity.startActivity(playStoreIntent)
            }
        }
    }
}
