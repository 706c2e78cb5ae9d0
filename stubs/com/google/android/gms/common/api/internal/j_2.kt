/*
 * Stand-in for Google Play services' connection listener that a client handle is built with.
 */
package com.google.android.gms.common.api.internal

interface j_2
