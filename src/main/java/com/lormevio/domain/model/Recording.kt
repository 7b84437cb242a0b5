package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A call's recording: its URL, or none.
 */
sealed class Recording : Parcelable {
    @Parcelize
    data class Filled(
        val url: String
    ) : Recording()

    @Parcelize
    object Empty : Recording()
}
