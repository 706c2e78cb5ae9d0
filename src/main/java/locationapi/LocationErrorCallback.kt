/*
 * A callback that is told the code of a location error.
 */
package locationapi

fun interface LocationErrorCallback {
    fun onError(code: Int)
}
