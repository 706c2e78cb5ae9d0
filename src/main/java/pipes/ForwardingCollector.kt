package pipes

import kotlin.coroutines.Continuation
import streams.ValueCollector

/**
 * Passes each value on to the wrapped collector.
 */
class ForwardingCollector(val collector: ValueCollector, val index: Int) : ValueCollector {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? = collector.emit(value, continuation)
}
