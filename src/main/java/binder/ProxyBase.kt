/*
 * The client side of a remote service: its binder and the interface descriptor each call carries.
 */
package binder

import android.os.IBinder
import android.os.Parcel

open class ProxyBase(val remote: IBinder, val descriptor: String) {
    /**
     * A pooled parcel with the interface token already written.
     */
    fun obtainParcel(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    /**
     * Sends the parcel, reads back any exception the remote side reported and recycles both
     * parcels.
     */
    fun dispatch(parcel: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }
}
