// Stand-in for the BSD telecom client library's net.bsdtelecom.BSDCallRecord: one started call as
// the in-memory server recorded it. See BSDClient.kt.
package net.bsdtelecom

import java.util.Date

/**
 * Duration is in milliseconds (0 until the voice call ends); both URLs are null when the call
 * was not recorded.
 */
data class BSDCallRecord(
    val callId: Long,
    val callerId: String,
    val destPhoneNumber: String,
    val callStart: Date,
    val duration: Int,
    val voiceMode: String,
    val recordingURL: String?,
    val shareURL: String?
) {
    fun hasRecording() = recordingURL != null
}
