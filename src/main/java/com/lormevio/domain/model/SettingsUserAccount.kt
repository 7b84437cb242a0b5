package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SettingsUserAccount(
    val userAccount: UserAccount,
    val accessNumber: AccessNumber,
    val localPhoneNumber: PhoneNumber.PhoneNumberWithCountryCode
) : Parcelable
