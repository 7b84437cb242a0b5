package com.lormevio.domain.model

/**
 * Initial prepares the player; Completed is reached when playback ends.
 */
enum class MediaPlayerState {
    Initial,
    Playing,
    Paused,
    Completed
}
