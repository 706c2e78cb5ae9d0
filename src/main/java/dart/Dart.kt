/*
 * The messenger that routes messages between the engine and the handlers of named channels.
 */
package dart

import app.handlers.PluginDispatcher
import messaging.ChannelOptions
import messaging.MessageHandler
import messaging.ReplyCallback
import queues.BackgroundQueue
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one handler per channel. A message for a channel with no handler is answered with null.
 */
class MessengerCore {
    private val handlers = ConcurrentHashMap<String, Pair<MessageHandler, BackgroundQueue?>>()

    fun send(channel: String?, message: ByteBuffer?, callback: ReplyCallback?) {
        val entry = handlers[channel]
        if (entry == null) {
            callback?.reply(null)
            return
        }
        val task = Runnable { entry.first.onMessage(message, callback) }
        entry.second?.execute(task) ?: task.run()
    }

    fun setMessageHandler(channel: String?, handler: MessageHandler?, taskQueue: BackgroundQueue?) {
        if (handler == null) {
            handlers.remove(channel)
        } else {
            handlers[channel!!] = Pair(handler, taskQueue)
        }
    }

    fun makeBackgroundQueue(options: ChannelOptions?): BackgroundQueue {
        return BackgroundQueue()
    }
}

/**
 * The messenger the host hands to plug-ins: a dispatcher forwarding to its own MessengerCore.
 */
class ExecutorHost(val core: MessengerCore = MessengerCore()) : PluginDispatcher(core, 0)
