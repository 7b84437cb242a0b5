package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A number either as typed or picked (raw), or split into number, dialing code and country name
 * code.
 */
sealed class PhoneNumber : Parcelable {
    abstract val value: String

    @Parcelize
    data class PhoneNumberRaw(
        override val value: String
    ) : PhoneNumber()

    @Parcelize
    data class PhoneNumberWithCountryCode(
        override val value: String,
        val countryIso: String,
        val countryNameCode: String
    ) : PhoneNumber()
}
