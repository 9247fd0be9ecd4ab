package ripple

import app.selralia.mouseripple.MainActivity

/**
 * The ripple chain: plays one ripple and posts itself again after the next delay, on the handler
 * that onResume replaces, so a resume keeps one chain.
 */
class RippleRunnable(val kind: Int, val activity: MainActivity) : Runnable {
    override fun run() {
        activity.mainHandler.post(activity.resetRunnable)
        activity.delayHandler?.postDelayed(this, activity.computeRippleDelay(activity.rippleDelay).toLong())
    }
}
