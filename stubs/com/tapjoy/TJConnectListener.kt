// Stand-in for the Tapjoy SDK's com.tapjoy.TJConnectListener.
package com.tapjoy

interface TJConnectListener {
    fun onConnectSuccess()
    fun onConnectFailure()
}
