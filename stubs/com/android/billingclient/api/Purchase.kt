// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.Purchase.
package com.android.billingclient.api

class Purchase(val orderId: String, val sku: String, val purchaseToken: String) {

    class PurchasesResult(val responseCode: Int, val purchasesList: List<Purchase>)
}
