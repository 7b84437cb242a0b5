/*
 * Contract for a use case that processes a payment form in a suspend call.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.PaymentForm

interface ProcessPaymentUseCase {
    suspend operator fun invoke(form: PaymentForm)
}
