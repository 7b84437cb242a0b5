package com.lormevio.domain.usecase

/**
 * The voice service's access token, as the server issued it.
 */
data class TwillioToken(
    val value: String
)
