/*
 * A completer that a future's producer sets once, and the role that hands one to it.
 */
package futures

interface FutureResolver {
    fun attachCompleter(completer: FutureCompleter?): Any?
}

class FutureCompleter {
    @Volatile
    var value: Any? = null
        private set

    @Volatile
    var done = false
        private set

    /**
     * Sets the value once; later calls return false and change nothing.
     */
    @Synchronized
    fun set(value: Any?): Boolean {
        if (done) {
            return false
        }
        this.value = value
        done = true
        return true
    }
}
