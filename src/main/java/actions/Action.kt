/*
 * A one-method callback that receives an optional future completer and returns any value.
 */
package actions

import androidx.concurrent.futures.CallbackToFutureAdapter

fun interface Action {
    fun invoke(completer: CallbackToFutureAdapter.Completer<Any?>?): Any?
}
