package com.lormevio.domain.model

/**
 * A Google Play purchase; sku is the package id bought.
 */
data class GooglePurchase(
    val orderId: String,
    val sku: String,
    val purchaseToken: String
)
