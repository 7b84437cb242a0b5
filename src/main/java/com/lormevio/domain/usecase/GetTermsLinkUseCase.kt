/*
 * Fetches the terms and conditions links from the client repository; a null answer is turned into
 * EmptyResultException.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.TermsConditionsLinks
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject
import net.bsdtelecom.BSDException

class GetTermsLinkUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    @Throws(BSDException::class)
    suspend operator fun invoke(): TermsConditionsLinks = bsdClientRepository.getTermsConditionsLink() ?: throw EmptyResultException
}
