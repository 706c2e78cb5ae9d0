/*
 * Stand-in for Google Play services' account service, which is not rebuilt: answers each call's
 * callback with the data and the feature it was sent, or a failure when no data came.
 */
package playservices

import accounts.AccountServiceProxy
import android.os.Binder
import android.os.IBinder
import android.os.Parcel

class AccountService : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(AccountServiceProxy.DESCRIPTOR)
        val callback = data.readStrongBinder()
        val text = data.readString()
        val feature = if (data.readInt() != 0) "${data.readString()} v${data.readLong()}" else "none"
        val answer = Parcel.obtain()
        try {
            answer.writeInt(if (text == null) 1 else 0)
            answer.writeString(if (text == null) "no data" else "$text for $feature")
            callback.transact(1, answer, null, IBinder.FLAG_ONEWAY)
        } finally {
            answer.recycle()
        }
        reply?.writeNoException()
        return true
    }
}
