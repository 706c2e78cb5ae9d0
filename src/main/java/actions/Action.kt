package actions

import futures.FutureCompleter

fun interface Action {
    fun invoke(completer: FutureCompleter?): Any?
}
