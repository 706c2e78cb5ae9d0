/*
 * Stand-in for Flutter's platform view: the Android view it shows.
 */
package io.flutter.plugin.platform

import android.view.View

open class PlatformView(val view: View?)
