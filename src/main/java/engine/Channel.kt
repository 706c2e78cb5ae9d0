/*
 * A named channel on a messenger, with the codec its messages use.
 */
package engine

import channels.CallResult
import messaging.CallHandler
import messaging.MessageCodec
import messaging.MessageHandler
import messaging.Messenger
import messaging.ReplyCallback
import queues.BackgroundQueue
import android.util.Log
import java.nio.ByteBuffer

class Channel(val messenger: Messenger, val name: String, val codec: MessageCodec, val taskQueue: BackgroundQueue?) {
    /**
     * Decodes each message as a method call for the handler and encodes what it answers. Not
     * implemented answers null, and an exception the handler throws becomes an error reply.
     */
    fun setHandler(handler: CallHandler?) {
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue)
            return
        }
        messenger.setMessageHandler(name, object : MessageHandler {
            override fun onMessage(message: ByteBuffer?, reply: ReplyCallback?) {
                val result = object : CallResult {
                    override fun success(result: Any?) {
                        reply?.reply(codec.encodeSuccess(result))
                    }

                    override fun error(code: String, message: String?, details: Any?) {
                        reply?.reply(codec.encodeError(code, message, details))
                    }

                    override fun notImplemented() {
                        reply?.reply(null)
                    }
                }
                try {
                    handler.onCall(codec.decodeCall(message), result)
                } catch (e: RuntimeException) {
                    result.error("error", e.message, Log.getStackTraceString(e))
                }
            }
        }, taskQueue)
    }
}
