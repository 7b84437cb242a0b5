/*
 * Declares suspending Play Billing steps built around SkuDetails: waiting for the billing service,
 * getting a product by package id, purchasing it, consuming a purchase and querying purchases.
 */
package com.lormevio.domain.repository

import com.android.billingclient.api.SkuDetails
import com.lormevio.domain.model.GooglePurchase
import com.lormevio.domain.model.PackageId

interface GooglePaymentRepository {

    suspend fun waitForBillingService()

    suspend fun getProduct(packageId: PackageId): SkuDetails?

    suspend fun purchaseProduct(googlePackage: SkuDetails): GooglePurchase?

    suspend fun consumePurchase(purchase: GooglePurchase)

    suspend fun queryPurchases(): List<GooglePurchase>?
}
