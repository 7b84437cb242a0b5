/*
 * Holds a nullable selected item of type T.
 */
package com.lormevio.ui.adapter

interface SelectedItemSpinnerAdapter<T> {
    var selectedItem: T?
}
