/*
 * A location session, its settings and the check of its state.
 */
package locating

import locationapi.LocationErrorCallback

class SessionSettings(var errorCallback: LocationErrorCallback?)

class LocationSession(var state: Int, val settings: SessionSettings)

object SessionChecks {
    const val CONNECTED = 2

    /**
     * Only a connected session is valid.
     */
    fun isValid(state: Int): Boolean = state == CONNECTED
}
