package com.lormevio.ui.view.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.domain.model.NormalizedContact
import com.lormevio.domain.usecase.GetAllContactsUseCase
import com.lormevio.ui.R
import com.lormevio.ui.adapter.ContactsAdapter
import com.lormevio.ui.base.BaseDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Lists the phone's contacts; a tapped one goes to the parent fragment, which must implement
 * ContactsDialogListener, together with this dialog's tag.
 */
class ContactsDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var getAllContactsUseCase: GetAllContactsUseCase
    @Inject
    lateinit var adapter: ContactsAdapter

    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_contacts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val progressBar = view.findViewById<View>(R.id.contactsProgressBar)
        val emptyView = view.findViewById<View>(R.id.contactsEmptyTextView)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.onItemSelected = { contact ->
            (parentFragment as ContactsDialogListener).onContactChosen(tag, contact)
            dismiss()
        }

        scope.launch {
            val contacts = try {
                getAllContactsUseCase()
            } catch (e: Exception) {
                Timber.w(e)
                emptyList<NormalizedContact>()
            }
            progressBar.visibility = View.GONE
            emptyView.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
            adapter.items = contacts
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    interface ContactsDialogListener {
        fun onContactChosen(tag: String?, contact: NormalizedContact)
    }

    companion object {
        fun getInstance() = ContactsDialogFragment()
    }
}
