// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.BillingClientStateListener.
package com.android.billingclient.api

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResponseCode: Int)
    fun onBillingServiceDisconnected()
}
