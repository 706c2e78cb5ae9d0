/*
 * Stand-in for the Flutter renderer.
 */
package io.flutter.embedding.engine.renderer

class FlutterRenderer
