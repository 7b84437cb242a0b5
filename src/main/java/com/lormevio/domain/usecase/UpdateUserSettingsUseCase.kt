package com.lormevio.domain.usecase

import com.lormevio.domain.model.NoPasscodeSettingsUpdateModel
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.DeviceRepository
import javax.inject.Inject

class UpdateUserSettingsUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository,
    private val deviceRepository: DeviceRepository
) {
    /**
     * Sends e-mail, phone and access number; server failures reach the caller. Once accepted, the
     * phone is the one stored on the device.
     */
    suspend operator fun invoke(settingsUpdateModel: NoPasscodeSettingsUpdateModel) {
        bsdClientRepository.updateSettings(settingsUpdateModel)
        deviceRepository.setPhoneNumber(settingsUpdateModel.phoneNumberWithCountryCode)
    }
}
