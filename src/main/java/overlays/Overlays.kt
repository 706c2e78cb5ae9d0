/*
 * The host that builds platform-view overlays on the main thread.
 */
package overlays

import android.os.Handler
import android.os.Looper
import android.os.Trace

interface OverlayTask : Runnable

class OverlayHost {
    var overlaysBuilt = 0
        private set

    /**
     * Runs the task on the main looper inside a trace section named by the label.
     */
    fun post(label: String, task: Runnable) {
        Handler(Looper.getMainLooper()).post {
            Trace.beginSection(label)
            try {
                task.run()
            } finally {
                Trace.endSection()
            }
        }
    }

    fun buildOverlays() {
        overlaysBuilt++
    }
}
