/*
 * The engine's listener roles and the owner of a semantics switch.
 */
package engine

import android.view.View

interface CounterListener {
    fun increment()
}

interface EngineListener

/**
 * Exposes the host view to accessibility services while enabled, and hides it otherwise.
 */
class Semantics {
    var enabled = false
        private set

    fun setEnabled(host: View, enabled: Boolean) {
        this.enabled = enabled
        host.importantForAccessibility = if (enabled) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}

class SemanticsOwner(val semantics: Semantics, val host: View)
