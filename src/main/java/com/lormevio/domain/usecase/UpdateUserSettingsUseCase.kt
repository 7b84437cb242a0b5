package com.lormevio.domain.usecase

import com.lormevio.domain.model.NoPasscodeSettingsUpdateModel
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class UpdateUserSettingsUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    /**
     * Sends e-mail, phone and access number; server failures reach the caller.
     */
    suspend operator fun invoke(settingsUpdateModel: NoPasscodeSettingsUpdateModel) {
        bsdClientRepository.updateSettings(settingsUpdateModel)
    }
}
