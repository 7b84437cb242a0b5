/*
 * Declares suspending account operations: signing in by email and password or by PIN, and signing
 * up by form or by email alone, each returning a nullable UserAccount.
 */
package com.lormevio.domain.repository

import com.lormevio.domain.model.EmailPassForm
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.SignUpForm
import com.lormevio.domain.model.UserAccount

interface AccountRepository {
    suspend fun signInByEmailPassword(emailPassForm: EmailPassForm) : UserAccount?

    suspend fun signInByPin(pin: Pin) : UserAccount?

    suspend fun signUp(signUpForm: SignUpForm) : UserAccount?

    suspend fun signUpByEmail(email: String) : UserAccount?
}
