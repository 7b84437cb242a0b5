/*
 * Fetches the call log through the client repository; a null answer becomes EmptyResultException,
 * while an empty list is returned unchanged.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class GetCallLogUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    suspend operator fun invoke(): List<CallLog> {
        return bsdClientRepository.getCallLog() ?: throw EmptyResultException
    }
}
