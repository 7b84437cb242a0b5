/*
 * Follows sign-up from a fresh start through AuthChoiceActivity, the e-mail and confirmation
 * screens, the passcode screen and the terms screen, checking the gates at each step. setUp resets
 * the service and starts the Facebook init provider. loaded() waits until the terms WebView has
 * loaded BSDServer.TERMS_URL before the test touches the screen. The second test starts the terms
 * screen directly from a prepared SignUpPasswordForm so that the service's refusal of an address
 * already taken can be checked.
 */
package com.lormevio.onboarding

import android.webkit.WebView
import com.lormevio.TestSupport
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.R
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.sign_up_confirmation_email.SignUpConfirmEmailActivity
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeActivity
import com.lormevio.ui.view.sign_up_terms.SignUpTermsActivity
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J4: launcher -> AuthChoice -> Sign up -> confirm e-mail -> passcode twice -> terms -> main. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @Before
    fun setUp() {
        TestSupport.resetService()
        startFacebookInitProvider()
    }

    /** The terms screen once its link has loaded from the service. */
    private fun SignUpTermsActivity.loaded(): SignUpTermsActivity {
        // lastLoadedUrl stays null until the link arrives from the service, so the wait has to
        // come before the equality check.
        TestSupport.waitFor("the terms link") { shadowOf(findViewById<WebView>(R.id.termsWebView)).lastLoadedUrl != null }
        assertEquals(BSDServer.TERMS_URL, shadowOf(findViewById<WebView>(R.id.termsWebView)).lastLoadedUrl)
        return this
    }

    @Test
    fun signUpWithPasscode() {
        // With no account on the device, the first screen that follow returns is the auth choice.
        val choice = TestSupport.follow(TestSupport.start(MainActivity::class.java))
        choice.click(R.id.signUpButton)
        val email = TestSupport.follow(choice)
        email.type(R.id.emailEditText, "new@example.com")
        email.click(R.id.nextButton)

        val confirm = TestSupport.follow(email)
        assertTrue(confirm is SignUpConfirmEmailActivity)
        confirm.type(R.id.emailEditText, "other@example.com")
        confirm.click(R.id.nextButton)
        // A confirmation that does not match shows an error and starts no screen.
        assertEquals(confirm.getString(R.string.email_not_equal_error), newDialogMessage())
        assertNull(shadowOf(confirm).peekNextStartedActivity())
        confirm.type(R.id.emailEditText, "new@example.com")
        confirm.click(R.id.nextButton)

        val passcode = TestSupport.follow(confirm)
        assertTrue(passcode is SignUpPassCodeActivity)
        // Each pair must leave Next disabled: both fields empty, different lengths, the same
        // length with different digits, and a match of only three digits.
        for ((first, second) in listOf("" to "", "1234" to "123", "1234" to "1243", "123" to "123")) {
            passcode.type(R.id.passcodeEditText, first)
            passcode.type(R.id.passcodeRepeatEditText, second)
            assertFalse("$first / $second", passcode.isEnabled(R.id.nextButton))
        }
        passcode.type(R.id.passcodeEditText, "1234")
        passcode.type(R.id.passcodeRepeatEditText, "1234")
        assertTrue(passcode.isEnabled(R.id.nextButton))
        passcode.click(R.id.nextButton)

        val terms = (TestSupport.follow(passcode) as SignUpTermsActivity).loaded()
        // Sign up stays disabled until the terms checkbox is ticked.
        assertFalse(terms.isEnabled(R.id.signUpButton))
        terms.click(R.id.termsAgreedCheckBox)
        assertTrue(terms.isEnabled(R.id.signUpButton))
        terms.click(R.id.signUpButton)
        terms.landsOnMainScreen()

        // Signing in from another device with the chosen passcode proves the account exists at the
        // service, and its PIN must equal the one stored locally.
        val account = BSDServer.signInByPasscode("new@example.com", "1234", "another-device")
        assertEquals(account.pin, runBlocking { TestSupport.authStorage.getPin() }!!.value)
        assertEquals("new@example.com", runBlocking { TestSupport.deviceStorage.getUserAccount() }.email)
    }

    @Test
    fun takenEmailShowsTheServiceError() {
        BSDServer.signUp("taken@example.com", "", null, "another-device")
        val form = SignUpPasswordForm("taken@example.com", "1234")
        // Skips the earlier screens by starting the terms screen with the form it would otherwise
        // receive.
        val terms = TestSupport.start(
            SignUpTermsActivity::class.java,
            SignUpTermsActivity.getCallingIntent(TestSupport.app, form)
        ).loaded()

        terms.click(R.id.termsAgreedCheckBox)
        terms.click(R.id.signUpButton)
        assertEquals("This e-mail is already registered", newDialogMessage())
        // After the refusal the user stays on the terms screen and remains signed out.
        assertNull(shadowOf(terms).peekNextStartedActivity())
        assertFalse(runBlocking { TestSupport.authStorage.loginState() })
    }
}
