@file:JvmName("CheckLoginStateUseCaseKt")

package com.lormevio.domain.usecase

import com.lormevio.domain.model.LoginState

/**
 * Only true yields LoggedIn; the else branch covers false, giving Anonymous.
 */
fun Boolean.toLoginState(): LoginState = when (this) {
    true -> LoginState.LoggedIn
    else -> LoginState.Anonymous
}
