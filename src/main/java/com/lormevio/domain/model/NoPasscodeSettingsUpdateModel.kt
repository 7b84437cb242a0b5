/*
 * Bundles a phone number with country code, an email and an access number into one immutable
 * value.
 */
package com.lormevio.domain.model

data class NoPasscodeSettingsUpdateModel(
    val phoneNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode,
    val email: String,
    val accessNumber: AccessNumber
)
