/*
 * Shows CallLog entries in a RecyclerView. Each row shows the called number, the formatted call
 * date, the voice mode, and a saved icon only for Recording.Filled recordings. Setting items
 * redraws every row. A tap stores the entry in selectedItem and then calls onItemSelected.
 */
package com.lormevio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.Recording
import com.lormevio.ui.R
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class CallLogAdapter @Inject constructor() : RecyclerView.Adapter<CallLogAdapter.ViewHolder>(), ItemsAdapter<CallLog>, SelectedItemAdapter<CallLog> {
    override var selectedItem: CallLog? = null

    /**
     * Only assigning a new list notifies the RecyclerView, because the setter is the only place
     * that calls notifyDataSetChanged.
     */
    override var items = listOf<CallLog>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override var onItemSelected: (CallLog) -> Unit = {}

    /**
     * Month comes first and the clock runs to 24 hours, so a call at 2:05 pm shows 14:05; the
     * default locale controls how digits appear.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_call_log, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Declared inner so bind can use the adapter's dateFormat, selectedItem and onItemSelected.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(callLog: CallLog) {
            itemView.findViewById<AppCompatTextView>(R.id.callToTextView).apply {
                text = callLog.callToPhoneNumber.value
            }

            itemView.findViewById<AppCompatTextView>(R.id.dateTextView).apply {
                text = dateFormat.format(callLog.callDate)
            }

            itemView.findViewById<AppCompatTextView>(R.id.voiceTypeTextView).apply {
                text = callLog.voiceMode
            }

            itemView.findViewById<ImageView>(R.id.savedImageView).apply {
                // Both branches are needed because holders are recycled; GONE also frees the
                // icon's space, so an unsaved row has no blank gap.
                visibility = if (callLog.recording is Recording.Filled) View.VISIBLE else View.GONE
            }

            // The listener captures this row's callLog, so a recycled row reports its current
            // entry.
            itemView.setOnClickListener {
                selectedItem = callLog
                onItemSelected(callLog)
            }
        }
    }
}
