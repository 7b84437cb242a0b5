/*
 * Exposes the mutable list of icon-and-label rows an adapter shows.
 */
package com.lormevio.ui.adapter

import com.lormevio.domain.model.IconizedItem

interface IconizableItemsAdapter {
    var items: List<IconizedItem>
}
