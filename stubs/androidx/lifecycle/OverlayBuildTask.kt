/*
 * Stand-in for the build's lambda holder that runs its owner's overlay building on the owner's
 * host.
 */
package androidx.lifecycle

import app.handlers.PluginDispatcher
import overlays.OverlayHost

class OverlayBuildTask(val owner: PluginDispatcher, val index: Int) : Runnable {
    override fun run() {
        (owner.target as OverlayHost).buildOverlays()
    }
}
