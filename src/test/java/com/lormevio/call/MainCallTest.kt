/*
 * Tests the main screen's call form under Robolectric: the balance and points it shows, how it
 * fills the user's own number and preselects countries from the SIM or from stored settings, and
 * which errors stop a call. Each test resets the service, prepares the account, the SIM shadow and
 * permissions before MainActivity starts, then reads the screen through the companion's helpers.
 * Those helpers are shared with InCallTest, where placeCall takes a user from the filled form to
 * the CallActivity that the Call button starts.
 */
package com.lormevio.call

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.lormevio.TestSupport
import com.lormevio.TestSupport.app
import com.lormevio.TestSupport.waitFor
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.domain.model.Recording
import com.lormevio.domain.model.VoiceType
import com.lormevio.domain.usecase.GetCallLogUseCase
import com.lormevio.ui.R
import com.lormevio.ui.view.call.CallActivity
import com.lormevio.ui.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J5: the main screen's balance, own number and call form, up to the in-call screen. */
@RunWith(RobolectricTestRunner::class)
class MainCallTest {

    @Before
    fun setUp() = TestSupport.resetService()

    @Test
    fun callFormStartsRecordedCallAndOpensInCallScreen() {
        BSDServer.welcomeCredits = 5
        val pin = TestSupport.signedInUser().pin.value
        // Points are kept apart from credits; these 7 show in the points view while credits show
        // 5.
        BSDServer.awardPoints(pin, 7, "test")
        // The SIM's line number and country are only readable with READ_PHONE_STATE, granted just
        // below.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).apply {
            setLine1Number("2079460555")
            setSimCountryIso("gb")
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val main = TestSupport.start(MainActivity::class.java)

        // The balance arrives after the screen starts, so it is polled rather than read once.
        waitFor("balance") { main.text(R.id.creditsTextView) == app.getString(R.string.main_credits, 5) }
        assertEquals(app.getString(R.string.main_points, 7), main.text(R.id.pointsTextView))
        waitFor("own number") { main.numberField(R.id.ownNumberWidget).text.toString() == "2079460555" }
        // The SIM's country preselects the other numbers' country.
        assertEquals("GB", main.findViewById<View>(R.id.callerIdWidget).findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode)

        // The caller ID is typed in national form under the preselected GB picker and becomes
        // +442079460999; the destination carries its own +1 and becomes +12125550123.
        val inCall = placeCall(main, "20 7946-0999", "+1 212 555 0123", VoiceType.Man, true)

        // The in-call screen shows the number VoiceClient dials, not the typed destination.
        assertEquals("+12025550143", inCall.text(R.id.callNumberText))
        val log = runBlocking { GetCallLogUseCase(TestSupport.bsdStorage)() }.single()
        assertEquals("+442079460999", log.callerIdPhoneNumber.value)
        assertEquals("+12125550123", log.callToPhoneNumber.value)
        assertEquals("Man", log.voiceMode)
        // Recording was chosen in placeCall, so the log entry has a filled recording.
        assertTrue(log.recording is Recording.Filled)
        // The account held 5 credits before the call and 4 after, so placing it takes one unit.
        assertEquals(4, BSDServer.getAccount(pin).balanceUnits)
    }

    @Test
    fun storedOwnNumberWinsOverSim() {
        TestSupport.signedInUser()
        // A stored number with its country code and country, set before the screen reads the SIM.
        runBlocking { TestSupport.deviceStorage.setPhoneNumber(PhoneNumberWithCountryCode("7700900123", "44", "GB")) }
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("2025550100")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)

        val main = TestSupport.start(MainActivity::class.java)

        // The stored 7700900123 is shown, not the SIM's 2025550100, and its GB country comes with
        // it.
        waitFor("own number") { main.numberField(R.id.ownNumberWidget).text.toString() == "7700900123" }
        assertEquals("GB", main.findViewById<View>(R.id.ownNumberWidget).findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode)
    }

    @Test
    fun unusableNumbersAndServiceRefusalShowErrorsAndStartNothing() {
        // welcomeCredits is not set here, unlike the other tests, and the last check expects the
        // service's refusal for credits.
        val pin = TestSupport.signedInUser().pin.value
        // No line number readable: the user's own number stays empty.
        val main = TestSupport.start(MainActivity::class.java)
        // No SIM country: every picker starts on the device's country (the locale's here).
        listOf(R.id.ownNumberWidget, R.id.callerIdWidget, R.id.destinationWidget).forEach {
            assertEquals("US", main.findViewById<View>(it).findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode)
        }
        main.numberField(R.id.callerIdWidget).setText("2125550199")
        main.numberField(R.id.destinationWidget).setText("2125550123")
        // With both other numbers valid, only the empty own number can cause this error.
        assertEquals(app.getString(R.string.main_my_phone_is_empty), main.callError())

        main.numberField(R.id.ownNumberWidget).setText("2025550100")
        // A two-digit destination is refused before anything is sent to the service.
        main.numberField(R.id.destinationWidget).setText("12")
        assertEquals(app.getString(R.string.invalid_phone), main.callError())
        // An empty caller ID gives the same invalid-number error as a too-short destination.
        main.numberField(R.id.callerIdWidget).setText("")
        main.numberField(R.id.destinationWidget).setText("2125550123")
        assertEquals(app.getString(R.string.invalid_phone), main.callError())

        main.numberField(R.id.callerIdWidget).setText("2125550199")
        // Every field is valid now, so the form asks the service, and its raw message is shown
        // instead of a string resource.
        assertEquals("Not enough credits", main.callError())

        // No error path started CallActivity or left a call record at the service.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(BSDServer.getCallRecords(pin).isEmpty())
    }

    /**
     * Remembers the latest dialog before the click and waits for a different one that is showing,
     * so a dialog left from an earlier check is never taken for the new one.
     */
    private fun MainActivity.callError(): String {
        val before = ShadowDialog.getLatestDialog()
        findViewById<View>(R.id.callButton).performClick()
        var dialog: Dialog? = null
        waitFor("error dialog") { ShadowDialog.getLatestDialog().let { dialog = it; it !== before && it.isShowing } }
        // The message is read, then the dialog is dismissed so the next check starts with none
        // open.
        return dialog!!.findViewById<TextView>(android.R.id.message).text.toString().also { dialog!!.dismiss() }
    }

    companion object {
        fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

        /**
         * Each number widget holds its own phoneEditText, so the lookup is scoped to the widget to
         * reach the right field.
         */
        fun Activity.numberField(widgetId: Int): EditText =
            findViewById<View>(widgetId).findViewById(R.id.phoneEditText)

        /** Fills the call form as a user would, taps Call and opens the screen it asked for. */
        fun placeCall(main: MainActivity, callerId: String, destination: String, voice: VoiceType, record: Boolean): Activity {
            main.numberField(R.id.callerIdWidget).setText(callerId)
            main.numberField(R.id.destinationWidget).setText(destination)
            // The voice spinner's positions are taken to follow VoiceType's order; for recording,
            // position 1 means on.
            main.findViewById<Spinner>(R.id.voiceSpinner).setSelection(voice.ordinal)
            main.findViewById<Spinner>(R.id.recordingSpinner).setSelection(if (record) 1 else 0)
            // Lets the spinners' selection work run before the Call button reads the form.
            TestSupport.idle()
            main.findViewById<View>(R.id.callButton).performClick()
            // peek leaves the started intent in place, so follow can still take it and start that
            // activity.
            waitFor("call started") { shadowOf(main).peekNextStartedActivity() != null }
            val inCall = TestSupport.follow(main)
            assertTrue(inCall is CallActivity)
            return inCall
        }
    }
}
