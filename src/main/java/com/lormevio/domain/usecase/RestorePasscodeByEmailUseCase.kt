/*
 * Passes the given email straight to the repository's passcode restore call, unchecked, and
 * declares BSDException for Java callers.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.repository.BsdClientRepository

import javax.inject.Inject

import net.bsdtelecom.BSDException

class RestorePasscodeByEmailUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {

    @Throws(BSDException::class)
    suspend operator fun invoke(email: String) {
        bsdClientRepository.restorePasscode(email)
    }
}
