/*
 * Exercises, under Robolectric, the roles a PluginDispatcher takes depending on its constructor
 * arguments: messenger forwarder, auth and account service caller, platform-views call handler,
 * region collector, sign-in store holder, custom-token sign-in, location notifier, WebView
 * boundary lookup, profile result setter, and a set of small roles. Most tests send standard-codec
 * method calls through an ExecutorHost. Its MessengerCore runs a handler directly when no queue is
 * given, so the reply lands before send returns. The sign-in store and the app registry keep
 * process-wide state, so values written in one test stay visible to any later test.
 */
package app.handlers

import accounts.AccountClient
import authplugin.CustomToken
import authservice.AuthClient
import authstate.AuthSession
import calls.NamedPayload
import channels.CallResult
import clients.ClientHandle
import com.google.android.gms.internal.firebase_auth_api.RegionRegistryHolder
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import common.RequestParcel
import dart.ExecutorHost
import dart.MessengerCore
import focus.RegionEntry
import focus.RegionKey
import focus.RegionOverride
import focus.RegionRegistry
import focus.RegionState
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.ViewRegistry
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugin.platform.PlatformViewsHandler
import locating.LocationSession
import locating.SessionSettings
import messaging.CallCodecs
import messaging.MessageCodec
import messaging.MessageHandler
import messaging.ReplyCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platformviews.ViewFactory
import playservices.AccountService
import playservices.AuthService
import regions.RegionSet
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class PluginDispatcherTest {
    /**
     * Sends one method call and returns the decoded reply. The "no reply" sentinel survives only
     * if the callback never runs before send returns; a channel without a handler instead yields
     * null.
     */
    private fun call(host: ExecutorHost, channel: String, method: String, args: Any?): Any? {
        var answer: Any? = "no reply"
        // Worked size: method "x" with null args encodes to 32 bytes. That is the map tag and
        // count (5), "method" (11), "x" (6), "args" (9) and the null tag (1).
        host.send(channel, CallCodecs.standard.encode(mapOf("method" to method, "args" to args)), object : ReplyCallback {
            override fun reply(reply: ByteBuffer?) {
                // The decoder maps a null or empty buffer to null.
                answer = CallCodecs.standard.decode(reply)
            }
        })
        return answer
    }

    @Test
    fun registersOnChannelChosenByKindAndForwardsMessages() {
        val host = ExecutorHost()
        // Constructing kind 5 is expected to leave a handler on flutter/mousecursor, and a cursor
        // call with null args is expected to get an error reply whose code is "error".
        PluginDispatcher(host, 5)
        assertEquals("error", (call(host, "flutter/mousecursor", "activateSystemCursor", null) as List<*>)[0])
        // With no handler on flutter/scribe, MessengerCore replies null, and the let turns that
        // null into the "no reply" text.
        assertEquals("no reply", call(host, "flutter/scribe", "x", null).let { if (it == null) "no reply" else it })
        // Kind 0 over a MessengerCore forwards the messenger calls to that core.
        val forwarder = PluginDispatcher(MessengerCore(), 0)
        forwarder.setMessageHandler("echo", object : MessageHandler {
            override fun onMessage(message: ByteBuffer?, reply: ReplyCallback?) {
                reply?.reply(message)
            }
        }, forwarder.makeBackgroundQueue(null))
        val replies = java.util.concurrent.LinkedBlockingQueue<Any?>()
        // "hi" encodes to 7 bytes: the string tag, a 4-byte length of 2, and the two characters.
        forwarder.send("echo", CallCodecs.standard.encode("hi"), object : ReplyCallback {
            override fun reply(reply: ByteBuffer?) {
                replies.add(CallCodecs.standard.decode(reply))
            }
        })
        assertEquals("hi", replies.poll(5, java.util.concurrent.TimeUnit.SECONDS))
        // The one-argument Messenger constructor is expected to expose, as target, an engine
        // Channel named flutter/keyevent.
        val keyEvents = PluginDispatcher(forwarder as messaging.Messenger)
        assertEquals("flutter/keyevent", (keyEvents.target as engine.Channel).name)
    }

    @Test
    fun authRequestIsSentOneWayAndAccountCallCompletesOrFails() {
        val auth = AuthService()
        val authSource = TaskCompletionSource<Any?>()
        // Kind 2 with a RequestParcel is expected to send it to the auth service and to have
        // completed the task successfully by the time accept returns.
        PluginDispatcher(RequestParcel("me", "email"), 2).accept(AuthClient(auth), authSource)
        // The request arrives in the order RequestParcel writes it: account first, then scope.
        assertEquals(listOf("me", "email"), auth.lastRequest)
        assertTrue(authSource.task.isSuccessful)

        val ok = TaskCompletionSource<Any?>()
        // The expected text joins the handle's data with the name and version that
        // AccountFeatures.current() builds.
        PluginDispatcher(ClientHandle("sync"), object : com.google.android.gms.common.api.internal.j_2 {})
            .accept(AccountClient(AccountService()), ok)
        // A zero status makes AccountCallback set the returned string as the task's result.
        assertEquals("sync for accounts v1", ok.task.result)
        val failed = TaskCompletionSource<Any?>()
        // With null data the service answers with a non-zero status, and AccountCallback fails the
        // task with an IllegalStateException holding the service's message.
        PluginDispatcher(ClientHandle(null), 4).accept(AccountClient(AccountService()), failed)
        assertEquals("no data", failed.task.exception!!.message)
    }

    @Test
    fun platformViewCallsActOnTheViewAndReportErrors() {
        val context = RuntimeEnvironment.getApplication()
        val view = android.view.View(context)
        var created: Any? = null
        val registry = ViewRegistry()
        registry.viewFactories["box"] = object : ViewFactory {
            override val codec: MessageCodec = CallCodecs.standard
            override fun create(args: Any?): PlatformView {
                // Records the decoded creation params, so the test can check that the factory's
                // codec was applied.
                created = args
                return PlatformView(view)
            }
        }
        // The true argument goes with the isSurfaceControlEnabled call below, which expects true
        // back.
        val controller = PlatformViewsController(registry, FlutterJNI(true))
        val host = ExecutorHost()
        // No task queue is given, so each platform-views call answers synchronously and call()
        // sees the reply.
        engine.Channel(host, "flutter/platform_views", CallCodecs.standard, null)
            .setHandler(PluginDispatcher(NamedPayload(null, PlatformViewsHandler(controller)), 0))
        val channel = "flutter/platform_views"
        // "p" encodes to 6 bytes (tag, 4-byte length 1, the letter), and the factory's codec
        // decodes them back to "p".
        val params = CallCodecs.standard.encode("p")!!.array()
        // A success reply is a one-item list, so a null result comes back as listOf(null).
        assertEquals(listOf(null), call(host, channel, "create", mapOf("id" to 1, "viewType" to "box", "direction" to 1, "params" to params)))
        assertEquals("p", created)
        assertSame(view, controller.platformViews[1]!!.view)
        assertEquals(listOf(null), call(host, channel, "setDirection", mapOf("id" to 1, "direction" to 0)))
        assertEquals(listOf(true), call(host, channel, "isSurfaceControlEnabled", null))
        // clearFocus takes the bare view id as its args, not a map.
        assertEquals(listOf(null), call(host, channel, "clearFocus", 1))
        assertEquals(listOf(null), call(host, channel, "dispose", mapOf("id" to 1)))
        // After dispose, the controller must no longer hold view 1.
        assertTrue(controller.platformViews.isEmpty())
        // A view type with no factory must produce an error reply.
        assertEquals("error", (call(host, channel, "create", mapOf("id" to 2, "viewType" to "none", "direction" to 0)) as List<*>)[0])
        // Disposing an id that was never created must also produce an error reply.
        assertEquals("error", (call(host, channel, "dispose", mapOf("id" to 9)) as List<*>)[0])
        // An unknown method is answered as not implemented, which Channel sends as null and the
        // decoder returns as null.
        assertNull(call(host, channel, "unknown", null))
    }

    @Test
    fun collectsRegionsFromOverrideOrGroup() {
        val a = RegionKey(1)
        val b = RegionKey(2)
        val entries = hashMapOf(a to RegionEntry(RegionState(RegionSet(setOf("r1", "r2")))), b to RegionEntry(RegionState(RegionSet(setOf("r3")))))
        // Key 3 is in group 7 but has no entry, so it adds no regions.
        val groups = hashMapOf(7 to listOf(a, b, RegionKey(3)))
        // System id 8 has an active override; id 7's override is inactive.
        val overrides = hashMapOf(8 to RegionOverride(true, "only"), 7 to RegionOverride(false, "off"))
        val dispatcher = PluginDispatcher(RegionRegistryHolder(RegionRegistry(entries, groups, overrides)), 0)
        // Id 7's inactive override is passed over, so the result is the union of its keys' sets:
        // {r1, r2} plus {r3}.
        assertEquals(setOf("r1", "r2", "r3"), dispatcher.collectRegions(7).items)
        // An active override yields only its own region, with no group lookup.
        assertEquals(setOf("only"), dispatcher.collectRegions(8).items)
        // An id with neither a group nor an override gives an empty set.
        assertTrue(dispatcher.collectRegions(9).items.isEmpty())
    }

    @Test
    fun signInStoreIsSharedReadAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        // Seeds a default account together with an options value under the key
        // "googleSignInOptions:a" that is not valid JSON.
        SignInStore.getInstance(context).preferences.edit()
            .putString("defaultGoogleSignInAccount", "a")
            .putString(SignInStore.key("googleSignInOptions", "a"), "{not json").commit()
        val dispatcher = PluginDispatcher.getInstance(context)
        // getInstance must return one shared dispatcher whether given the app or its application
        // context.
        assertSame(dispatcher, PluginDispatcher.getInstance(context.applicationContext))
        // Clearing must still remove the default account even though the stored options cannot be
        // parsed.
        dispatcher.clearStorage()
        assertNull(SignInStore.getInstance(context).read("defaultGoogleSignInAccount"))
    }

    @Test
    fun customTokenSignsInOrFailsWhenEmpty() {
        val signIn = PluginDispatcher(AuthSession("app"), 0)
        // Given a completed task holding a token, then() is expected to return a task whose result
        // is that same token.
        val task = signIn.then(Tasks.forResult(CustomToken("tok"))) as com.google.android.gms.tasks.Task<*>
        assertEquals("tok", task.result)
        // AppRegistry creates one FirebaseApp per name and returns it on each lookup, so this auth
        // sees the sign-in made for "app".
        val auth = com.google.firebase.auth.FirebaseAuth.getInstance(apps.AppRegistry.lookup("app"))
        assertEquals("tok", auth.currentToken)
        // An empty token must raise IllegalArgumentException, the exception Checks.checkNotEmpty
        // throws for an empty string.
        try {
            signIn.then(Tasks.forResult(CustomToken("")))
            throw AssertionError("empty token accepted")
        } catch (e: IllegalArgumentException) {
        }
    }

    @Test
    fun locationErrorOnlyForLowAvailabilityAndInvalidState() {
        val errors = ArrayList<Int>()
        // State 0 is not SessionChecks.CONNECTED (2), so this session starts out invalid.
        val session = LocationSession(0, SessionSettings { errors.add(it) })
        PluginDispatcher(LocationAvailability(999), 0).notifyListener(session)
        PluginDispatcher(LocationAvailability(1000), 0).notifyListener(session)
        session.state = locating.SessionChecks.CONNECTED
        PluginDispatcher(LocationAvailability(1000), 0).notifyListener(session)
        // Only the call with 1000 made while the state was 0 reports an error. The 999 call and
        // the call made after connecting add nothing, which leaves [3].
        assertEquals(listOf(3), errors)
    }

    @Test
    fun webViewBoundaryLookups() {
        val handler = java.lang.reflect.InvocationHandler { _, method, _ -> if (method.name == "isMultiProcessEnabled") true else null }
        // A dynamic proxy of the factory boundary interface. getSupportedFeatures returns one
        // name, and every other method returns the InvocationHandler above as its object.
        val factory = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getSupportedFeatures" -> arrayOf("VISUAL_STATE_CALLBACK")
                else -> handler
            }
        }
        val dispatcher = PluginDispatcher(factory, 0)
        assertEquals(listOf("VISUAL_STATE_CALLBACK"), dispatcher.getSupportedFeatures()!!.toList())
        // The statics must answer through that handler, which returns true for
        // isMultiProcessEnabled.
        assertTrue(dispatcher.getStatics().isMultiProcessEnabled)
        // The handler returns null for any other method, including convertCookieManager.
        assertNull(dispatcher.getWebkitToCompatConverter().convertCookieManager(null))
    }

    @Test
    fun profileResultIsSetOnTheReceiver() {
        val context = RuntimeEnvironment.getApplication()
        // This receiver sets result 7 through the dispatcher, passing an IOException as the data.
        val receiver = object : androidx.profileinstaller.ProfileInstallReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent?) {
                PluginDispatcher(this, 0).onResultReceived(7, java.io.IOException("disk"))
            }
        }
        context.registerReceiver(receiver, android.content.IntentFilter("profile"), android.content.Context.RECEIVER_NOT_EXPORTED)
        var code = 0
        // The final receiver of the ordered broadcast reads the result code left by the earlier
        // receiver.
        val last = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
                code = resultCode
            }
        }
        // The broadcast starts with result code 0, so reading 7 shows the first receiver changed
        // it.
        context.sendOrderedBroadcast(android.content.Intent("profile"), null, last, null, 0, null, null)
        // Ordered broadcasts are delivered only when the main looper runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(7, code)
        // The exception passed as data is expected to be logged as an error under the
        // "ProfileInstaller" tag.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").any { it.type == android.util.Log.ERROR })
    }

    @Test
    fun smallRoles() {
        val counter = PluginDispatcher(18)
        counter.increment()
        counter.increment()
        // Two increments leave the AtomicLong at 2.
        assertEquals(2L, (counter.get() as java.util.concurrent.atomic.AtomicLong).get())

        val headers = kotlin.jvm.internal.HeadersBuilder()
        // Names and values alternate; "c" has no value, and the expected text leaves it out.
        headers.namesAndValues.addAll(listOf("a", "1", "b", "2", "c"))
        assertEquals("a: 1\nb: 2\n", PluginDispatcher(headers).toString())

        val slot = rendering.RendererSlot()
        val renderer = PluginDispatcher(slot, 0)
        renderer.attachRenderer(io.flutter.embedding.engine.renderer.FlutterRenderer())
        // Attaching and then detaching must leave the slot empty.
        renderer.detachRenderer()
        assertNull(slot.renderer)

        val png = java.io.ByteArrayOutputStream()
        // A 2 by 3 bitmap compressed to PNG; decodeImage must report the height of 3.
        android.graphics.Bitmap.createBitmap(2, 3, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png)
        assertEquals(3, PluginDispatcher(0).decodeImage(ByteBuffer.wrap(png.toByteArray()), null)!!.height)

        // getFuture hands its completer to the action, which sets 5 as the future's value.
        val future = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(PluginDispatcher(actions.Action { it!!.set(5) }, 0))
        assertEquals(5, future.get())

        val seen = ArrayList<Any?>()
        val stream = object : streams.ValueStream {
            override fun collect(collector: streams.ValueCollector, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
                collector.emit(1, continuation)
                // The first collect returns null after one emit. The second returns
                // COROUTINE_SUSPENDED, because seen then holds two items.
                return if (seen.size > 1) kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED else null
            }
        }
        val sink = object : streams.ValueCollector {
            override fun emit(value: Any?, continuation: kotlin.coroutines.Continuation<Any?>): Any? = seen.add(value)
        }
        val resumable = kotlin.coroutines.Continuation<Any?>(kotlin.coroutines.EmptyCoroutineContext) {}
        // A null from the stream is expected to become Unit, while COROUTINE_SUSPENDED is passed
        // through unchanged.
        assertSame(Unit, PluginDispatcher(stream, 0).collect(sink, resumable))
        assertSame(kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED, PluginDispatcher(stream, 0).collect(sink, resumable))
        assertEquals(listOf<Any?>(1, 1), seen)

        val overlays = overlays.OverlayHost()
        // The count rises only after the main looper idles, so the overlay work is expected to be
        // posted there.
        PluginDispatcher(overlays, 0).run()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, overlays.overlaysBuilt)

        val view = android.view.View(RuntimeEnvironment.getApplication())
        val semantics = engine.Semantics()
        // Enabling semantics must mark the host view as important for accessibility.
        PluginDispatcher(engine.SemanticsOwner(semantics, view), 0).setSemanticsEnabled(true)
        assertTrue(semantics.enabled)
        assertEquals(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES, view.importantForAccessibility)
    }
}
