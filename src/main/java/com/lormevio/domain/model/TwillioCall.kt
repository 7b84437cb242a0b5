package com.lormevio.domain.model

/**
 * A call placed over VoIP, so unlike Call it has no number of the user's own.
 */
data class TwillioCall(
    val fromNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val toNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val voiceChanger: VoiceType,
    val recordMode: Boolean
)
