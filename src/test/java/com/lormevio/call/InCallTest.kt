/*
 * Takes a signed-in user from the main screen's call form into the in-call screen, then checks
 * what reaches VoiceClient: the number dialled, the keypad digits, the speaker's effect on
 * AudioManager and the hang-up. Each test starts from setUp, which resets the service and empties
 * VoiceClient.calls, the shared list the placed call is read from. inCallFromMain then funds the
 * account and places the call, and placedCall waits until exactly one call is in that list. The
 * second test also checks that a remote hang-up, or a service that gives no voice token, finishes
 * the screen.
 */
package com.lormevio.call

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.TestSupport
import com.lormevio.TestSupport.app
import com.lormevio.TestSupport.waitFor
import com.lormevio.call.MainCallTest.Companion.numberField
import com.lormevio.call.MainCallTest.Companion.placeCall
import com.lormevio.call.MainCallTest.Companion.text
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.ServerCall
import com.lormevio.domain.model.VoiceType
import com.lormevio.ui.R
import com.lormevio.ui.view.call.CallActivity
import com.lormevio.ui.view.call_details.CallDetailsActivity
import com.lormevio.ui.view.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import voice.VoiceClient

/** J7: the in-call screen's call through the voice host: keypad, speaker, hang-up. */
@RunWith(RobolectricTestRunner::class)
class InCallTest {

    @Before
    fun setUp() {
        TestSupport.resetService()
        // VoiceClient.calls outlives a test and is read under its own lock, so it is cleared the
        // same way; a call left over from an earlier test would make single() in placedCall fail.
        synchronized(VoiceClient.calls) { VoiceClient.calls.clear() }
    }

    private fun inCallFromMain(): Activity {
        // The form refuses a call without enough credits, so the account gets five before the
        // screen starts.
        BSDServer.welcomeCredits = 5
        TestSupport.signedInUser()
        val main = TestSupport.start(MainActivity::class.java)
        // An empty own number stops the call with an error dialog, so it is filled before
        // placeCall.
        main.numberField(R.id.ownNumberWidget).setText("2025550100")
        return placeCall(main, "2125550199", "2125550123", VoiceType.None, false)
    }

    private fun placedCall(): VoiceClient.Call {
        // The call reaches VoiceClient asynchronously, so the list is polled under its lock until
        // it is non-empty.
        waitFor("voice call") { synchronized(VoiceClient.calls) { VoiceClient.calls.isNotEmpty() } }
        return VoiceClient.calls.single()
    }

    @Test
    fun keypadSpeakerAndHangUp() {
        val screen = inCallFromMain()
        val call = placedCall()
        // The voice call dials this number, not the destination 2125550123 typed into the form.
        assertEquals("+12025550143", call.number)
        assertTrue(call.token.isNotBlank())
        waitFor("connected") { screen.text(R.id.callStatusText) == app.getString(R.string.call_connected) }

        // Keys are found by their label, and idle() lets the clicks' work run before the digits
        // are read.
        listOf("5", "5", "#", "1").forEach { screen.key(it).performClick() }
        TestSupport.idle()
        assertEquals("55#1", call.digits)

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        screen.findViewById<View>(R.id.callSpeakerToggle).performClick()
        TestSupport.idle()
        // Turning the speaker on also puts the audio mode in call; turning it off restores
        // MODE_NORMAL.
        assertTrue(audio.isSpeakerphoneOn)
        assertEquals(AudioManager.MODE_IN_CALL, audio.mode)
        screen.findViewById<View>(R.id.callSpeakerToggle).performClick()
        TestSupport.idle()
        assertFalse(audio.isSpeakerphoneOn)
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)

        // The call stays connected 65 s: the service records that length, and its details show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        // Sixty-five seconds of connection show in the details as 65 / 60 = 1 minute and 5
        // seconds, "01:05".
        screen.findViewById<View>(R.id.callHangUpButton).performClick()
        waitFor("screen closed") { screen.isFinishing }
        assertFalse(call.isConnected)
        val callLog = runBlocking { TestSupport.bsdStorage.getCallLog() }.single()
        val details = TestSupport.start(CallDetailsActivity::class.java, CallDetailsActivity.getCallingIntent(app, callLog))
        assertEquals("01:05", details.text(R.id.durationTextView))
    }

    @Test
    fun remoteHangUpOrNoTokenClosesScreen() {
        val screen = inCallFromMain()
        placedCall().hangUpRemotely()
        waitFor("screen closed") { screen.isFinishing }

        // The service knows the account no more and gives no voice token: no call is placed.
        TestSupport.resetService()
        // Cleared again so the final check sees only what the second screen would place.
        synchronized(VoiceClient.calls) { VoiceClient.calls.clear() }
        val orphan = TestSupport.start(
            CallActivity::class.java,
            CallActivity.getCallingIntent(app, ServerCall(PhoneNumber.PhoneNumberRaw("+12025550143")))
        )
        waitFor("screen closed") { orphan.isFinishing }
        assertTrue(VoiceClient.calls.isEmpty())
    }

    /**
     * Matches attached keypad cells by their text; single() fails if the key is not laid out or
     * appears twice.
     */
    private fun Activity.key(symbol: String): View {
        val keypad = findViewById<RecyclerView>(R.id.callKeypad)
        return (0 until keypad.childCount).map { keypad.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.cellCallKeypadText).text == symbol }
    }
}
