/*
 * A stream of values and the collector it emits them to.
 */
package streams

import kotlin.coroutines.Continuation

interface ValueCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}

interface ValueStream {
    fun collect(collector: ValueCollector, continuation: Continuation<Any?>): Any?
}
