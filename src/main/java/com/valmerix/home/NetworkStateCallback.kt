/*
 * Relays connectivity changes by broadcasting HomeActivity.networkIntent: true when a network
 * becomes available, false when one is lost.
 */
package com.valmerix.home

import android.net.ConnectivityManager
import android.net.Network

  // Network state listener
  class NetworkStateCallback(private val activity: HomeActivity) :
          ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      activity.sendBroadcast(HomeActivity.networkIntent(true))
    }

    override fun onLost(network: Network) {
      activity.sendBroadcast(HomeActivity.networkIntent(false))
    }
  }
