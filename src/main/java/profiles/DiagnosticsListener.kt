/*
 * Notified of a compressed profile and of each result's code and data.
 */
package profiles

interface DiagnosticsListener {
    fun onCompressedProfile()

    fun onResultReceived(code: Int, data: Any?)
}
