/*
 * Stand-in for the Flutter renderer's surface.
 */
package io.flutter.embedding.engine.renderer

class k_2
