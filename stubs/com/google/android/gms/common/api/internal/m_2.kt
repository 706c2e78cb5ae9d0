/*
 * Stand-in for Google Play services' listener notifier: g notifies a listener, f is told when none
 * is left.
 */
package com.google.android.gms.common.api.internal

interface m_2 {
    fun f()

    fun g(listener: Any?)
}
