/*
 * Stand-in for Google sign-in's options; fromJsonString parses them from their stored JSON form.
 */
package com.google.android.gms.auth.api.signin

import org.json.JSONObject

class GoogleSignInOptions(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromJsonString(json: String): GoogleSignInOptions = GoogleSignInOptions(JSONObject(json))
    }
}
