/*
 * Reads the device's contacts through the ContentResolver and turns them into domain contacts.
 * loadContacts first lists every contact with its id, display name and phone flag, keeps only
 * those flagged as having a number, then runs one phone-table query per contact to collect its
 * numbers. getPhoneNumberFromIntent instead queries a caller-supplied URI and returns the number
 * in its first row. The only state kept is the resolver taken from the injected context.
 */
package com.lormevio.data.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import com.lormevio.data.model.ContactEntity
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.Contact
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.ShortContact
import com.lormevio.domain.repository.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class ContactsStorage @Inject constructor(
    @AppContext private val context: Context
) : ContactsRepository {

    private val contentResolver: ContentResolver = context.contentResolver

    companion object {
        private val TAG = ContactsStorage::class.java.simpleName
    }

    /**
     * Each contact's lookup is started as an async child of one coroutineScope and awaited in
     * creation order, so the result keeps the order of getShortContacts; if any lookup throws, the
     * scope cancels the others and rethrows.
     */
    override suspend fun loadContacts(): List<Contact> = coroutineScope {
        val shortContacts = getShortContacts()
        shortContacts.map { async { getContact(it) } }.map { it.await() }
    }

    /**
     * With a null projection, selection and sort order, every column of every contact row comes
     * back in provider order; a null cursor or zero rows leaves the list empty.
     */
    private fun getShortContacts() : List<ShortContact> {
        val contacts = ArrayList<ContactEntity>()
        contentResolver.query(
            Contacts.CONTENT_URI,
            null,
            null,
            null,
            null
        )?.use { cursor ->

            if (cursor.count > 0) {
                // Column indexes are looked up once before the loop because they are the same for
                // every row.
                val contactIdColumnIndex = cursor.getColumnIndex(Contacts._ID)
                val contactNameColumnIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME)
                val contactHasMobileColumnIndex = cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)

                while (cursor.moveToNext()) {
                    val contactId = cursor.getString(contactIdColumnIndex)
                    val contactName = cursor.getString(contactNameColumnIndex)
                    val hasPhoneNumber = cursor.getInt(contactHasMobileColumnIndex)
                    contacts.add(
                        ContactEntity(
                            contactId,
                            contactName,
                            hasPhoneNumber
                        )
                    )
                }
            }
        }
        // Only rows whose HAS_PHONE_NUMBER is above zero survive, so rows with flags 1 and 0 yield
        // a single ShortContact.
        return contacts.filter {
            it.hasPhoneNumber > 0
        }.map {
            ShortContact(
                id = it.id,
                name = it.name
            )
        }
    }

    /**
     * The "?" placeholder is bound to the contact id, so one query returns every phone row for
     * that contact; a contact with no phone rows still gets a Contact with an empty list.
     */
    private fun getContact(shortContact: ShortContact) : Contact {
        val phoneNumbers: MutableList<PhoneNumber.PhoneNumberRaw> = ArrayList()
        // The !! makes a null cursor throw NullPointerException here.
        contentResolver.query(
            CommonDataKinds.Phone.CONTENT_URI,null,
            CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(shortContact.id), null)!!.use { phone ->
            while (phone.moveToNext()) {
                val columnIndex = phone.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                val phoneNumber = phone.getString(columnIndex)
                phoneNumbers.add(
                    PhoneNumber.PhoneNumberRaw(phoneNumber)
                )
                Timber.tag(TAG).i("Name: ${shortContact.name}")
                Timber.tag(TAG).i("Phone Number: $phoneNumber")
            }
        }

        return Contact(
            shortContact,
            phoneNumbers
        )
    }

    /**
     * Every row of the given URI is read for its NUMBER column and all numbers are logged, but
     * only the first is returned.
     */
    override suspend fun getPhoneNumberFromIntent(uri: Uri): PhoneNumber.PhoneNumberRaw {
        val phoneNumbers: MutableList<PhoneNumber.PhoneNumberRaw> = ArrayList()
        contentResolver.query(
            uri,
            null,
            null,
            null,
            null)!!.use { phone ->
            while (phone.moveToNext()) {
                val columnIndex = phone.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                val phoneNumber = phone.getString(columnIndex)
                phoneNumbers.add(
                    PhoneNumber.PhoneNumberRaw(phoneNumber)
                )
                Timber.tag(TAG).i("Phone Number: $phoneNumber")
            }
        }

        // first() throws NoSuchElementException when the cursor had no rows.
        return phoneNumbers.first()
    }


}
