package com.lormevio.domain.model

import android.net.Uri
import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * One call of the history; duration is in milliseconds.
 */
@Parcelize
data class CallLog(
    val duration: Int,
    val callToPhoneNumber: PhoneNumber.PhoneNumberRaw,
    val callerIdPhoneNumber: PhoneNumber.PhoneNumberRaw,
    val callDate: Date,
    val voiceMode: String,
    val recording: Recording,
    val shareUrl: Uri?,
    val callId: String
) : Parcelable
