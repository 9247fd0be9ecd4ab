package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.selralia.mouseripple.MainActivity

/**
 * Brings the ripple layout back once the ghosting slide has ended.
 */
class RippleAnimationListener(val kind: Int, val activity: MainActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.fadeInLayout()
    }
}
