/*
 * Starts a call through the client repository and returns the raw phone number it reports,
 * throwing EmptyResultException when the repository returns null; nothing is stored.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.Call
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.repository.BsdClientRepository
import java.io.IOException
import javax.inject.Inject

class StartCallUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    @Throws(IOException::class)
    suspend operator fun invoke(call: Call): PhoneNumber.PhoneNumberRaw = bsdClientRepository.startCall(call) ?: throw EmptyResultException
}
