/*
 * Declares suspending local storage of a PIN, a login-state flag and logout.
 */
package com.lormevio.domain.repository

import com.lormevio.domain.model.Pin

interface LocalAuthRepository {
    suspend fun setPin(pin: Pin)

    suspend fun getPin(): Pin?

    suspend fun loginState(): Boolean

    suspend fun logout()
}
