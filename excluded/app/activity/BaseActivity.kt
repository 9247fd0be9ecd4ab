/*
 * Base activity that puts CompatUtils in front of key dispatch and exposes the framework's own
 * dispatchKeyEvent through superDispatchKeyEvent so it can be called back. It creates a u_2 on
 * itself, calls its g() before instance state is saved, and hands itself to N_2.g once created.
 */
package app.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.N_2
import androidx.lifecycle.s_2
import androidx.lifecycle.u_2
import compat.CompatUtils
import keys.KeyEventComponent

abstract class BaseActivity : Activity(), s_2, KeyEventComponent {

    val lifecycleRegistry = u_2(this)

    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean = super.dispatchKeyEvent(event)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        val decorView: View = window.decorView

        // A true pre-dispatch result consumes the event here, while shortcut events below use the
        // same check but then go straight to the framework.
        if (CompatUtils.preDispatchKeyEvent(decorView, event)) {
            return true
        }

        return CompatUtils.dispatchKeyEvent(this, decorView, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {

        val decorView: View = window.decorView

        if (CompatUtils.preDispatchKeyEvent(decorView, event)) {
            return true
        }

        return super.dispatchKeyShortcutEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        N_2.g(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.g()
        super.onSaveInstanceState(outState)
    }

}
