/*
 * Stand-in for Google Play services' auth service, which is not rebuilt: reads each request in
 * the order it is written and keeps the last one.
 */
package playservices

import android.os.Binder
import android.os.Parcel
import authservice.AuthServiceProxy

class AuthService : Binder() {
    @Volatile
    var lastRequest: List<String?>? = null

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(AuthServiceProxy.DESCRIPTOR)
        if (data.readInt() != 0) {
            lastRequest = listOf(data.readString(), data.readString())
        }
        return true
    }
}
