/*
 * Asks a server whether a user is subscribed to an application bundle, using one blocking HTTP
 * GET. fetchSubscribedStatus builds the request URL from the lazily parsed base URI and opens a
 * connection with 5-second connect and read timeouts. It then reads the whole body as text and
 * decodes it into SubscribedStatusResponse. The connection is disconnected after the read whether
 * decoding succeeds or throws. The caller's thread waits until the reply arrives or a timeout
 * fires.
 */
package com.dradario.multisubscription.client

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText
import kotlin.io.use
import kotlinx.serialization.json.Json

class SubscriptionStatusClient(
    private val baseUrl: String,
) {

    constructor(environment: Environment) : this(environment.url)

    /**
     * Parsed once, on first request, from the base URL.
     */
    private val baseUri: Uri by lazy {
        Uri.parse(baseUrl)
    }

    /**
     * Extra fields from the server are skipped. A body without "status" still fails to decode,
     * because success has no default.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val Uri.Builder.addOsParameter: Uri.Builder
        get() = appendQueryParameter("os", "android")

    /**
     * Builds base/user/{dradarioId}/bundle/{applicationId}/subscribed?os=android; appendPath
     * encodes each segment.
     */
    private fun createIsSubscribedUrl(
        applicationId: String,
        dradarioId: String,
    ): String = baseUri.buildUpon()
        .appendPath("user")
        .appendPath(dradarioId)
        .appendPath("bundle")
        .appendPath(applicationId)
        .appendPath("subscribed")
        .addOsParameter
        .build()
        .toString()

    private fun openConnection(url: URL, method: String = "GET"): HttpURLConnection =
        (url.openConnection() as HttpURLConnection).apply {
            requestMethod = method

            // Timeouts in milliseconds
            connectTimeout = 5000
            readTimeout = 5000
        }

    @Throws(IOException::class)
    fun fetchSubscribedStatus(
        applicationId: String,
        dradarioId: String,
    ): SubscribedStatusResponse {
        val connection = openConnection(
            url = URL(createIsSubscribedUrl(applicationId, dradarioId)),
        )

        // Reads the whole body first; inputStream throws IOException for HTTP error statuses.
        try {
            // Text that is not valid JSON for this type makes decodeFromString throw a
            // serialization exception. That exception is separate from the IOException raised for
            // network or HTTP failures.
            return json.decodeFromString(
                deserializer = SubscribedStatusResponse.serializer(),
                string = connection.inputStream.bufferedReader().use { it.readText() }
            )
        } finally {
            // errorStream is null when the server sent no error body. Otherwise it is closed
            // before the connection is released.
            connection.errorStream?.close()
            connection.disconnect()
        }
    }
}
