/*
 * The handle of an account client, carrying the data its account calls send.
 */
package clients

import accounts.AccountApi

class ClientHandle(override val data: String?) : AccountApi
