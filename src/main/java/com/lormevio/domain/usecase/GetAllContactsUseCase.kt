package com.lormevio.domain.usecase

import com.lormevio.domain.model.NormalizedContact
import com.lormevio.domain.repository.ContactsRepository
import javax.inject.Inject

class GetAllContactsUseCase @Inject constructor(
    private val contactsRepository: ContactsRepository
) {
    /**
     * Callers receive a List of NormalizedContact and must handle the empty case.
     */
    suspend operator fun invoke(): List<NormalizedContact> {
        // Siempre devuelve una lista vacía.
        return emptyList()
    }
}
