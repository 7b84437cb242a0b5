/*
 * Removes one call log entry from history through the BSD client repository.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.CallLog
import com.lormevio.domain.repository.BsdClientRepository

import java.io.IOException

import javax.inject.Inject

class RemoveCallLogFromHistoryUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {

    /**
     * The annotation matters only to Java callers, who are then made to handle IOException.
     */
    @Throws(IOException::class)
    suspend operator fun invoke(call: CallLog) {
        bsdClientRepository.removeCallLogFromHistory(call)
    }
}
