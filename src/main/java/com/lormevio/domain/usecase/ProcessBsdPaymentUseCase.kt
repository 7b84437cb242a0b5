/*
 * Hands a payment form to the BSD client repository as one injectable suspend call.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.PaymentForm
import com.lormevio.domain.repository.BsdClientRepository

import javax.inject.Inject

class ProcessBsdPaymentUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository,
) {

    /**
     * Returns Unit, so the caller learns of a failure only if the repository throws.
     */
    suspend operator fun invoke(form: PaymentForm) {
        bsdClientRepository.processPayment(form)
    }
}
