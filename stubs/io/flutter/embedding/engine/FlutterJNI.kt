/*
 * Stand-in for the Flutter engine's native interface, which is not rebuilt.
 */
package io.flutter.embedding.engine

class FlutterJNI(val surfaceControlEnabled: Boolean) {
    fun IsSurfaceControlEnabled(): Boolean = surfaceControlEnabled
}
