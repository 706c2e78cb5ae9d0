/*
 * The apps known by name, one FirebaseApp each.
 */
package apps

import com.google.firebase.FirebaseApp

object AppRegistry {
    private val apps = HashMap<String?, FirebaseApp>()

    @Synchronized
    fun lookup(name: String?): FirebaseApp = apps.getOrPut(name) { FirebaseApp(name ?: "[DEFAULT]") }
}
