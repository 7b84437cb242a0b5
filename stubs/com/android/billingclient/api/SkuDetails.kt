// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.SkuDetails.
package com.android.billingclient.api

class SkuDetails(val sku: String)
