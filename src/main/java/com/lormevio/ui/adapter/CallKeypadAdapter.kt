/*
 * Drives a RecyclerView of twelve fixed keypad symbols, each row showing one symbol. A tap first
 * stores the symbol in selectedItem and then passes it to onItemSelected, so the listener can read
 * either.
 */
package com.lormevio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.ui.R
import javax.inject.Inject

class CallKeypadAdapter @Inject constructor() : RecyclerView.Adapter<CallKeypadAdapter.ViewHolder>(), ItemsAdapter<String>, SelectedItemAdapter<String> {

    /**
     * Symbols run in groups of three, from * 0 # through 7 8 9 and 4 5 6 to 1 2 3; the layout
     * manager decides where each group appears.
     */
    override var items = listOf("*", "0", "#", "7", "8", "9", "4", "5", "6", "1", "2", "3")

    override var selectedItem: String? = null

    override var onItemSelected: (String) -> Unit = {}

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_cell_call_keypad, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // Each bind sets a new click listener, so a recycled holder reports the symbol it now
        // shows rather than an earlier one.
        fun bind(keypadSymbol: String) {
            itemView.findViewById<AppCompatTextView>(R.id.cellCallKeypadText).apply {
                text = keypadSymbol
            }

            itemView.setOnClickListener {
                // Set before the callback so a listener that reads selectedItem sees the tapped
                // symbol.
                selectedItem = keypadSymbol
                onItemSelected(keypadSymbol)
            }
        }
    }
}
