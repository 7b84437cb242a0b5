/*
 * Registers a user from a password form through the client repository, then saves the resulting
 * account on the device repository and its pin on the local auth repository, returning nothing to
 * the caller.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.model.toSignUpForm
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository
import net.bsdtelecom.BSDException
import java.io.IOException
import javax.inject.Inject

class SignUpByPasscodeUseCase @Inject constructor(
    val bsdClientRepository: BsdClientRepository,
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository,
) {
    @Throws(IOException::class, BSDException::class)
    suspend operator fun invoke(signUpPasswordForm: SignUpPasswordForm) {
        // The form goes in as its toSignUpForm conversion plus its separate password; a null
        // result throws EmptyResultException before anything is stored.
        val userAccount = bsdClientRepository.signUpByPasscode(signUpPasswordForm.toSignUpForm(), signUpPasswordForm.password) ?: throw EmptyResultException
        deviceRepository.setUserAccount(userAccount)
        localAuthRepository.setPin(userAccount.pin)
    }
}
