/*
 * Returns the support email from the client repository, turning a null result into
 * EmptyResultException so callers never receive a nullable String.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject
import net.bsdtelecom.BSDException

class GetSupportEmailUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    @Throws(BSDException::class)
    suspend operator fun invoke(): String = bsdClientRepository.getSupportEmail() ?: throw EmptyResultException
}
