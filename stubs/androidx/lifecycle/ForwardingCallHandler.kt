/*
 * Stand-in for the build's lambda holder that a channel's handler is: passes each call on to its
 * owner.
 */
package androidx.lifecycle

import calls.NamedPayload
import channels.CallResult
import messaging.CallHandler

class ForwardingCallHandler(val owner: CallHandler, val index: Int) : CallHandler {
    override fun onCall(call: NamedPayload, result: CallResult) {
        owner.onCall(call, result)
    }
}
