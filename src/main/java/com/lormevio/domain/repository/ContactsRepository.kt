/*
 * Declares suspending contact lookups: resolving a raw phone number from a URI, and loading the
 * contact list; either may return null.
 */
package com.lormevio.domain.repository

import android.net.Uri
import com.lormevio.domain.model.Contact
import com.lormevio.domain.model.PhoneNumber

interface ContactsRepository {
    suspend fun getPhoneNumberFromIntent(uri: Uri): PhoneNumber.PhoneNumberRaw?

    suspend fun loadContacts(): List<Contact>?
}
