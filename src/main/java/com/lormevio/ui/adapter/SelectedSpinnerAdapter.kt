/*
 * Converts a spinner position into a value of type T.
 */
package com.lormevio.ui.adapter

interface SelectedSpinnerAdapter<T> {
    fun getSelectedItem(selectedItemPosition: Int): T
}
