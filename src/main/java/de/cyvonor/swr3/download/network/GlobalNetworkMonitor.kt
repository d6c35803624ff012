/*
 * Tracks whether any network is up and which transport it uses. It does this by registering a
 * ConnectivityManager callback when the object is built, and the callback overwrites two publicly
 * readable fields on each event. onDestroy unregisters the callback, after which the fields stop
 * changing.
 */
package de.cyvonor.swr3.download.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import de.cyvonor.android.impl.TboApplication

class GlobalNetworkMonitor(context: TboApplication) {
    enum class NetworkType {
        UNKNOWN, WIFI, MOBILE
    }

    var networkType = NetworkType.UNKNOWN
        private set

    var networkActive = false
        private set

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The request adds no transport filter, so WiFi and cellular networks both report to the
     * callback.
     */
    private val networkRequest = NetworkRequest.Builder().build()
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Cellular is checked first, so a network reporting both transports counts as MOBILE,
            // and anything else, such as Ethernet, becomes UNKNOWN.
            networkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                else -> NetworkType.UNKNOWN
            }
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            networkActive = true
        }

        // Any lost network clears the flag even if another network is still up, because no
        // per-network count is kept and onAvailable likewise sets it for any network.
        override fun onLost(network: Network) {
            super.onLost(network)
            networkActive = false
        }
    }

    init {
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    fun onDestroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
