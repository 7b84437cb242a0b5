package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The account's PIN; an empty value means none is stored.
 */
@Parcelize
data class Pin(
    val value: String
) : Parcelable
