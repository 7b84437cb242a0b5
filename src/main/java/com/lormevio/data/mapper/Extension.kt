/*
 * Converts net.bsdtelecom client objects into domain models: an account becomes a UserAccount, a
 * call record a CallLog, and a package a CreditsPackage, with raw values wrapped in domain types.
 */
package com.lormevio.data.mapper

import android.net.Uri
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.Credits
import com.lormevio.domain.model.CreditsPackage
import com.lormevio.domain.model.PackageId
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.Points
import com.lormevio.domain.model.Recording
import com.lormevio.domain.model.UserAccount
import net.bsdtelecom.BSDAccount
import net.bsdtelecom.BSDCallRecord
import net.bsdtelecom.BSDPackage

fun BSDAccount.toUserAccount() = UserAccount(
    Credits(balanceUnits),
    Points(balancePoints),
    Pin(pin),
    email,
    username,
    isEmailVerified
)

fun BSDCallRecord.toCallLog(): CallLog {
    // One hasRecording() check decides both the recording and the share link, so the two always
    // agree.
    val recording = if (hasRecording()) Recording.Filled(recordingURL.toString()) else Recording.Empty
    // Calls without a recording get an empty share link
    val shareUri = if (hasRecording()) Uri.parse(shareURL.toString()) else Uri.parse("")
    // Arguments are positional, so their order must match the CallLog constructor.
    return CallLog(
        duration,
        PhoneNumber.PhoneNumberRaw(destPhoneNumber),
        PhoneNumber.PhoneNumberRaw(callerId),
        callStart, 
        voiceMode, 
        recording,
        shareUri,
        callId.toString()
    )
}

/**
 * Only packageId is converted, to a string wrapped in PackageId.
 */
fun BSDPackage.toCreditsPackage() = CreditsPackage(price, PackageId(packageId.toString()), name)
