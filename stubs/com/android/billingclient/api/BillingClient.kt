// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.BillingClient: an
// in-memory store. Nothing is on sale until a test's own call registers a product (registerProduct),
// and a purchase flow is canceled by the "user" unless a test's own call paid for it (markPaid).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponse {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResponse.OK)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = synchronized(products) { params.skusList.mapNotNull { products[it] } }
        listener.onSkuDetailsResponse(BillingResponse.OK, found)
    }

    /**
     * Answers through the PurchasesUpdatedListener: OK with the new purchase only when the sku is
     * on sale and was marked paid (each mark pays one purchase), otherwise USER_CANCELED.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        val sku = params.skuDetails.sku
        val purchase = synchronized(products) {
            if (sku in products && paid.remove(sku)) {
                Purchase("order-${++orders}", sku, UUID.randomUUID().toString()).also { owned[it.purchaseToken] = it }
            } else {
                null
            }
        }
        listener?.onPurchasesUpdated(
            if (purchase != null) BillingResponse.OK else BillingResponse.USER_CANCELED,
            purchase?.let { mutableListOf(it) }
        )
        return BillingResponse.OK
    }

    fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {
        synchronized(products) { owned.remove(purchaseToken) }
        listener.onConsumeResponse(BillingResponse.OK, purchaseToken)
    }

    /** The owned (bought and not yet consumed) purchases; all products are in-app ones. */
    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        synchronized(products) { Purchase.PurchasesResult(BillingResponse.OK, owned.values.toList()) }

    companion object {
        private val products = LinkedHashMap<String, SkuDetails>()
        private val paid = HashSet<String>()
        private val owned = LinkedHashMap<String, Purchase>()
        private var orders = 0

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** Test hook: puts an in-app product on sale. */
        @JvmStatic
        fun registerProduct(sku: String) {
            synchronized(products) { products[sku] = SkuDetails(sku) }
        }

        /** Test hook: pays for the next purchase flow of the sku. */
        @JvmStatic
        fun markPaid(sku: String) {
            synchronized(products) { paid.add(sku) }
        }

        /** Test hook: empties the store. */
        @JvmStatic
        fun reset() {
            synchronized(products) {
                products.clear()
                paid.clear()
                owned.clear()
            }
        }
    }
}
