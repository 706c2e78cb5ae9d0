/*
 * Stand-in for Flutter's platform-views controller: the factory registry a, the views by id w and
 * the engine's native interface e.
 */
package io.flutter.plugin.platform

import io.flutter.embedding.engine.FlutterJNI
import platformviews.ViewFactory

class ViewRegistry(val b: MutableMap<String, ViewFactory> = HashMap())

class r_2(val a: ViewRegistry, val e: FlutterJNI?) {
    val w = HashMap<Int, g_2>()
}
