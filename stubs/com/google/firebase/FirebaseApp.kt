/*
 * Stand-in for Firebase's app: only its name.
 */
package com.google.firebase

class FirebaseApp(val name: String)
