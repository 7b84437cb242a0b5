/*
 * Flattens the repository's contacts into name and number pairs, so a contact with three numbers
 * yields three entries sharing its name.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.NormalizedContact
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.repository.ContactsRepository
import javax.inject.Inject

class GetAllContactsUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    suspend operator fun invoke(): List<NormalizedContact> {
        // One entry per number; the number keeps only digits and '+', with no country picked.
        return contactsRepository.loadContacts().orEmpty().flatMap { contact ->
            contact.phoneNumbers.map {
                NormalizedContact(
                    contact.shortContact.name,
                    PhoneNumber.PhoneNumberWithCountryCode(it.value.filter { c -> c.isDigit() || c == '+' }, "", "")
                )
            }
        }
    }
}
