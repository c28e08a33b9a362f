package com.dradario.multisubscription

import android.content.Context
import com.dradario.guitar.tuner.R
import com.dradario.multisubscription.client.SubscribedStatusResponse
import com.dradario.multisubscription.client.SubscriptionStatusClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * Asks the multisubscription server whether this user (by the shared user id) subscribes to an app
 * of the bundle. The server's base URL is the string resource multisubscription_url. Any failure
 * (server down, HTTP error, bad answer) counts as not subscribed.
 */
class MultisubscriptionManager(
    private val context: Context,
    private val userIdProvider: () -> String,
    baseUrl: String = context.getString(R.string.multisubscription_url),
) {

    private val client = SubscriptionStatusClient(baseUrl)

    suspend fun getConfig(): SubscribedStatusResponse = withContext(Dispatchers.IO) {
        try {
            client.fetchSubscribedStatus(context.packageName, userIdProvider())
        } catch (e: java.io.IOException) {
            SubscribedStatusResponse(success = false, error = e.toString())
        } catch (e: SerializationException) {
            SubscribedStatusResponse(success = false, error = e.toString())
        } catch (e: IllegalArgumentException) {
            SubscribedStatusResponse(success = false, error = e.toString())
        }
    }
}
