/*
 * Binding adapters that feed a RecyclerView's adapter its items and selection. The adapter must
 * implement ItemsAdapter and SelectedItemAdapter, and selection changes flow back through
 * onItemSelected to two-way binding.
 */
package com.lormevio.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.ui.adapter.ItemsAdapter
import com.lormevio.ui.adapter.SelectedItemAdapter
import kotlin.jvm.JvmStatic

@Suppress("unused")
object RecyclerViewSelectableBindings {
    @JvmStatic
    @BindingAdapter("items")
    fun <T> setItems(recyclerView: RecyclerView, items: List<T>) {
        // The cast checks only the adapter's type, not T, and throws if the adapter is not an
        // ItemsAdapter.
        val adapter = recyclerView.adapter as ItemsAdapter<T>
        if (adapter.items != items) {
            adapter.items =
                items
        }
    }

    @JvmStatic
    @BindingAdapter("selectedItem")
    fun <T> setSelection(recyclerView: RecyclerView, selectedItem: T) {
        val adapter = recyclerView.adapter as SelectedItemAdapter<T>
        if (adapter.selectedItem != selectedItem) {
            adapter.selectedItem =
                selectedItem
        }
    }

    @JvmStatic
    @BindingAdapter("selectedItemAttrChanged")
    fun <T> setRecyclerViewListener(view: RecyclerView, listener: InverseBindingListener) {
        (view.adapter as SelectedItemAdapter<T>)
            .onItemSelected = { listener.onChange() }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "selectedItem")
    fun <T> getSelectedItem(view: RecyclerView): T {
        // Throws when nothing is selected, so selectedItem must be non-null whenever
        // onItemSelected fires.
        return (view.adapter as SelectedItemAdapter<T>)
            .selectedItem!!
    }
}
