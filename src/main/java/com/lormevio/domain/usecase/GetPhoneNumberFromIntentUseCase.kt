/*
 * Passes the given Uri to the contacts repository and returns the PhoneNumberRaw it resolves; a
 * null result throws EmptyResultException, so callers never receive null.
 */
package com.lormevio.domain.usecase

import android.net.Uri
import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.repository.ContactsRepository
import javax.inject.Inject

class GetPhoneNumberFromIntentUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(uri: Uri): PhoneNumber.PhoneNumberRaw {
        return contactsRepository.getPhoneNumberFromIntent(uri) ?: throw EmptyResultException
    }
}
