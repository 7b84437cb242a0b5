/*
 * Supplies one spinner row per VoiceType constant, each with an icon and a label, and maps a
 * chosen spinner position back to a VoiceType. Row positions must equal enum ordinals. That holds
 * because items is built from VoiceType.values() and getSelectedItem indexes the same array. Each
 * label is read from context once, when the adapter is constructed.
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
import com.lormevio.domain.model.VoiceType
import com.lormevio.ui.R

import javax.inject.Inject

class GenderAdapter @Inject constructor(
    @param: AppContext val context: Context
) : BaseAdapter(), IconizableItemsAdapter, SelectedSpinnerAdapter<VoiceType> {

    /**
     * Rows follow the declaration order of VoiceType.values(). The when is exhaustive, so adding a
     * constant needs a new branch here.
     */
    override var items: List<IconizedItem> = VoiceType.values().map {
        when (it) {
            VoiceType.Woman -> IconizedItem(
                R.drawable.ic_woman,
                context.getString(R.string.woman)
            )
            VoiceType.Man -> IconizedItem(
                R.drawable.ic_man,
                context.getString(R.string.man)
            )
            VoiceType.None -> IconizedItem(
                R.drawable.ic_no_gender_24dp,
                context.getString(R.string.neutral)
            )
        }
    }

    // Positions that don't match a voice type fall back to None
    override fun getSelectedItem(selectedItemPosition: Int): VoiceType {
        // Valid positions are exactly the ordinals. With the three constants, position 2 yields
        // values()[2], while -1 or 3 yields None.
        return if (
            VoiceType.values().map { voiceType -> voiceType.ordinal }
                .contains(selectedItemPosition)
        ) {
            VoiceType.values()[selectedItemPosition]
        } else {
            VoiceType.None
        }
    }

    override fun getCount() = items.size

    /**
     * There is no item object per row, so a position's value comes from getSelectedItem instead.
     */
    override fun getItem(position: Int) = null

    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is not reused. The layout must
        // contain the imageView and textView ids.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_iconizied_layout, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val textView = view.findViewById<TextView>(R.id.textView)
        imageView.setImageResource(items[position].imageRes)
        textView.text = items[position].item
        return view
    }
}
