/*
 * Signs in with a PIN, then stores the returned account on the device repository and the PIN on
 * the local auth repository; a null sign-in result throws EmptyResultException before either store
 * runs.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.AccountRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository
import net.bsdtelecom.BSDException
import java.io.IOException
import javax.inject.Inject

class SignInByPinUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository,
) {
    @Throws(IOException::class, BSDException::class)
    suspend operator fun invoke(pin: Pin): UserAccount {
        val userAccount = accountRepository.signInByPin(pin) ?: throw EmptyResultException
        deviceRepository.setUserAccount(userAccount)
        // Saves the caller's own PIN rather than a value read from the returned account.
        localAuthRepository.setPin(pin)
        return userAccount
    }
}
