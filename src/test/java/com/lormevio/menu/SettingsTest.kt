/*
 * Checks the settings screen reached from the main menu: what it shows from the signed-in account
 * and what a save stores at BSDServer. setUp signs a user in, keeps the PIN, and stores an own
 * number with country code 1 before any screen opens. openSettings goes through the menu and waits
 * until the access number spinner holds three entries. save taps submit and waits for either the
 * screen finishing or a dialog. serverSetting reads private fields of the service's account by
 * reflection, using the PIN as the key of the accounts map.
 */
package com.lormevio.menu

import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.lormevio.TestSupport
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.R
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.settings_update.SettingsUpdateActivity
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
import org.robolectric.shadows.ShadowDialog

/** J14: settings opened from the main menu, checked, saved at the service. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Key of the signed-in account in the service's accounts map, captured in setUp.
     */
    private lateinit var pin: String

    @Before
    fun setUp() {
        TestSupport.resetService()
        pin = TestSupport.signedInUser().pin.value
        // Stored before the screen opens so that the phone field starts filled from it.
        runBlocking { TestSupport.deviceStorage.setPhoneNumber(PhoneNumberWithCountryCode("2025550100", "1", "US")) }
    }

    private fun openSettings(): SettingsUpdateActivity {
        val main = TestSupport.start(MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.action_settings)
        // peekNextStartedActivity leaves the intent queued, unlike nextStartedActivity, so
        // TestSupport.follow can still use it.
        TestSupport.waitFor("settings") { shadowOf(main).peekNextStartedActivity() != null }
        val settings = TestSupport.follow(main) as SettingsUpdateActivity
        // The spinner fills after the screen opens; a count of three means the list has loaded.
        TestSupport.waitFor("access numbers") { settings.findViewById<Spinner>(R.id.accessNumberSpinner).count == 3 }
        return settings
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The service keeps the settings to itself: read them as it holds them. */
    private fun serverSetting(name: String): String {
        // Reflection is needed because the map and the account's fields are not public. The cast
        // to String throws if a field holds another type.
        val accounts = BSDServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(BSDServer) as Map<*, *>
        val account = accounts[pin]!!
        return account.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(account) as String
    }

    private fun save(settings: Activity) {
        // Clears the previous dialog, so an error dialog left from an earlier save cannot satisfy
        // the wait below.
        ShadowDialog.reset()
        settings.findViewById<TextView>(R.id.submitButton).performClick()
        // A save ends either with the screen finishing on success or with a dialog on refusal.
        TestSupport.waitFor("save") { settings.isFinishing || ShadowDialog.getLatestDialog() != null }
    }

    private fun errorShown() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun settingsShowTheAccountAndSaveAtTheService() {
        val settings = openSettings()
        assertEquals("user@example.com", settings.text(R.id.emailEditText))
        assertEquals("2025550100", settings.text(R.id.phoneEditText))
        val spinner = settings.findViewById<Spinner>(R.id.accessNumberSpinner)
        assertEquals("USA", (spinner.selectedView as TextView).text.toString())

        settings.type(R.id.emailEditText, "new@example.com")
        settings.type(R.id.phoneEditText, "6135550199")
        spinner.setSelection(1)
        settings.type(R.id.passcodeEditText, "9876")
        // Lets the spinner selection and the text changes settle before the save reads them.
        TestSupport.idle()
        save(settings)

        assertTrue(settings.isFinishing)
        assertEquals("new@example.com", BSDServer.getAccount(pin).email)
        // The service stores the number with a plus sign and the stored country code 1 in front of
        // the ten typed digits.
        assertEquals("+16135550199", serverSetting("phoneNumber"))
        // Spinner position 1 is expected to save this access number.
        assertEquals("+16135550178", serverSetting("accessNumber"))
        // Signing in elsewhere with the new e-mail and passcode returns the same PIN, so both
        // changes landed on one account.
        assertEquals(pin, BSDServer.signInByPasscode("new@example.com", "9876", "other-device").pin)

        val reopened = openSettings()
        assertEquals("new@example.com", reopened.text(R.id.emailEditText))
        assertEquals("6135550199", reopened.text(R.id.phoneEditText))
    }

    @Test
    fun badInputIsRefusedAndAShortPhoneIsSentEmpty() {
        val settings = openSettings()

        settings.type(R.id.emailEditText, "not-an-email")
        save(settings)
        assertEquals(settings.getString(R.string.invalid_email), errorShown())

        settings.type(R.id.emailEditText, "user@example.com")
        settings.type(R.id.passcodeEditText, "12")
        save(settings)
        assertEquals(settings.getString(R.string.invalid_passcode), errorShown())
        // A refused save sends nothing, so the access number the service holds is still empty.
        assertEquals("", serverSetting("accessNumber"))

        // No passcode keeps the old one; a phone under 6 characters goes as no number.
        settings.type(R.id.passcodeEditText, "")
        // Five characters is under the six needed, so the phone reaches the service as no number.
        settings.type(R.id.phoneEditText, "12345")
        save(settings)
        assertTrue(settings.isFinishing)
        assertEquals("", serverSetting("phoneNumber"))
        // The spinner was left untouched here, and this is the access number it saves.
        assertEquals("+12025550143", serverSetting("accessNumber"))
        // The passcode the account already had still works, because the empty field did not
        // replace it.
        assertEquals(pin, BSDServer.signInByPasscode("user@example.com", "1234", "other-device").pin)
        // Saving with the same e-mail leaves the account unverified.
        assertFalse(BSDServer.getAccount(pin).isEmailVerified)
    }
}
