/*
 * The sign-in store: string values in its own preferences file, one store per process, every
 * read and write under its lock.
 */
package app.handlers

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SignInStore private constructor(context: Context) {
    val lock = ReentrantLock()
    val preferences: SharedPreferences = context.getSharedPreferences("app.handlers.SignInStore", Context.MODE_PRIVATE)

    /**
     * Waits until the stored values are loaded from disk.
     */
    fun restore() {
        lock.withLock { preferences.all }
    }

    fun read(key: String): String? = lock.withLock { preferences.getString(key, null) }

    companion object {
        private var store: SignInStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SignInStore {
            return store ?: SignInStore(context.applicationContext).also { store = it }
        }

        @JvmStatic
        fun key(prefix: String, name: String?): String = "$prefix:$name"
    }
}
