/*
 * Loads the FAQ as a single String from its repository, throwing EmptyResultException when the
 * repository returns null.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.repository.FaqRepository
import javax.inject.Inject

class GetFaqUseCase @Inject constructor(
    private val faqRepository: FaqRepository
) {
    suspend operator fun invoke(): String {
        return faqRepository.getFaq() ?: throw EmptyResultException
    }
}
