// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.SkuDetailsResponseListener.
package com.android.billingclient.api

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>)
}
