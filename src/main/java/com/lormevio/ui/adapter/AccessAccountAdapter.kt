/*
 * Supplies AccessNumber entries to a spinner-style AdapterView, showing each entry's name in a
 * spinner_layout row. Setting a new items list refreshes the attached view, and position lookups
 * read from that same list.
 */
package com.lormevio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.AccessNumber
import com.lormevio.ui.R
import javax.inject.Inject

class AccessAccountAdapter @Inject constructor(@AppContext val context: Context) : BaseAdapter(), SelectedItemSpinnerAdapter<AccessNumber>, SelectedSpinnerAdapter<AccessNumber>, ItemsAdapter<AccessNumber> {
    /**
     * Only assigning a whole new list triggers notifyDataSetChanged, so that is the way to make
     * the spinner redraw.
     */
    override var items: List<AccessNumber> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override var selectedItem: AccessNumber? = null

    /**
     * Reads items directly, so the position must be within 0 until items.size; with two items,
     * position 2 throws IndexOutOfBoundsException.
     */
    override fun getSelectedItem(selectedItemPosition: Int) = items[selectedItemPosition]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflates a fresh row on each call; passing parent with false supplies layout params
        // without attaching the row.
        val view: View = LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false)
        with(view) {
            val textView = this.findViewById<TextView>(R.id.textView)
            textView.text = items[position].name
        }
        return view
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Nothing? = null;
    override fun getItemId(position: Int): Long = 0
}
