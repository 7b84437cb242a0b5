/*
 * Reads the stored login flag from LocalAuthRepository and maps it to a LoginState through the
 * Boolean extension below.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.LoginState
import com.lormevio.domain.repository.LocalAuthRepository
import javax.inject.Inject

class CheckLoginStateUseCase @Inject constructor(
    private val authRepository: LocalAuthRepository) {

    suspend operator fun invoke() : LoginState {
        return authRepository.loginState().toLoginState()
    }
}

/**
 * true maps to LoggedIn and false maps to Anonymous.
 */
fun Boolean.toLoginState(): LoginState = when (this) {
    true -> LoginState.LoggedIn
    else -> LoginState.Anonymous
}
