/*
 * Feeds default-network changes into networkState, true when a network is available and false when
 * it is lost; postValue works from the callback thread.
 */
package ui

import android.net.ConnectivityManager
import android.net.Network

// For Android 7.0+ (API 24+)
class NetworkStateCallback(val viewModel: ConnectivityViewModel) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        viewModel.networkState.postValue(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        viewModel.networkState.postValue(false)
    }
}
