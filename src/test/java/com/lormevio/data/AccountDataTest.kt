/*
 * Runs the sign-in and sign-up use cases through AccountStorage and the storages shared from
 * TestSupport, and checks both what the service answers and what is saved on the device. The
 * storages come from TestSupport, so the same app context is used throughout, and setUp resets the
 * service before each test. serviceError runs a call that must be refused and hands back the
 * BSDException message for comparison. The last test checks the order in which the device's own
 * phone number is looked up: stored first, then the SIM.
 */
package com.lormevio.data

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import com.lormevio.TestSupport
import com.lormevio.data.storage.AccountStorage
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.usecase.SignInByPasscodeUseCase
import com.lormevio.domain.usecase.SignInByPinUseCase
import com.lormevio.domain.usecase.SignUpByEmailUseCase
import com.lormevio.domain.usecase.SignUpByPasscodeUseCase
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDException
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 2: the data layer as the app joins it (use case -> AccountStorage -> BsdClientStorage ->
 * service stand-in -> DeviceStorage / JsonAccountStorage on the app's context).
 */
@RunWith(RobolectricTestRunner::class)
class AccountDataTest {

    private val device = TestSupport.deviceStorage
    private val auth = TestSupport.authStorage
    private val bsd = TestSupport.bsdStorage
    /**
     * AccountStorage wraps the same bsdStorage that the passcode use cases are given directly.
     */
    private val accounts = AccountStorage(bsd)

    @Before
    fun setUp() = TestSupport.resetService()

    /** The service's message for a refused call. */
    private suspend fun serviceError(block: suspend () -> Unit): String {
        try {
            block()
        } catch (e: BSDException) {
            return e.message!!
        }
        throw AssertionError("the service accepted it")
    }

    @Test
    fun pinSignInSavesAccountAndPinOnlyWhenTheServiceKnowsThePin(): Unit = runBlocking {
        // No account file yet: anonymous, empty PIN.
        assertFalse(auth.loginState())
        // Before any sign-in the stored PIN is present but empty, not null.
        assertEquals("", auth.getPin()!!.value)

        BSDServer.welcomeCredits = 5
        // The account is made at the server directly, so the device has saved nothing yet and only
        // the PIN is known.
        val pin = BSDServer.signUp("pin@example.com", "", null, device.getUUID()).pin
        val signIn = SignInByPinUseCase(accounts, device, auth)

        // An unknown PIN is refused, and neither the login state nor the saved account changes.
        assertEquals("Unknown PIN", serviceError { signIn(Pin("12345678")) })
        assertFalse(auth.loginState())
        assertEquals("", device.getUserAccount().email)

        // Only a PIN the service knows leads to the account, the PIN and the login state being
        // saved.
        val account = signIn(Pin(pin))
        assertEquals("pin@example.com", account.email)
        assertEquals(5, account.credits.value)
        assertTrue(auth.loginState())
        assertEquals(pin, auth.getPin()!!.value)
        assertEquals(account, device.getUserAccount())
        // Later account calls carry the stored PIN.
        assertEquals("pin@example.com", bsd.getUserAccount().email)

        auth.logout()
        assertFalse(auth.loginState())
    }

    @Test
    fun signUpAndPasscodeErrorsComeFromTheServiceAndSaveNothing(): Unit = runBlocking {
        val byEmail = SignUpByEmailUseCase(accounts, device, auth)
        // Sign-up by e-mail saves the new account's PIN, so the user is signed in at once.
        val account = byEmail("first@example.com")
        assertEquals(account.pin, auth.getPin())
        auth.logout()

        // The same address in other letter case is refused as already registered, by e-mail
        // sign-up and by passcode sign-up alike.
        assertEquals("This e-mail is already registered", serviceError { byEmail("FIRST@example.com") })
        assertEquals(
            "This e-mail is already registered",
            serviceError { SignUpByPasscodeUseCase(bsd, device, auth)(SignUpPasswordForm("first@example.com", "1111")) }
        )
        assertFalse(auth.loginState())

        SignUpByPasscodeUseCase(bsd, device, auth)(SignUpPasswordForm("second@example.com", "2468"))
        auth.logout()
        val signIn = SignInByPasscodeUseCase(bsd, device, auth)
        // A wrong passcode for a real account gets the same message as an unknown address.
        assertEquals("Wrong e-mail or passcode", serviceError { signIn(SignUpPasswordForm("second@example.com", "1357")) })
        // An account made without a passcode cannot be entered by one.
        assertEquals("Wrong e-mail or passcode", serviceError { signIn(SignUpPasswordForm("first@example.com", "")) })
        assertFalse(auth.loginState())

        signIn(SignUpPasswordForm("second@example.com", "2468"))
        assertTrue(auth.loginState())
        assertEquals("second@example.com", device.getUserAccount().email)
    }

    @Test
    fun storedPhoneNumberTakesPrecedenceOverTheSim(): Unit = runBlocking {
        val app = TestSupport.app
        // Both permissions are granted so the SIM's line number can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val sim = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        sim.setSimCountryIso("us")

        // A SIM without a number gives an empty one, and the SIM is read again next time.
        sim.setLine1Number(null)
        // A missing line number gives an empty value, and nothing is stored.
        assertEquals("", device.getLocalPhoneNumber().value)
        sim.setLine1Number("2025550111")
        // The SIM's country ISO code comes with the number.
        val fromSim = device.getLocalPhoneNumber()
        assertEquals("2025550111", fromSim.value)
        assertEquals("us", fromSim.countryNameCode)

        // Once a number is stored, the SIM is not asked.
        sim.setLine1Number("2025550999")
        // No setPhoneNumber was called, so the earlier read from the SIM is what stored this
        // number.
        assertEquals(fromSim, device.getLocalPhoneNumber())
        // The typed number is stored and given back exactly as given, country code and ISO case
        // included.
        val typed = PhoneNumberWithCountryCode("7700900123", "+44", "gb")
        device.setPhoneNumber(typed)
        assertEquals(typed, device.getLocalPhoneNumber())
        assertEquals(typed, device.getStoredPhoneNumber())
    }
}
