// Stand-in for the maker's multisubscription server (not reachable here): a small HTTP server on
// loopback that answers GET /user/{id}/bundle/{applicationId}/subscribed?os=android from its own
// data, "not subscribed" unless that data holds the user.
package com.dradario.multisubscription.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class MultisubscriptionServer(
    port: Int = 0,
    private val subscribedUserIds: Set<String> = emptySet(),
) {

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/user/") { exchange ->
            val parts = exchange.requestURI.path.split("/")
            // "", "user", id, "bundle", applicationId, "subscribed"
            val valid = exchange.requestMethod == "GET" && parts.size == 6 &&
                parts[3] == "bundle" && parts[5] == "subscribed"
            val body = if (valid) {
                """{"status":true,"subscribed":${parts[2] in subscribedUserIds}}"""
            } else {
                """{"status":false,"error":"not found"}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (valid) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): MultisubscriptionServer = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        /** Arguments: port, then the ids of the subscribed users. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MultisubscriptionServer(args.firstOrNull()?.toInt() ?: 18473, args.drop(1).toSet()).start()
            println("multisubscription server at ${server.url}")
        }
    }
}
