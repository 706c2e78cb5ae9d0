/*
 * The host's part, run by hand: builds dispatchers as the host would, sends a few platform-view
 * calls in the standard codec and prints each reply and the counter's value.
 */
package app.handlers

import calls.NamedPayload
import dart.ExecutorHost
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.ViewRegistry
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugin.platform.PlatformViewsHandler
import messaging.CallCodecs
import messaging.MessageCodec
import messaging.ReplyCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platformviews.ViewFactory
import java.nio.ByteBuffer

/**
 * The Robolectric runner provides the application context and the Android views used below.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Every send below is routed by this host's own MessengerCore, which looks up a handler
        // for each channel.
        val host = ExecutorHost()
        // The object is not kept, because it is built only for its effect on the host; the tests
        // expect a handler on flutter/mousecursor afterwards.
        PluginDispatcher(host, 5)
        val registry = ViewRegistry()
        // Only the "text" view type has a factory, so the create call for "map" has nothing to
        // build and should get an error reply.
        registry.viewFactories["text"] = object : ViewFactory {
            override val codec: MessageCodec = CallCodecs.standard
            override fun create(args: Any?): PlatformView = PlatformView(android.widget.TextView(RuntimeEnvironment.getApplication()))
        }
        // The null task queue makes MessengerCore run each handler on the sending thread, so each
        // reply prints before the loop moves on.
        engine.Channel(host, "flutter/platform_views", CallCodecs.standard, null)
            .setHandler(PluginDispatcher(NamedPayload(null, PlatformViewsHandler(PlatformViewsController(registry, FlutterJNI(false)))), 0))
        // The test file expects kind 18 to act as a counter whose get() returns an AtomicLong.
        val counter = PluginDispatcher(18)
        val calls = listOf(
            "flutter/mousecursor" to ("activateSystemCursor" to mapOf("kind" to "click")),
            "flutter/platform_views" to ("create" to mapOf("id" to 1, "viewType" to "text", "direction" to 0)),
            "flutter/platform_views" to ("create" to mapOf("id" to 2, "viewType" to "map", "direction" to 0)),
            "flutter/platform_views" to ("dispose" to mapOf("id" to 1))
        )
        for ((channel, call) in calls) {
            // Each call is encoded as the map that decodeCall reads, with "method" and "args"
            // keys.
            host.send(channel, CallCodecs.standard.encode(mapOf("method" to call.first, "args" to call.second)), object : ReplyCallback {
                override fun reply(reply: ByteBuffer?) {
                    // Only the first line is printed, because an error reply built by Channel's
                    // catch carries a multi-line stack trace as its details.
                    println("$channel ${call.first}: " + CallCodecs.standard.decode(reply).toString().lines().first())
                }
            })
            // There is one increment per call, so the counter sees four.
            counter.increment()
        }
        println("counter: " + counter.get())
    }
}
