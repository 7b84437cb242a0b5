/*
 * Shows credit packages as RecyclerView rows, each with a radio button and a name, and keeps a
 * single selection. Setting items or selectedItem redraws the whole list through
 * notifyDataSetChanged. A radio click sets selectedItem, which rebinds every row so only the row
 * matching that packageId stays checked. The click then passes the package to onItemSelected.
 */
package com.lormevio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.lormevio.domain.model.CreditsPackage
import com.lormevio.ui.R

import javax.inject.Inject

class PackageAdapter @Inject constructor(
) : RecyclerView.Adapter<PackageAdapter.ViewHolder>(), ItemsAdapter<CreditsPackage>, SelectedItemAdapter<CreditsPackage> {

    override var items: List<CreditsPackage> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Rows match the selection by packageId, not identity, so the selection persists across a new
     * items list containing the same packageId. A null selection unchecks every row.
     */
    override var selectedItem: CreditsPackage? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The default does nothing, so assign it to learn of clicks.
     */
    override var onItemSelected: (CreditsPackage) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_package, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(v) {

        fun bind(item: CreditsPackage) {
            itemView.findViewById<RadioButton>(R.id.radio).run {
                isChecked = item.packageId == selectedItem?.packageId
            }
            itemView.findViewById<AppCompatTextView>(R.id.packageNameCount).run {
                text = item.name
            }
            itemView.findViewById<RadioButton>(R.id.radio).run {
                // The listener is replaced on every bind, so a recycled holder reports its current
                // item. selectedItem is set before the callback runs, so the callback already sees
                // the new selection.
                setOnClickListener {
                    selectedItem = item
                    onItemSelected.invoke(item)
                }
            }
        }
    }
}
