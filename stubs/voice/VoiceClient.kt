// Stand-in for the VoIP voice host SDK that the in-call screen places its call
// through: connect with an access token to a number, send keypad digits, disconnect. The remote
// side can end a call too (Call.hangUpRemotely). Every call placed in this process is kept in
// VoiceClient.calls, the host's view of them. When a call ends, the host tells the BSD service
// how long it was connected (by the token the service issued for that call).
package voice

import android.os.SystemClock
import net.bsdtelecom.BSDServer

class VoiceClient {

    interface Listener {
        fun onConnected()
        fun onDisconnected()
    }

    class Call(val token: String, val number: String, private val listener: Listener) {
        private val sentDigits = StringBuilder()
        private val connectedAt = SystemClock.elapsedRealtime()

        val digits: String get() = sentDigits.toString()

        var isConnected = true
            private set

        internal fun sendDigits(digits: String) {
            check(isConnected) { "Call to $number has ended" }
            sentDigits.append(digits)
        }

        internal fun end() {
            if (isConnected) {
                isConnected = false
                BSDServer.voiceCallEnded(token, (SystemClock.elapsedRealtime() - connectedAt).toInt())
                listener.onDisconnected()
            }
        }

        /** The remote party hangs up; the client's listener hears onDisconnected. */
        fun hangUpRemotely() = end()
    }

    private var call: Call? = null

    val isConnected: Boolean get() = call?.isConnected == true

    /** Ends any call this client has, then places a new one; listener.onConnected runs at once. */
    fun connect(token: String, number: String, listener: Listener) {
        require(token.isNotBlank()) { "An access token is required" }
        require(number.isNotBlank()) { "A number is required" }
        disconnect()
        call = Call(token, number, listener).also {
            synchronized(calls) { calls.add(it) }
            listener.onConnected()
        }
    }

    fun sendDigits(digits: String) {
        (call ?: throw IllegalStateException("Not connected")).sendDigits(digits)
    }

    /** Ends the current call, if any; its listener hears onDisconnected. */
    fun disconnect() {
        call?.end()
    }

    companion object {
        val calls = mutableListOf<Call>()
    }
}
