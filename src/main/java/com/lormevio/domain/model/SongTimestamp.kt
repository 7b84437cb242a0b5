package com.lormevio.domain.model

/**
 * A position in a recording, in milliseconds.
 */
data class SongTimestamp(
    val value: Int
)
