/*
 * Data binding adapters that sync a Spinner with bound lists and selections, and report user picks
 * back through an inverse binding. The item and selection setters reach into the spinner's adapter
 * by casting it, so the layout must install an adapter of the matching type before these run. The
 * attrChanged listener calls onChange, after which data binding reads the value back with
 * getSelectedItem.
 */
package com.lormevio.ui.bindings

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

import com.lormevio.domain.extension.toInt
import com.lormevio.ui.adapter.ItemsAdapter
import com.lormevio.ui.adapter.SelectedItemSpinnerAdapter
import com.lormevio.ui.adapter.SelectedSpinnerAdapter

import kotlin.jvm.JvmStatic

object SpinnerBindings {

    @BindingAdapter("items")
    @JvmStatic
    fun <T> setItems(spinner: Spinner, items: List<T>) {
        // The cast is unchecked for T, so an adapter of another type fails only here, and a wrong
        // element type fails later.
        val adapter = spinner.adapter as ItemsAdapter<T>
        // Equal lists skip the assignment, so rebinding the same data does not reset the adapter.
        if (adapter.items != items) {
            adapter.items = items
        }
    }

    @BindingAdapter("selectedItem")
    @JvmStatic
    fun <T : Enum<T>> selectedItem(spinner: Spinner, selectedItem: Enum<T>) {
        // The ordinal is used as the position, so the adapter's entries must follow the enum's
        // declaration order. Skipping a matching position avoids firing the selection listener,
        // and so onChange, again.
        if (selectedItem.ordinal != spinner.selectedItemPosition) {
            spinner.setSelection(selectedItem.ordinal)
        }
    }

    @BindingAdapter("selectedItem")
    @JvmStatic
    fun selectedItem(spinner: Spinner, selectedItem: Boolean) {
        // The Boolean becomes a position through toInt. The same comparison keeps a rebind from
        // echoing back through the listener.
        if (selectedItem.toInt() != spinner.selectedItemPosition) {
            spinner.setSelection(selectedItem.toInt())
        }
    }

    @BindingAdapter("selectedItem")
    @JvmStatic
    fun <T> setSelectedItem(spinner: Spinner, selectedItem: T) {
        // The selection is kept on the adapter rather than on the spinner's position.
        val adapter = spinner.adapter as SelectedItemSpinnerAdapter<T>
        if (adapter.selectedItem != selectedItem)
            adapter.selectedItem = selectedItem
    }

    @BindingAdapter("selectedItemAttrChanged")
    @JvmStatic
    fun <T> setSpinnerViewListener(spinner: Spinner, listener: InverseBindingListener) {
        // Setting this replaces any OnItemSelectedListener the spinner already had.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    @InverseBindingAdapter(attribute = "selectedItem")
    @JvmStatic
    fun <T> getSelectedItem(view: Spinner): T {
        // The current position is mapped back to a value by the adapter.
        val adapter = view.adapter as SelectedSpinnerAdapter<T>
        return adapter.getSelectedItem(view.selectedItemPosition)
    }

}
