/*
 * Sends key and key-shortcut events to KeyEventHelper with the window's decor view before normal
 * Activity dispatch, and gives the helper a route back into that dispatch. It also holds
 * lifecycleRegistry and calls it before state is saved.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.V_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.x_2
import androidx.lifecycle.z
import app.dispatch.KeyEventDispatchTarget
import app.keyevent.KeyEventHelper

abstract class BaseActivity : Activity(), x_2, KeyEventDispatchTarget {
    /**
     * this escapes the constructor here, so z receives the activity before any subclass
     * constructor has run.
     */
    @Suppress("LeakingThis")
    val lifecycleRegistry = z(this)
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decor = window.decorView
        if (KeyEventHelper.dispatchBeforeHierarchy(decor, event)) return true
        return KeyEventHelper.dispatchKeyEvent(this, decor, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decor = window.decorView
        if (KeyEventHelper.dispatchBeforeHierarchy(decor, event)) return true
        return super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Calls Activity's own dispatch directly; calling dispatchKeyEvent here would re-enter the
     * helper path above.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // read only so that the field's class is initialised
        V_2.X
        Y_2.j(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.g()
        super.onSaveInstanceState(outState)
    }
}
