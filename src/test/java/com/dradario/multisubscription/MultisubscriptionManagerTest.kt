/*
 * Checks that MultisubscriptionManager reads a subscription from a server's JSON answer. Each test
 * starts a loopback HTTP server, then builds a manager with a user-id lambda and that server's
 * base URL, and calls getConfig once per case. The servers are stopped in finally blocks so that a
 * failed assertion does not leave a port bound.
 */
package com.dradario.multisubscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dradario.multisubscription.server.MultisubscriptionServer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check against the loopback replacement of the multisubscription server. */
@RunWith(RobolectricTestRunner::class)
class MultisubscriptionManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun subscribedOnlyWhenTheServerDataHoldsTheUser() = runBlocking {
        // The default port 0 lets the OS choose a free port, and server.url carries that port, so
        // the test needs no fixed port.
        val server = MultisubscriptionServer(subscribedUserIds = setOf("user-1")).start()
        try {
            val subscribed = MultisubscriptionManager(context, { "user-1" }, server.url).getConfig()
            assertTrue(subscribed.success && subscribed.subscribed)
            // The shown server answers status true only for a six-part GET path ending in
            // subscribed, so this success also proves that the manager requests that route shape.
            // user-2 is not in the set, so the same 200 answer has subscribed false.
            val other = MultisubscriptionManager(context, { "user-2" }, server.url).getConfig()
            assertTrue(other.success)
            assertFalse(other.subscribed)
        } finally {
            server.stop()
        }
        // Nothing listens on the port after stop, so the request fails; getConfig must then report
        // both flags false instead of throwing out of runBlocking.
        val down = MultisubscriptionManager(context, { "user-1" }, server.url).getConfig()
        assertFalse(down.success || down.subscribed)
    }

    @Test
    fun answerWithMoreFieldsStillCounts() = runBlocking {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The context "/" catches every path, so this test does not depend on the route the
        // manager builds.
        server.createContext("/") { exchange ->
            val body = """{"status":true,"subscribed":true,"bundle":"tuners"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val config = MultisubscriptionManager(context, { "user-1" }, "http://localhost:${server.address.port}").getConfig()
            assertTrue(config.success && config.subscribed)
        } finally {
            server.stop(0)
        }
    }
}
