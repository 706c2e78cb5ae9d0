/*
 * Stand-in for the holder of the focus registry, which e() returns.
 */
package com.google.android.gms.internal.firebase_auth_api

import focus.RegionRegistry

class y1(val registry: RegionRegistry) {
    fun e(): RegionRegistry = registry
}
