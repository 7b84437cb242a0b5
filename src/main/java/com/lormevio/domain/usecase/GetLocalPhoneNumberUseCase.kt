/*
 * Asks the device repository for the local number as a PhoneNumberWithCountryCode; null becomes
 * EmptyResultException, so callers catch the exception instead of checking for null.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.repository.DeviceRepository
import javax.inject.Inject

class GetLocalPhoneNumberUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    suspend operator fun invoke(): PhoneNumber.PhoneNumberWithCountryCode {
        return deviceRepository.getLocalPhoneNumber() ?: throw EmptyResultException
    }
}
