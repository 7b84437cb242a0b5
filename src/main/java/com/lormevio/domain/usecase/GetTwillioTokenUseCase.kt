/*
 * Returns a TwillioToken from the client repository, mapping a null result to
 * EmptyResultException.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.repository.BsdClientRepository
import java.io.IOException
import javax.inject.Inject

class GetTwillioTokenUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    /**
     * Callers must be ready for both the declared IOException and EmptyResultException when no
     * token comes back.
     */
    @Throws(IOException::class)
    suspend operator fun invoke(): TwillioToken = bsdClientRepository.getTwillioToken() ?: throw EmptyResultException
}
