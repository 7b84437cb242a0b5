/*
 * Logs the user out in two steps: first the device repository, then the local auth repository.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository

import java.io.IOException

import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository
) {

    @Throws(IOException::class)
    suspend operator fun invoke() {
        // Nothing catches an exception here, so if this call throws, the local logout on the next
        // line is skipped.
        deviceRepository.logout()
        localAuthRepository.logout()
    }
}
