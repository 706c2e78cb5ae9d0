/*
 * Holds a token string for custom sign-in; it may be null.
 */
package authplugin

class CustomToken(val token: String?)
