/*
 * Fetches the access numbers through the client repository and returns them as they come.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.AccessNumber
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

/**
 * Obtiene los números de acceso desde el backend.
 */
class GetAccessNumbersUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    suspend operator fun invoke(): List<AccessNumber> {
        // Only null throws EmptyResultException; an empty list is returned as is.
        return bsdClientRepository.getAccessNumbers() ?: throw EmptyResultException
    }
}
