/*
 * The messenger's types: reply and message callbacks, method-call handlers, the messenger itself
 * and the codecs that turn values into the bytes that cross it.
 */
package messaging

import calls.NamedPayload
import channels.CallResult
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import queues.BackgroundQueue
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

interface ReplyCallback {
    fun reply(reply: ByteBuffer?)
}

interface MessageHandler {
    fun onMessage(message: ByteBuffer?, reply: ReplyCallback?)
}

interface CallHandler {
    fun onCall(call: NamedPayload, result: CallResult)
}

/**
 * Sends binary messages to named channels and routes incoming ones to their handlers.
 */
interface Messenger {
    fun send(channel: String?, message: ByteBuffer?)

    fun send(channel: String?, message: ByteBuffer?, callback: ReplyCallback?)

    fun setMessageHandler(channel: String?, handler: MessageHandler?)

    fun setMessageHandler(channel: String?, handler: MessageHandler?, taskQueue: BackgroundQueue?)

    fun makeBackgroundQueue(options: ChannelOptions?): BackgroundQueue?
}

/**
 * Turns values into bytes and back. A method call travels as a map of "method" and "args", a
 * success reply as a one-item list and an error reply as a list of code, message and details.
 */
abstract class MessageCodec {
    abstract fun encode(value: Any?): ByteBuffer?

    abstract fun decode(buffer: ByteBuffer?): Any?

    fun decodeCall(buffer: ByteBuffer?): NamedPayload {
        val call = decode(buffer) as Map<*, *>
        return NamedPayload(call["method"], call["args"])
    }

    fun encodeSuccess(result: Any?): ByteBuffer? = encode(listOf(result))

    fun encodeError(code: String, message: String?, details: Any?): ByteBuffer? = encode(listOf(code, message, details))
}

/**
 * UTF-8 JSON text. Objects decode to maps, arrays to lists and JSON null to null.
 */
class JsonCodec : MessageCodec() {
    override fun encode(value: Any?): ByteBuffer? {
        val wrapped = JSONObject.wrap(value)
        val text = if (wrapped is String) JSONObject.quote(wrapped) else wrapped.toString()
        return ByteBuffer.wrap(text.toByteArray(Charsets.UTF_8))
    }

    override fun decode(buffer: ByteBuffer?): Any? {
        if (buffer == null) {
            return null
        }
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return unwrap(JSONTokener(String(bytes, Charsets.UTF_8)).nextValue())
    }

    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
        else -> value
    }
}

/**
 * A tagged binary form for null, Boolean, Int, Long, Double, String, ByteArray, List and Map.
 */
class StandardCodec : MessageCodec() {
    override fun encode(value: Any?): ByteBuffer? {
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes), value)
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    override fun decode(buffer: ByteBuffer?): Any? = if (buffer == null || !buffer.hasRemaining()) null else read(buffer)

    private fun write(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.writeByte(0)
            true -> out.writeByte(1)
            false -> out.writeByte(2)
            is Int -> { out.writeByte(3); out.writeInt(value) }
            is Long -> { out.writeByte(4); out.writeLong(value) }
            is Double -> { out.writeByte(6); out.writeDouble(value) }
            is String -> { val b = value.toByteArray(Charsets.UTF_8); out.writeByte(7); out.writeInt(b.size); out.write(b) }
            is ByteArray -> { out.writeByte(8); out.writeInt(value.size); out.write(value) }
            is List<*> -> { out.writeByte(12); out.writeInt(value.size); value.forEach { write(out, it) } }
            is Map<*, *> -> {
                out.writeByte(13)
                out.writeInt(value.size)
                value.forEach { (k, v) -> write(out, k); write(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    private fun read(buffer: ByteBuffer): Any? {
        return when (val type = buffer.get().toInt()) {
            0 -> null
            1 -> true
            2 -> false
            3 -> buffer.getInt()
            4 -> buffer.getLong()
            6 -> buffer.getDouble()
            7 -> String(bytes(buffer), Charsets.UTF_8)
            8 -> bytes(buffer)
            12 -> List(buffer.getInt()) { read(buffer) }
            13 -> {
                val map = LinkedHashMap<Any?, Any?>()
                repeat(buffer.getInt()) { map[read(buffer)] = read(buffer) }
                map
            }
            else -> throw IllegalArgumentException("Message corrupted, type $type")
        }
    }

    private fun bytes(buffer: ByteBuffer): ByteArray {
        val b = ByteArray(buffer.getInt())
        buffer.get(b)
        return b
    }
}

object MessageCodecs {
    @JvmField
    val json: MessageCodec = JsonCodec()
}

object CallCodecs {
    @JvmField
    val standard: MessageCodec = StandardCodec()
}

/**
 * Options for a background queue. Its JSON codec is the same one as MessageCodecs.json.
 */
class ChannelOptions {
    companion object {
        @JvmField
        val jsonCodec: MessageCodec = MessageCodecs.json
    }
}
