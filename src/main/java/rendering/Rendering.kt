package rendering

import io.flutter.embedding.engine.renderer.k_2

interface RendererBinding {
    fun attachRenderer(renderer: k_2?)

    fun detachRenderer()
}

class RendererSlot {
    var renderer: k_2? = null
}
