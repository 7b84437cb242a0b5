/*
 * Pairs a name with a phone number; @Parcelize generates the Parcelable code so it can pass
 * between Android components.
 */
package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NormalizedContact(
    val name: String,
    val phoneNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode
) : Parcelable
