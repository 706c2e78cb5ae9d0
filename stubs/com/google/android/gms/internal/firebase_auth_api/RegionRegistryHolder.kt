/*
 * Stand-in for the holder of the focus registry.
 */
package com.google.android.gms.internal.firebase_auth_api

import focus.RegionRegistry

class RegionRegistryHolder(val registry: RegionRegistry)
