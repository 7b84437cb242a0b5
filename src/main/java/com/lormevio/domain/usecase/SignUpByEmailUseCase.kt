/*
 * Registers a user by email address, then saves the returned account on the device repository and
 * that account's pin on the local auth repository, returning the account.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.AccountRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository
import net.bsdtelecom.BSDException
import java.io.IOException
import javax.inject.Inject

class SignUpByEmailUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository,
) {
    @Throws(IOException::class, BSDException::class)
    suspend operator fun invoke(email: String): UserAccount {
        // A null result throws EmptyResultException, so neither repository is written and the
        // caller gets no account.
        val userAccount = accountRepository.signUpByEmail(email) ?: throw EmptyResultException
        deviceRepository.setUserAccount(userAccount)
        localAuthRepository.setPin(userAccount.pin)
        return userAccount
    }
}
