/*
 * Stand-in for Flutter's platform-views controller: the factory registry, the views by id and the
 * engine's native interface.
 */
package io.flutter.plugin.platform

import io.flutter.embedding.engine.FlutterJNI
import platformviews.ViewFactory

class ViewRegistry(val viewFactories: MutableMap<String, ViewFactory> = HashMap())

class PlatformViewsController(val registry: ViewRegistry, val flutterJNI: FlutterJNI?) {
    val platformViews = HashMap<Int, PlatformView>()
}
