/*
 * A name with its payload, such as a method call's name and arguments.
 */
package calls

class NamedPayload(val name: Any?, val payload: Any?)
