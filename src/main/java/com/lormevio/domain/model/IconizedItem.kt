package com.lormevio.domain.model

/**
 * A spinner entry: a drawable resource and its text.
 */
data class IconizedItem(
    val imageRes: Int,
    val item: String
)
