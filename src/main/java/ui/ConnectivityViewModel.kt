package ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import network.ConnectivityCheckThread

class ConnectivityViewModel(app: Application) : AndroidViewModel(app) {

    val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkState = MutableLiveData<Boolean>()
    var networkCallback: NetworkStateCallback? = null

    /**
     * The initial value is set before any callback, so observers get a state even if the network
     * never changes.
     */
    init {
        // Performs an initial check for connectivity status synchronously
        networkState.value = isNetworkConnected()

        // Default network callbacks need API 24; older devices use a separate thread instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Use NetworkCallback for modern devices (API 24+)
            networkCallback = NetworkStateCallback(this).also {
                connectivityManager.registerDefaultNetworkCallback(it)
            }
        } else {
            // Use a background thread for older devices
            ConnectivityCheckThread(this).start()
        }
    }

    /**
     * Only the callback is unregistered; below API 24 networkCallback stays null and nothing
     * happens.
     */
    public override fun onCleared() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
    }

    // Checks whether the active network is connected
    fun isNetworkConnected(): Boolean {
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // No active network counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
