/*
 * Copies a billing Purchase's order id, sku and token, in that order, into a GooglePurchase.
 */
package com.lormevio.domain.extension

import com.android.billingclient.api.Purchase
import com.lormevio.domain.model.GooglePurchase

fun Purchase.toGooglePurchase() = GooglePurchase(
    orderId,
    sku,
    purchaseToken
)
