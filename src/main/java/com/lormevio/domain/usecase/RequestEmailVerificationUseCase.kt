/*
 * Triggers the repository's email verification request; it takes no input, and any failure reaches
 * the caller as a thrown exception.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.repository.BsdClientRepository

import java.io.IOException

import javax.inject.Inject

class RequestEmailVerificationUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {

    @Throws(IOException::class)
    suspend operator fun invoke() {
        bsdClientRepository.requestEmailVerification()
    }
}
