package platformviews

import io.flutter.plugin.platform.PlatformView
import messaging.MessageCodec

/**
 * Makes the platform views of one view type; codec decodes their creation params.
 */
interface ViewFactory {
    val codec: MessageCodec

    fun create(args: Any?): PlatformView
}
