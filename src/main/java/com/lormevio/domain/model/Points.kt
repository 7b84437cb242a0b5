package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Points(
    val value: Int
) : Parcelable
