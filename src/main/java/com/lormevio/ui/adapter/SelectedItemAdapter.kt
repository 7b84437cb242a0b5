/*
 * Holds the current selection and a callback run on selection.
 */
package com.lormevio.ui.adapter

interface SelectedItemAdapter<T> {
    var selectedItem: T?
    var onItemSelected: (T) -> Unit
}
