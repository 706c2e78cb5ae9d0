/*
 * An object holding one read-only flag that is always true.
 */
package parcels

object ParcelSupport {
    val flag = true
}
