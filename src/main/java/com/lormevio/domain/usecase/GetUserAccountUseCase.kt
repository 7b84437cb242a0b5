/*
 * Loads the UserAccount from the client repository and throws EmptyResultException if none is
 * returned; GetSettingsUserAccountUseCase runs this alongside two other lookups.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.BsdClientRepository
import java.io.IOException
import javax.inject.Inject

class GetUserAccountUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) {
    @Throws(IOException::class)
    suspend operator fun invoke(): UserAccount = bsdClientRepository.getUserAccount() ?: throw EmptyResultException
}
