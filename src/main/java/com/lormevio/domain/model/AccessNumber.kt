/*
 * A name-and-code pair that @Parcelize makes Parcelable, so it can travel in a Bundle.
 */
package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccessNumber(
    val name: String,
    val code: String
) : Parcelable
