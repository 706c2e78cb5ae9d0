/*
 * Stand-in for the platform-views channel's handler in Flutter's controller: acts on its
 * controller's views by id, and throws IllegalStateException for an unknown id.
 */
package io.flutter.plugin.platform

import android.view.MotionEvent
import android.view.View
import channels.TouchPayload

class PlatformViewsHandler(val controller: PlatformViewsController) {
    private fun view(id: Int): View =
        controller.platformViews[id]?.view ?: throw IllegalStateException("Platform view with id $id not found")

    fun clearFocus(id: Int) {
        view(id).clearFocus()
    }

    /**
     * Delivers the touch to its view, at the first pointer's x and y (entries 7 and 8 of its
     * coordinates).
     */
    fun onTouch(event: TouchPayload) {
        val view = view(event.viewId)
        val coords = (event.pointerCoords as List<*>?)?.firstOrNull() as List<*>?
        val x = (coords?.getOrNull(7) as Number?)?.toFloat() ?: 0f
        val y = (coords?.getOrNull(8) as Number?)?.toFloat() ?: 0f
        val motion = MotionEvent.obtain(event.downTime.toLong(), event.eventTime.toLong(), event.action, x, y, event.metaState)
        view.dispatchTouchEvent(motion)
        motion.recycle()
    }

    fun setDirection(id: Int, direction: Int) {
        view(id).layoutDirection = direction
    }

    fun dispose(id: Int) {
        view(id)
        controller.platformViews.remove(id)
    }
}
