/*
 * Signs in with a passcode form, then stores the returned account on the device and its pin in
 * local auth, in that order.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository

import java.io.IOException

import javax.inject.Inject

import net.bsdtelecom.BSDException

class SignInByPasscodeUseCase @Inject constructor(
    val bsdClientRepository: BsdClientRepository,
    private val deviceRepository: DeviceRepository,
    private val localAuthRepository: LocalAuthRepository
) {

    @Throws(IOException::class, BSDException::class)
    suspend operator fun invoke(form: SignUpPasswordForm) {
        // A null account throws EmptyResultException before anything is stored.
        val account = bsdClientRepository.signInByPasscode(form) ?: throw EmptyResultException
        deviceRepository.setUserAccount(account)
        // Runs only after setUserAccount returns; if this throws, the account stays set while the
        // pin is not.
        localAuthRepository.setPin(account.pin)
    }
}
