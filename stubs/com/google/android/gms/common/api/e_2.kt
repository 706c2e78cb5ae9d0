/*
 * Stand-in for Google Play services' feature options: a named feature and its version.
 */
package com.google.android.gms.common.api

import android.os.Parcel
import android.os.Parcelable

class e_2(val name: String?, val version: Long) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(version)
    }

    override fun describeContents(): Int = 0
}
