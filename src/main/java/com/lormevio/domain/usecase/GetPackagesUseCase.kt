/*
 * Fetches the CreditsPackage list from the client repository; only a null answer throws
 * EmptyResultException, and an empty list passes through.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.CreditsPackage
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class GetPackagesUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    suspend operator fun invoke(): List<CreditsPackage> {
        return bsdClientRepository.getPackages() ?: throw EmptyResultException
    }
}
