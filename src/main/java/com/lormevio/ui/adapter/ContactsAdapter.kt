/*
 * Lists NormalizedContact entries in a RecyclerView, with each row showing the contact's name and
 * its number with country code. Assigning items redraws the whole list. Tapping a row records the
 * contact in selectedItem and then passes it to onItemSelected.
 */
package com.lormevio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.domain.model.NormalizedContact
import com.lormevio.ui.R
import javax.inject.Inject

class ContactsAdapter @Inject constructor() : RecyclerView.Adapter<ContactsAdapter.ViewHolder>(), ItemsAdapter<NormalizedContact>, SelectedItemAdapter<NormalizedContact> {
    /**
     * The setter calls notifyDataSetChanged, so replacing the list is how callers refresh the
     * rows.
     */
    override var items = listOf<NormalizedContact>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override var selectedItem: NormalizedContact? = null
    override var onItemSelected: (NormalizedContact) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_contact, parent, false))

    override fun getItemCount() = items.size

    /**
     * The position comes from RecyclerView and stays within items.size, because getItemCount
     * reports that size.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Declared inner so each holder can write the adapter's selectedItem and call its
     * onItemSelected.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(normalizedContact: NormalizedContact) {
            itemView.findViewById<AppCompatTextView>(R.id.nameTextView).apply {
                text = normalizedContact.name
            }
            itemView.findViewById<AppCompatTextView>(R.id.phoneNumberTextView).apply {
                // Shows the phone number's value, the form that includes the country code, rather
                // than the name.
                text = normalizedContact.phoneNumberWithCountryCode.value
            }

            // Rebinding replaces the listener, so a recycled row selects the contact it now shows;
            // selectedItem is set before the callback runs.
            itemView.setOnClickListener {
                selectedItem = normalizedContact
                onItemSelected(normalizedContact)
            }
        }
    }
}
