package com.lormevio.call

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.TestSupport
import com.lormevio.TestSupport.app
import com.lormevio.TestSupport.waitFor
import com.lormevio.call.MainCallTest.Companion.numberField
import com.lormevio.ui.R
import com.lormevio.ui.view.contacts.ContactsDialogFragment
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J6: either number of the call form filled from the phone's contacts. */
@RunWith(RobolectricTestRunner::class)
class ContactsPickTest {

    /** The phone's contacts: (id, name, numbers), answering the two queries ContactsStorage makes. */
    class FakeContactsProvider : ContentProvider() {
        var contacts = listOf<Triple<String, String, List<String>>>()

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            if (uri == Phone.CONTENT_URI) {
                MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.NUMBER)).apply {
                    contacts.filter { it.first == args!![0] }.forEach { c -> c.third.forEach { addRow(arrayOf(c.first, it)) } }
                }
            } else {
                MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER)).apply {
                    contacts.forEach { addRow(arrayOf(it.first, it.second, if (it.third.isEmpty()) 0 else 1)) }
                }
            }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private lateinit var provider: FakeContactsProvider

    @Before
    fun setUp() {
        TestSupport.resetService()
        TestSupport.signedInUser()
        provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    }

    @Test
    fun contactsButtonsFillTheirOwnNumber() {
        provider.contacts = listOf(
            Triple("1", "Alice", listOf("+1 (212) 555-0101", "212-555-0102")),
            Triple("2", "Bob", emptyList()),
            Triple("3", "Carol", listOf("+44 20 7946 0018"))
        )
        val main = TestSupport.start(MainActivity::class.java)

        // Asked for the permission first; the dialog opens once it is granted.
        main.contactsButton(R.id.destinationWidget).performClick()
        TestSupport.idle()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        assertNull(main.contactsDialog())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals(
            listOf("Alice +12125550101", "Alice 2125550102", "Carol +442079460018"),
            main.shownContacts()
        )
        main.chooseContact(2)
        assertEquals("+442079460018", main.numberField(R.id.destinationWidget).text.toString())

        main.contactsButton(R.id.callerIdWidget).performClick()
        main.shownContacts()
        main.chooseContact(1)
        assertEquals("2125550102", main.numberField(R.id.callerIdWidget).text.toString())
        assertEquals("+442079460018", main.numberField(R.id.destinationWidget).text.toString())
    }

    @Test
    fun noContactsShowsEmptyList() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val main = TestSupport.start(MainActivity::class.java)

        main.contactsButton(R.id.destinationWidget).performClick()

        assertEquals(emptyList<String>(), main.shownContacts())
        assertEquals(View.VISIBLE, main.contactsDialog()!!.requireView().findViewById<View>(R.id.contactsEmptyTextView).visibility)
    }

    private fun MainActivity.contactsButton(widgetId: Int): View =
        findViewById<View>(widgetId).findViewById(R.id.contactsButton)

    private fun MainActivity.contactsDialog() =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ContactsDialogFragment>().singleOrNull()

    /** The rows of the open contacts dialog once loaded, as "name number". */
    private fun MainActivity.shownContacts(): List<String> {
        waitFor("contacts loaded") {
            contactsDialog()?.view?.findViewById<View>(R.id.contactsProgressBar)?.visibility == View.GONE
        }
        val list = contactsDialog()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.nameTextView).text} ${it.findViewById<TextView>(R.id.phoneNumberTextView).text}"
        }
    }

    private fun MainActivity.chooseContact(position: Int) {
        contactsDialog()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(position).performClick()
        TestSupport.idle()
        assertNull(contactsDialog())
    }
}
