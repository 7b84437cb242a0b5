/*
 * Runs one Google purchase for a package id. It waits for billing, looks up the product, buys it,
 * has the server credit it, and then consumes it, strictly in that order. A missing product or
 * purchase ends the flow with InvalidPurchaseDataException.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.InvalidPurchaseDataException
import com.lormevio.domain.model.PackageId
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.GooglePaymentRepository

import javax.inject.Inject

class ProcessGooglePaymentUseCase @Inject constructor(
    private val googlePaymentRepository: GooglePaymentRepository,
    private val bsdClientRepository: BsdClientRepository,
) {

    suspend operator fun invoke(packageId: PackageId) {
        googlePaymentRepository.waitForBillingService()

        // A null product throws here, so no purchase is started.
        val product = googlePaymentRepository.getProduct(packageId)
            ?: throw InvalidPurchaseDataException

        // A null purchase also throws, so nothing is sent to the server or consumed.
        val purchase = googlePaymentRepository.purchaseProduct(product)
            ?: throw InvalidPurchaseDataException

        // Consumed only once the server has credited it.
        bsdClientRepository.processGooglePayment(purchase)
        // If the server call above throws, this line is never reached and the purchase stays
        // unconsumed.
        googlePaymentRepository.consumePurchase(purchase)
    }
}
