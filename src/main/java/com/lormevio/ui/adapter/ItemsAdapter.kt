/*
 * Exposes a mutable list of items of type T.
 */
package com.lormevio.ui.adapter

interface ItemsAdapter<T> {
    var items: List<T>
}
