/*
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt: one instance per app, and
 * signInWithCustomToken signs in with a custom token at once, keeping it as the current session.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor(val app: FirebaseApp) {
    var currentToken: String? = null
        private set

    fun signInWithCustomToken(token: String?, tenantId: String?): Task<String?> {
        currentToken = token
        return Tasks.forResult(token)
    }

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth = instances.getOrPut(app.name) { FirebaseAuth(app) }
    }
}
