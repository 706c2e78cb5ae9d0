/*
 * A role that attaches or detaches a renderer, and a slot that holds one.
 */
package rendering

import io.flutter.embedding.engine.renderer.FlutterRenderer

interface RendererBinding {
    fun attachRenderer(renderer: FlutterRenderer?)

    fun detachRenderer()
}

class RendererSlot {
    var renderer: FlutterRenderer? = null
}
