package com.lormevio.domain.usecase

import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class UpdateUserPasswordUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    /**
     * Replaces the passcode; server failures reach the caller.
     */
    suspend operator fun invoke(password: String) {
        bsdClientRepository.updatePasscode(password)
    }
}
