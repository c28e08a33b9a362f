/*
 * Tracks whether the device has a Wi-Fi or cellular network and lets callers check or wait for
 * connectivity. At construction it registers a network callback whose availability and loss events
 * are pushed into a conflated broadcast channel. awaitReady returns at once when the active
 * network is connected. Otherwise it subscribes to that channel and suspends until a true value
 * arrives. isReady and isNetworkConnected read the active network info directly instead of the
 * channel.
 */
package com.dradario.guitartuner.platform

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import javax.inject.Inject

@Suppress("DEPRECATION")
open class AndroidNetworkInfoResolver @Inject constructor(application: Application) : ReadinessGate {

    private val connectivityManager: ConnectivityManager? =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Conflated, so only the latest availability value is kept and each new subscriber first
     * receives that value.
     */
    private val networkState = ConflatedBroadcastChannel<Boolean>()

    private val callback = NetworkStateCallback()

    init {
        // Registration happens in the constructor, so events are recorded from the moment the
        // resolver exists.
        connectivityManager?.registerNetworkCallback(buildNetworkRequest(), callback)
    }

    private fun buildNetworkRequest(): NetworkRequest {
        // Matches networks with either transport, so a Wi-Fi or a cellular network triggers the
        // callbacks.
        return NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    private fun getActiveNetworkInfo(): NetworkInfo? = connectivityManager?.activeNetworkInfo

    fun isNetworkConnected() = getActiveNetworkInfo()?.isConnected ?: false

    override suspend fun awaitReady() {
        // Suspends until the callback reports an available network
        if (!isNetworkConnected()) {
            // A false value is skipped, so a pending wait survives a loss event and ends on the
            // next availability.
            getNetworkFlow().consumeAsFlow().first { it }
        }
    }

    override fun isReady(): Boolean {
        // Also true while connecting, so this can report ready while awaitReady would still
        // suspend.
        return getActiveNetworkInfo()?.isConnectedOrConnecting ?: false
    }

    protected fun onNetworkAvailable() {
        networkState.offer(true)
    }

    protected fun onNetworkLost() {
        networkState.offer(false)
    }

    /**
     * Open so a subclass can supply another stream to awaitReady; each call opens a new
     * subscription.
     */
    open fun getNetworkFlow(): ReceiveChannel<Boolean> {
        return networkState.openSubscription()
    }

    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            this@AndroidNetworkInfoResolver.onNetworkAvailable()
        }

        override fun onLost(network: Network) {
            this@AndroidNetworkInfoResolver.onNetworkLost()
        }
    }
}
