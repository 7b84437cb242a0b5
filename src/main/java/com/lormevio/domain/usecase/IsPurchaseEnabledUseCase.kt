/*
 * Answers whether purchase is enabled with the Boolean from bsdClientRepository.needPayment(),
 * passed through as is.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.RemoteConfigRepository
import java.io.IOException
import javax.inject.Inject

class IsPurchaseEnabledUseCase @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val bsdClientRepository: BsdClientRepository,
) {
    /**
     * A non-null Boolean comes straight back, so unlike the other use cases no
     * EmptyResultException is thrown here.
     */
    @Throws(IOException::class)
    suspend operator fun invoke(): Boolean = bsdClientRepository.needPayment()
}
