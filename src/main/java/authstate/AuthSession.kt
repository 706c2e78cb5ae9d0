/*
 * Holds the name of the app that an auth session belongs to.
 */
package authstate

class AuthSession(val appName: String?)
