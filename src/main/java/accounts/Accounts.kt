/*
 * The account service's client, proxy, call data, feature options and the callback that settles a
 * task with the service's answer.
 */
package accounts

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.e_2
import com.google.android.gms.common.internal.a_2
import com.google.android.gms.tasks.TaskCompletionSource

interface AccountApi {
    val data: String?
}

class AccountServiceProxy(remote: IBinder) : binder.ProxyBase(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "accounts.IAccountService"
    }
}

class AccountClient(val binder: IBinder) : a_2() {
    override fun getService(): Any = AccountServiceProxy(binder)
}

object AccountFeatures {
    fun current(): e_2 = e_2("accounts", 1L)
}

object AccountParcels {
    val flag = true

    /**
     * Writes 1 and the value's fields, or 0 alone for a null value.
     */
    fun writeTyped(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

/**
 * Called back by the service with a status, 0 for success, and then the result or the failure's
 * message.
 */
class AccountCallback(val code: Int, val api: AccountApi, val source: TaskCompletionSource<Any?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        val text = data.readString()
        if (status == 0) {
            source.setResult(text)
        } else {
            source.setException(IllegalStateException(text))
        }
        return true
    }
}
