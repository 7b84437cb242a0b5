/*
 * Returns the number from the device repository's getStoredPhoneNumber as a
 * PhoneNumberWithCountryCode, and throws EmptyResultException when that call returns null.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.repository.DeviceRepository
import javax.inject.Inject

class GetLocalStoredPhoneNumberUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    suspend operator fun invoke(): PhoneNumber.PhoneNumberWithCountryCode {
        return deviceRepository.getStoredPhoneNumber() ?: throw EmptyResultException
    }
}
