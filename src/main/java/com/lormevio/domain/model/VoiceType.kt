package com.lormevio.domain.model

/**
 * The order is used: adapters and radio groups map positions to ordinals.
 */
enum class VoiceType {
    Woman,
    Man,
    None
}
