package network

import ui.ConnectivityViewModel

/**
 * Below API 24, where no default network callback exists: polls the connection and posts each
 * change to networkState.
 */
class ConnectivityCheckThread(val viewModel: ConnectivityViewModel) : Thread() {

    init {
        isDaemon = true
    }

    override fun run() {
        var connected = viewModel.isNetworkConnected()
        while (true) {
            try {
                sleep(5_000)
            } catch (e: InterruptedException) {
                return
            }
            val now = viewModel.isNetworkConnected()
            if (now != connected) {
                connected = now
                viewModel.networkState.postValue(now)
            }
        }
    }
}
