/*
 * Supplies two spinner rows: no recording at position 0 and recording at position 1. A selected
 * position becomes a Boolean. getView inflates a fresh icon-and-label row on every call, ignoring
 * convertView.
 */
package com.lormevio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.lormevio.domain.AppContext
import com.lormevio.domain.model.IconizedItem
import com.lormevio.ui.R

import javax.inject.Inject

class RecordingAdapter @Inject constructor(
    @param: AppContext val context: Context
) : BaseAdapter(), IconizableItemsAdapter, SelectedSpinnerAdapter<Boolean> {

    override var items: List<IconizedItem> = listOf(
        IconizedItem(
            R.drawable.ic_no_record_24dp,
            context.getString(R.string.no_recording)
        ),
        IconizedItem(
            R.drawable.ic_record_24dp,
            context.getString(R.string.recording)
        )
    )

    /**
     * Only position 1 gives true; position 0, -1 or any other value gives false. This keeps the
     * mapping in step with the order of items.
     */
    override fun getSelectedItem(selectedItemPosition: Int) = selectedItemPosition == 1

    override fun getCount() = items.size

    /**
     * Rows have no item object and all report id 0.
     */
    override fun getItem(position: Int) = null

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_iconizied_layout, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val textView = view.findViewById<TextView>(R.id.textView)
        imageView.setImageResource(items[position].imageRes)
        textView.text = items[position].item
        return view
    }
}
