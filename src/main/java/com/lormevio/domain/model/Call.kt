/*
 * Bundles the from, to and own phone numbers, each with a country code, plus the voice type and a
 * recording flag.
 */
package com.lormevio.domain.model

data class Call(
    val fromNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val toNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val myPhoneNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val voiceChanger: VoiceType,
    val recordMode: Boolean
)
