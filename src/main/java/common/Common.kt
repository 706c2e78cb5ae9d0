/*
 * The auth request sent to the auth service, and argument checks.
 */
package common

import android.os.Parcel
import android.os.Parcelable

/**
 * Writes the account and then the scope as two strings, so a reader must take them in that order.
 */
class RequestParcel(val account: String?, val scope: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeString(scope)
    }

    override fun describeContents(): Int = 0
}

object Checks {
    /**
     * Returns the value unchanged if it has at least one character, and throws for null or an
     * empty string.
     */
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) {
            throw IllegalArgumentException("Given String is empty or null")
        }
        return value
    }
}
