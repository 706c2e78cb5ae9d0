/*
 * The reply side of a method call and the positional touch event of the platform-view channel.
 */
package channels

interface CallResult {
    fun success(result: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}

/**
 * One touch event for a platform view, its values in the order the channel sends them.
 */
class TouchPayload(
    val viewId: Int, val downTime: Number, val eventTime: Number,
    val action: Int, val pointerCount: Int, val pointerProperties: Any?, val pointerCoords: Any?,
    val metaState: Int, val buttonState: Int, val xPrecision: Float, val yPrecision: Float,
    val deviceId: Int, val edgeFlags: Int, val source: Int, val flags: Int, val motionEventId: Long
)
