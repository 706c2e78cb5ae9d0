/*
 * The client of the auth service and the proxy its calls go through.
 */
package authservice

import android.os.IBinder
import binder.ProxyBase

class AuthServiceProxy(remote: IBinder) : ProxyBase(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "authservice.IAuthService"
    }
}

class AuthClient(val binder: IBinder) {
    fun getService(): Any = AuthServiceProxy(binder)
}
