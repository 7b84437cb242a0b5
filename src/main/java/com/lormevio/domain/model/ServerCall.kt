package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The number the server gave for a started call; the in-call screen dials it.
 */
@Parcelize
data class ServerCall(
    val phoneNumber: PhoneNumber.PhoneNumberRaw
) : Parcelable
