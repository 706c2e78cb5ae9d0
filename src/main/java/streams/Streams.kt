/*
 * A stream of values and the collector it emits them to.
 */
package streams

import coroutines.Resumable

interface ValueCollector {
    fun emit(value: Any?, continuation: Resumable): Any?
}

interface ValueStream {
    fun collect(collector: ValueCollector, continuation: Resumable): Any?
}
