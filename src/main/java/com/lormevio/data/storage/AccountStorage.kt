/*
 * Serves AccountRepository by passing each call to BsdClientRepository and turning a null result
 * into EmptyResultException. Callers therefore get either a UserAccount or an exception, never
 * null.
 */
package com.lormevio.data.storage

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.EmailPassForm
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.SignUpForm
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.AccountRepository
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class AccountStorage @Inject constructor(
    private val bsdClientRepository: BsdClientRepository
) : AccountRepository {

    override suspend fun signUp(signUpForm: SignUpForm): UserAccount {
        return bsdClientRepository.signUp(signUpForm) ?: throw EmptyResultException
    }

    override suspend fun signUpByEmail(email: String): UserAccount {
        // Create a signup form with email and empty strings for other fields
        val signUpForm = SignUpForm("", "", email, "", "", "", "", "", "")
        // This uses the same signUp call as a full form, so a null result also throws
        // EmptyResultException.
        return bsdClientRepository.signUp(signUpForm) ?: throw EmptyResultException
    }

    /**
     * Only the pin is sent; a null reply throws EmptyResultException.
     */
    override suspend fun signInByPin(pin: Pin): UserAccount {
        return bsdClientRepository.signInByPin(pin) ?: throw EmptyResultException
    }

    override suspend fun signInByEmailPassword(emailPassForm: EmailPassForm): UserAccount {
        TODO("not implemented")
    }
}
