/*
 * Registers a user from a SignUpForm through the account repository, stores the returned account
 * on the device repository and its pin on the local auth repository, then returns the account.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.SignUpForm
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.AccountRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository
import net.bsdtelecom.BSDException
import java.io.IOException
import javax.inject.Inject

class SignUpUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository
) {
    @Throws(IOException::class, BSDException::class)
    suspend operator fun invoke(signUpForm: SignUpForm): UserAccount {
        // A null result from signUp throws EmptyResultException; if setUserAccount then throws,
        // setPin is skipped.
        val userAccount = accountRepository.signUp(signUpForm) ?: throw EmptyResultException
        deviceRepository.setUserAccount(userAccount)
        localAuthRepository.setPin(userAccount.pin)
        return userAccount
    }
}
