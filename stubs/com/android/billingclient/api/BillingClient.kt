// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.BillingClient: an
// in-memory store. Nothing is on sale until a test's own call registers a product (registerProduct),
// and a purchase flow is canceled by the "user" unless a test's own call paid for it (markPaid).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponse {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener)
    }

    @Volatile
    private var ready = false

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(BillingResponse.OK)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!ready) return listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, emptyList())
        val found = synchronized(products) {
            params.skusList.mapNotNull { products[it] }.filter { it.type == params.skuType }
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, found)
    }

    /**
     * Answers through the PurchasesUpdatedListener: OK with the new purchase only when the sku was
     * marked paid (each mark pays one purchase), otherwise USER_CANCELED or an error code.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        val sku = params.skuDetails.sku
        var purchase: Purchase? = null
        val code = synchronized(products) {
            when {
                !ready -> BillingResponse.SERVICE_DISCONNECTED
                sku !in products -> BillingResponse.ITEM_UNAVAILABLE
                owned.values.any { it.sku == sku } -> BillingResponse.ITEM_ALREADY_OWNED
                !paid.remove(sku) -> BillingResponse.USER_CANCELED
                else -> {
                    val bought = Purchase("order-${++orders}", sku, UUID.randomUUID().toString())
                    owned[bought.purchaseToken] = bought
                    purchase = bought
                    BillingResponse.OK
                }
            }
        }
        listener?.onPurchasesUpdated(code, purchase?.let { mutableListOf(it) })
        return if (code == BillingResponse.USER_CANCELED) BillingResponse.OK else code
    }

    fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) {
        val code = when {
            !ready -> BillingResponse.SERVICE_DISCONNECTED
            synchronized(products) { owned.remove(purchaseToken) } != null -> BillingResponse.OK
            else -> BillingResponse.ITEM_NOT_OWNED
        }
        listener.onConsumeResponse(code, purchaseToken)
    }

    /** The owned (bought and not yet consumed) purchases of the given type. */
    fun queryPurchases(skuType: String): Purchase.PurchasesResult {
        if (!ready) return Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, emptyList())
        return synchronized(products) {
            Purchase.PurchasesResult(BillingResponse.OK, owned.values.filter { products[it.sku]?.type == skuType })
        }
    }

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
            synchronized(products) { products[sku] = SkuDetails(sku, SkuType.INAPP) }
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
