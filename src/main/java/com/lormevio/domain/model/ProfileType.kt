package com.lormevio.domain.model

/**
 * New profiles sign in by e-mail and passcode; Old ones by the PIN alone.
 */
sealed class ProfileType {
    object New : ProfileType()

    object Old : ProfileType()
}
