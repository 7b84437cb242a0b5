/*
 * Returns the full device info as a UserInfo, throwing EmptyResultException when the device
 * repository yields null, so callers never see null.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.UserInfo
import com.lormevio.domain.repository.DeviceRepository
import javax.inject.Inject

class GetSupportInfoUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {
    suspend operator fun invoke(): UserInfo = deviceRepository.getFullDeviceInfo() ?: throw EmptyResultException
}
