// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.ConsumeResponseListener.
package com.android.billingclient.api

fun interface ConsumeResponseListener {
    fun onConsumeResponse(responseCode: Int, purchaseToken: String)
}
