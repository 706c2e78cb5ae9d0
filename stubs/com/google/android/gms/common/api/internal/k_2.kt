/*
 * Stand-in for Google Play services' remote call: runs a call on a client and settles its task.
 */
package com.google.android.gms.common.api.internal

interface k_2 {
    fun accept(client: Any?, completion: Any?)
}
