package com.lormevio.domain.model

/**
 * Playback position and total length of a recording.
 */
data class PlayerProgress(
    val current: SongTimestamp,
    val duration: SongTimestamp
)
