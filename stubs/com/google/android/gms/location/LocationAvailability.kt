/*
 * Stand-in for Google Play services' location availability; d is its status code.
 */
package com.google.android.gms.location

class LocationAvailability(@JvmField val d: Int)
