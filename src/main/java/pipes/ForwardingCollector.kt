package pipes

import coroutines.Resumable
import streams.ValueCollector

/**
 * Passes each value on to the wrapped collector.
 */
class ForwardingCollector(val collector: ValueCollector, val index: Int) : ValueCollector {
    override fun emit(value: Any?, continuation: Resumable): Any? = collector.emit(value, continuation)
}
