/*
 * Keeps a process-wide online flag as a StateFlow. init seeds the flag from the active network,
 * then a registered callback overwrites it on every availability, loss or capability event.
 * isCurrentlyOnline answers the same question directly without touching the flow. The flag starts
 * true and every exception also yields true, so observers see online until init runs or if init
 * throws.
 */
package com.example.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NetworkConnectivityMonitor {
    /**
     * Written from the ConnectivityManager callbacks; only the read-only view below is exposed.
     */
    private val _isOnline = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    fun init(context: Context) {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                // Check current state synchronously first
                val activeNetwork = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(activeNetwork)
                // Online means the active network reports internet capability or simply that an
                // active network exists; only with no active network is the result false.
                val currentlyOnline = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true || activeNetwork != null
                _isOnline.value = currentlyOnline

                // Register network callback for dynamic connection changes
                val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()

                // Each call to init registers a further callback, and the latest event from any
                // registered network sets the flag.
                cm.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        _isOnline.value = true
                    }

                    override fun onLost(network: Network) {
                        _isOnline.value = cm.activeNetwork.let { it != null && it != network }
                    }

                    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                        val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        _isOnline.value = hasInternet
                    }
                })
            }
        } catch (e: Exception) {
            // Safe default: assume online
            _isOnline.value = true
        }
    }

    /**
     * Repeats the check from init on demand. A missing ConnectivityManager gives false here,
     * whereas init would leave the flag unchanged; only an exception yields true.
     */
    fun isCurrentlyOnline(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = cm?.activeNetwork
            val capabilities = cm?.getNetworkCapabilities(activeNetwork)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true || activeNetwork != null
        } catch (e: Exception) {
            true
        }
    }
}
