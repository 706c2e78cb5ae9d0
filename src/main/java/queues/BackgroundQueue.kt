/*
 * A queue that runs a channel's messages in order on one background thread.
 */
package queues

import java.util.concurrent.Executors

class BackgroundQueue {
    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
