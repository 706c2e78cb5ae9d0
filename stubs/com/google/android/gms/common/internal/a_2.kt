/*
 * Stand-in for Google Play services' base client, whose getService() returns the connected service.
 */
package com.google.android.gms.common.internal

abstract class a_2 {
    abstract fun getService(): Any
}
