/*
 * Acts as a multi-role adapter: each constructor fixes a numeric kind and stores a target object,
 * and each interface method casts that target to the type its role needs and forwards to it. An
 * instance therefore serves only the methods that match how it was built, and other calls fail
 * with a ClassCastException. The roles here include Flutter channel registration, messenger
 * forwarding, binder calls to account and auth services, WebView boundary lookups,
 * profile-installer result logging, platform-view method handling, focus region merging and
 * custom-token sign-in. The kind also picks branches inside accept and toString. A shared instance
 * built from a Context wraps the sign-in store and is created lazily under a class lock.
 */
package app.handlers

import accounts.AccountApi
import accounts.AccountCallback
import accounts.AccountClient
import accounts.AccountFeatures
import accounts.AccountParcels
import accounts.AccountServiceProxy

import actions.Action

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.ForwardingCallHandler
import androidx.lifecycle.OverlayBuildTask
import androidx.profileinstaller.ProfileInstallReceiver

import apps.AppRegistry

import authservice.AuthClient
import authservice.AuthServiceProxy

import authstate.AuthSession

import authplugin.CustomToken

import binder.ProxyBase

import calls.NamedPayload

import channels.CallResult
import channels.TouchPayload

import clients.ClientHandle

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.internal.j_2
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.firebase_auth_api.RegionRegistryHolder
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth

import common.Checks
import common.RequestParcel

import dart.ExecutorHost
import dart.MessengerCore

import engine.Channel
import engine.CounterListener
import engine.EngineListener
import engine.SemanticsOwner

import focus.RegionEntry
import focus.RegionKey
import focus.RegionOverride
import focus.RegionRegistry

import imaging.HeaderListener
import imaging.ImageInfo

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugin.platform.PlatformViewsHandler

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import locating.LocationSession
import locating.SessionChecks

import locationapi.LocationErrorCallback

import messaging.CallCodecs
import messaging.CallHandler
import messaging.ChannelOptions
import messaging.MessageCodecs
import messaging.MessageHandler
import messaging.Messenger
import messaging.ReplyCallback

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException

import overlays.OverlayHost
import overlays.OverlayTask

import parcels.ParcelSupport

import pipes.ForwardingCollector

import platformviews.ViewFactory

import providers.ValueProvider

import queues.BackgroundQueue

import regions.RegionSet
import regions.SetIterator

import rendering.RendererBinding
import rendering.RendererSlot

import sets.RegionSets

import streams.ValueCollector
import streams.ValueStream


import webviewsupport.SupportProviderFactory

import profiles.DiagnosticsListener

/**
 * Implements every role interface at once, and the kind and target pair decides which of them a
 * given object can actually serve.
 */
open class PluginDispatcher : ListenerHolder.Notifier<Any>, ValueProvider, OverlayTask, SupportProviderFactory, ValueStream, RendererBinding,
    DiagnosticsListener, Messenger, Continuation<Any?, Any?>, CounterListener, EngineListener,
    CallbackToFutureAdapter.Resolver<Any?>, RemoteCall<Any, Any>,
    CallHandler {

    /**
     * Fixed at construction. accept treats 2 as the auth-request case and any other value as the
     * account case, and toString formats pairs only for 22.
     */
    val kind: Int
    /**
     * Its runtime type must match the cast made by whichever method is called. It stays null for
     * constructors that never set it, such as the Int constructor with any kind but 18.
     */
    var target: Any? = null

    companion object {
        /**
         * Public and mutable, so an assignment made outside getInstance does not go through its
         * lock.
         */
        @JvmField
        var instance: PluginDispatcher? = null

        /**
         * Creates the dispatcher on the first call from the application context rather than the
         * caller's context. Later calls with any context return that first instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PluginDispatcher {
            val appContext = context.applicationContext
            var current: PluginDispatcher?
            synchronized(PluginDispatcher::class.java) {
                current = instance
                if (current == null) {
                    current = PluginDispatcher(appContext)
                    instance = current
                }
            }
            // current is non-null here because the block either read an existing instance or
            // assigned a new one.
            return current!!
        }
    }

    /**
     * Registers this object as handler on a channel chosen by kind. 28 gives flutter/scribe with
     * the JSON codec, 29 gives flutter/spellcheck, and any other value, for example 5, gives
     * flutter/mousecursor. This constructor leaves target null.
     */
    constructor(messenger: ExecutorHost, kind: Int) {
        this.kind = kind

        when (kind) {
            28 -> {
                val handler = ForwardingCallHandler(this, 21)
                Channel(messenger, "flutter/scribe", ChannelOptions.jsonCodec, null).setHandler(handler)
            }
            29 -> {
                val handler = ForwardingCallHandler(this, 22)
                Channel(messenger, "flutter/spellcheck", CallCodecs.standard, null).setHandler(handler)
            }
            else -> {
                val handler = ForwardingCallHandler(this, 19)
                Channel(messenger, "flutter/mousecursor", CallCodecs.standard, null).setHandler(handler)
            }
        }
    }

    /**
     * Wraps a client handle as target with kind 3.
     */
    constructor(client: ClientHandle, listener: j_2) {
        this.kind = 3
        this.target = client
    }

    /**
     * Sign-in store role used by getInstance. It restores the store, then, if a default account
     * name is recorded, reads the options stored under the key built from that name and parses
     * them.
     */
    constructor(context: Context) {
        this.kind = 0
        val store = SignInStore.getInstance(context)
        this.target = store
        store.restore()
        val defaultGoogleSignInAccount = store.read("defaultGoogleSignInAccount")
        // A null or empty account name skips the options lookup entirely. Parsing runs only when
        // both the name and its options string are present.
        if (!TextUtils.isEmpty(defaultGoogleSignInAccount)) {
            val optionsKey = SignInStore.key("googleSignInOptions", defaultGoogleSignInAccount)
            val googleSignInOptionsString = store.read(optionsKey)
            if (googleSignInOptionsString != null) {
                try {
                    GoogleSignInOptions.fromJsonString(googleSignInOptionsString)
                } catch (e: JSONException) {
                    // Stored options that cannot be parsed are ignored.
                }
            }
        }
    }

    /**
     * The caller supplies both target and kind, so the caller is responsible for making them
     * match.
     */
    constructor(value: Any?, kind: Int) {
        this.target = value
        this.kind = kind
    }

    /**
     * Only kind 18 gets a target, a fresh AtomicLong that increment later adds to. Every other
     * kind leaves target null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> this.target = AtomicLong()
            else -> {
            }
        }
    }

    /**
     * Copies key.namesAndValues into a new String array sized to it and sets kind 22, which
     * toString reads as alternating key and value entries.
     */
    constructor(key: kotlin.jvm.internal.HeadersBuilder) {
        this.kind = 22
        val names = key.namesAndValues
        this.target = names.toArray(arrayOfNulls<String>(names.size))
    }

    /**
     * Key-event role. Only the JSON message channel on flutter/keyevent is built and stored, and
     * no handler is registered here.
     */
    constructor(messenger: Messenger) {
        this.kind = 25
        this.target = Channel(messenger, "flutter/keyevent", MessageCodecs.json, null)
    }

    /**
     * Passes the reply callback through unchanged. The two-argument send passes null in its place.
     */
    override fun send(channel: String?, message: ByteBuffer?, callback: ReplyCallback?) {
        (this.target as MessengerCore).send(channel, message, callback)
    }

    /**
     * Runs a binder call for the client and settles the completion source. Kind 2 sends the stored
     * request and reports success at once. Any other kind treats target as an account API and
     * hands the completion source to the callback sent across the binder.
     */
    override fun accept(client: Any, completion: Any) {
        val source = completion as TaskCompletionSource<Any?>
        when (this.kind) {
            2 -> {
                val proxy: ProxyBase = (client as AuthClient).getService() as AuthServiceProxy
                val request = this.target as RequestParcel
                // A pooled parcel must be recycled, and the finally block guarantees this even if
                // transact throws.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                // Reads the helper's flag so that class is initialised before writing.
                ParcelSupport.flag
                // Writes 1 as the non-null marker that, by the usual Parcelable convention, comes
                // before the request's own fields.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                try {
                    // Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY, and no reply
                    // parcel, so the call does not wait for the remote side.
                    proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                // Success is set right after the send, so the task confirms only that the request
                // was handed to the binder.
                source.setResult(null)
            }
            else -> {
                val api = this.target as AccountApi
                val accountClient: com.google.android.gms.common.internal.a_2 = client as AccountClient
                // The callback is given the completion source, and it is the binder object written
                // first below.
                val callback = AccountCallback(0, api, source)
                val proxy: ProxyBase = accountClient.getService() as AccountServiceProxy
                val options: com.google.android.gms.common.api.e_2 = AccountFeatures.current()
                val data = api.data
                val parcel = proxy.obtainParcel()
                // Reads the helper's flag so that class is initialised before writing.
                AccountParcels.flag
                // Field order matters: callback binder, then the API's data string, then the
                // feature options, read back in the same sequence.
                parcel.writeStrongBinder(callback)
                parcel.writeString(data)
                AccountParcels.writeTyped(parcel, options)
                // Sends with transaction code 2 through the proxy's own dispatch path.
                proxy.dispatch(parcel, 2)
            }
        }
    }

    /**
     * Reads the feature list straight from the wrapped WebView provider factory boundary.
     */
    override fun getSupportedFeatures(): Array<String>? {
        return (this.target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Pairs with attachRenderer, which fills the same slot.
     */
    override fun detachRenderer() {
        (this.target as RendererSlot).renderer = null
    }

    override fun setMessageHandler(channel: String?, handler: MessageHandler?, taskQueue: BackgroundQueue?) {
        (this.target as MessengerCore).setMessageHandler(channel, handler, taskQueue)
    }

    /**
     * Same as the three-argument overload with a null task queue.
     */
    override fun setMessageHandler(channel: String?, handler: MessageHandler?) {
        (this.target as MessengerCore).setMessageHandler(channel, handler, null)
    }

    /**
     * Has no effect for any kind.
     */
    override fun onNotifyListenerFailed() {
    }

    /**
     * Under the session's lock, reports error 3 when availability.d is at least 1000 and the
     * session state fails the validity check. For example, d = 999 never reports, while d = 1000
     * with an invalid state reports if an error callback is set.
     */
    override fun notifyListener(listener: Any) {
        val session = listener as LocationSession
        val availability = this.target as LocationAvailability

        synchronized(session) {
            if (availability.d >= 1000 && !SessionChecks.isValid(session.state)) {
                val callback: LocationErrorCallback? = session.settings.errorCallback
                if (callback != null) {
                    callback.onError(3)
                }
            }
        }
    }

    /**
     * Returns target uncast, so it works for every kind, including a null target.
     */
    override fun get(): Any? {
        return this.target
    }

    /**
     * BoundaryInterfaceReflectionUtil converts the raw statics object into the boundary interface,
     * and the trailing cast only narrows the type.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (this.target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * Converted through BoundaryInterfaceReflectionUtil in the same way as getStatics.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (this.target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Valid only for kind 18 objects from the Int constructor. getAndAdd keeps concurrent
     * increments from being lost.
     */
    override fun increment() {
        (this.target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Passes null as the reply callback.
     */
    override fun send(channel: String?, message: ByteBuffer?) {
        (this.target as MessengerCore).send(channel, message, null)
    }

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps a profile-installer result code to its name, logs it and stores the code on the
     * receiver. Code 9 and unknown codes map to an empty message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only the failure codes 6, 7 and 8 log at error level with data as the throwable. For
        // those codes, data must be a Throwable or null, or the cast throws.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }

        (this.target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Runs the stored action with the completer and returns whatever the action returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return (this.target as Action).invoke(completer)
    }

    /**
     * Fills the slot that detachRenderer clears.
     */
    override fun attachRenderer(renderer: io.flutter.embedding.engine.renderer.FlutterRenderer?) {
        (this.target as RendererSlot).renderer = renderer
    }

    override fun makeBackgroundQueue(options: ChannelOptions?): BackgroundQueue? {
        return (this.target as MessengerCore).makeBackgroundQueue(options)
    }

    /**
     * Decodes with a header listener built on this object. An IOException is logged and becomes a
     * null result, and other exceptions propagate.
     */
    fun decodeImage(buffer: ByteBuffer, info: ImageInfo?): Bitmap? {
        val source = ImageDecoder.createSource(buffer)

        return try {
            ImageDecoder.decodeBitmap(source, HeaderListener(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            null
        }
    }

    /**
     * Builds the region set for one system id. An active override wins outright. Otherwise the
     * regions of each source listed under the id are unioned, sources missing from the entries map
     * are skipped, and an id with no group yields the empty set.
     */
    fun collectRegions(systemId: Int): RegionSet {
        val focusIndices: RegionRegistry = (this.target as RegionRegistryHolder).registry
        val sourceIdsToController = focusIndices.entries
        val focusedRects = focusIndices.groups
        val focusedRect: RegionOverride? = focusIndices.overrides[systemId]
        var region: RegionSet
        if (focusedRect != null && focusedRect.active) {
            // An active override yields exactly its one region and ignores the group members.
            region = RegionSets.EMPTY.plus(focusedRect.region)
        } else {
            region = RegionSets.EMPTY
            if (focusedRects.containsKey(systemId)) {
                for (sourceId in focusedRects[systemId] as List<RegionKey>) {
                    if (sourceIdsToController.containsKey(sourceId)) {
                        var unionRegion = (sourceIdsToController[sourceId] as RegionEntry).state.regions
                        // Merge the smaller set into the larger one.
                        if (region.items.size >= unionRegion.items.size) {
                            // With region holding 5 items and the source holding 2, the swap makes
                            // region the 2-item set, so only 2 plus calls go into the 5-item set.
                            // Equal sizes swap too.
                            val temp = unionRegion
                            unionRegion = region
                            region = temp
                        }
                        // The loop tests the delegate iterator but takes elements through
                        // cursor.next(), so it assumes the iterator is always a SetIterator.
                        val it = region.iterator()
                        while (true) {
                            val cursor = it as SetIterator
                            if (!cursor.delegate.hasNext()) {
                                break
                            }
                            unionRegion = unionRegion.plus(cursor.next())
                        }
                        // The accumulated set becomes region and may be either of the two sets
                        // that were merged.
                        region = unionRegion
                    }
                }
            }
        }
        return region
    }

    /**
     * Toggles semantics on the owner's semantics object and passes the owner's host along.
     */
    open fun setSemanticsEnabled(enabled: Boolean) {
        val renderer = this.target as SemanticsOwner
        renderer.semantics.setEnabled(renderer.host, enabled)
    }

    /**
     * Posts overlay building to the host under the label "build overlays".
     */
    override fun run() {
        (this.target as OverlayHost).post("build overlays", OverlayBuildTask(this, 7))
    }

    /**
     * Clears every stored preference while holding both this object's monitor and the store's
     * lock, so it cannot interleave with store operations that take that lock.
     */
    @Synchronized
    fun clearStorage() {
        val store = this.target as SignInStore
        val lock: ReentrantLock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Takes the custom token from the finished task, finds the FirebaseAuth for the app named by
     * the stored session, rejects an empty token and returns the result of signInWithCustomToken.
     * If the task failed, reading result throws, so this step fails too.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.result as CustomToken
        val instance = FirebaseAuth.getInstance(AppRegistry.lookup((this.target as AuthSession).appName))
        val token = result.token
        Checks.checkNotEmpty(token)
        return instance.signInWithCustomToken(token, null)
    }

    /**
     * For kind 22, prints key: value lines by pairing entries 0 and 1, 2 and 3, and so on. With
     * five entries, size is 2, so the last entry is not printed. Other kinds use the default
     * Object text.
     */
    override fun toString(): String {
        if (this.kind != 22) {
            return super.toString()
        } else {
            val sb = StringBuilder()
            val content = this.target as Array<*>
            val size = content.size / 2
            for (i in 0 until size) {
                val keyIndex = 2 * i
                val key = if (keyIndex >= 0 && keyIndex < content.size) content[keyIndex] as String? else null
                sb.append(key)
                sb.append(": ")
                val valueIndex = keyIndex + 1
                val value = if (valueIndex >= 0 && valueIndex < content.size) content[valueIndex] as String? else null
                sb.append(value)
                sb.append("\n")
            }
            return sb.toString()
        }
    }

    /**
     * Wraps the downstream collector and forwards to the stored stream. A suspended outcome passes
     * up unchanged, and any finished outcome is replaced by the unit value.
     */
    override fun collect(collector: ValueCollector, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val outcome = (this.target as ValueStream).collect(ForwardingCollector(collector, 0), continuation)
        if (outcome == COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    /**
     * Handles platform-view method calls. When the payload's handler is null, no reply is sent
     * at all. In the branches below, an IllegalStateException becomes an error reply carrying the
     * stack trace, while other exceptions propagate.
     */
    override fun onCall(call: NamedPayload, result: CallResult) {
        val holder = this.target as NamedPayload
        val handler = holder.payload as PlatformViewsHandler?
        if (handler != null) {
            val method = call.name as String
            val arguments = call.payload
            when (method) {
                "create" -> {
                    val p = arguments as Map<*, *>
                    // params is optional. When present, its bytes are wrapped without copying and
                    // later decoded by the factory's codec.
                    val data: ByteBuffer? = if (p.containsKey("params")) {
                        ByteBuffer.wrap(p["params"] as ByteArray?)
                    } else {
                        null
                    }
                    try {
                        val id = p["id"] as Int
                        val viewType = p["viewType"] as String?
                        val direction = p["direction"] as Int
                        val controller: PlatformViewsController = handler.controller
                        // Looks up the factory registered for viewType. An unknown type becomes an
                        // error reply through the catch below instead of escaping.
                        val factory: ViewFactory? = controller.registry.viewFactories[viewType]
                        if (factory == null) {
                            throw IllegalStateException(
                                "Trying to create a platform view of unregistered type: " + viewType
                            )
                        }
                        val platformView: PlatformView = factory.create(if (data != null) factory.codec.decode(data) else null)
                        val view: View? = platformView.view
                        if (view == null) {
                            throw IllegalStateException(
                                "PlatformView#getView() returned null, but an Android view reference was expected."
                            )
                        }
                        // The direction is set, and the view stored under its id, only after both
                        // checks pass.
                        view.layoutDirection = direction
                        controller.platformViews.put(id, platformView)
                        result.success(null)
                    } catch (err: IllegalStateException) {
                        result.error("error", Log.getStackTraceString(err), null)
                    }
                }
                "clearFocus" -> {
                    val id = arguments as Int
                    try {
                        handler.clearFocus(id)
                        result.success(null)
                    } catch (err: IllegalStateException) {
                        result.error("error", Log.getStackTraceString(err), null)
                    }
                }
                "touch" -> {
                    // touch needs a positional list of at least 16 entries. Entries 9 and 10 must
                    // be Doubles, and entry 15 may be any Number widened to Long.
                    val p = arguments as List<*>
                    val event = TouchPayload(
                        p[0] as Int, p[1] as Number, p[2] as Number,
                        p[3] as Int, p[4] as Int, p[5], p[6],
                        p[7] as Int, p[8] as Int,
                        (p[9] as Double).toFloat(),
                        (p[10] as Double).toFloat(), p[11] as Int,
                        p[12] as Int, p[13] as Int, p[14] as Int,
                        (p[15] as Number).toLong()
                    )
                    try {
                        handler.onTouch(event)
                        result.success(null)
                    } catch (err: IllegalStateException) {
                        result.error("error", Log.getStackTraceString(err), null)
                    }
                }
                "setDirection" -> {
                    val p = arguments as Map<*, *>
                    val id = p["id"] as Int
                    val direction = p["direction"] as Int
                    try {
                        handler.setDirection(id, direction)
                        result.success(null)
                    } catch (err: IllegalStateException) {
                        result.error("error", Log.getStackTraceString(err), null)
                    }
                }
                "isSurfaceControlEnabled" -> {
                    // A missing JNI reference answers false, so this branch always replies with
                    // success.
                    val jni: FlutterJNI? = handler.controller.flutterJNI
                    result.success(jni?.IsSurfaceControlEnabled() == true)
                }
                "dispose" -> {
                    // The id must be present in the argument map, since a null cannot be cast to
                    // Int.
                    val id = (arguments as Map<*, *>)["id"] as Int
                    try {
                        handler.dispose(id)
                        result.success(null)
                    } catch (err: IllegalStateException) {
                        result.error("error", Log.getStackTraceString(err), null)
                    }
                }
                else -> result.notImplemented()
            }
        }
    }
}
