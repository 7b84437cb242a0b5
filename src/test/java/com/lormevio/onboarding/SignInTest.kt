/*
 * Walks the sign-in path from a fresh start. With no signed-in user, MainActivity hands over to
 * AuthChoiceActivity, whose sign-in button leads to SignInActivity. setUp resets the service and
 * starts the Facebook init provider before any screen uses the Facebook SDK. The e-mail test steps
 * through validation, the passcode screen, a wrong passcode, a restore request and a correct
 * passcode. The social test only checks that each button launches its SDK's activity and that a
 * cancelled result shows a dialog. Each dialog check passes the previous dialog to
 * newDialogMessage, so an older dialog is never read twice.
 */
package com.lormevio.onboarding

import android.app.Activity
import android.widget.TextView
import com.lormevio.TestSupport
import com.lormevio.ui.R
import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.sign_in.SignInActivity
import com.lormevio.ui.view.sign_in_passcode.SignInPassCodeActivity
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

/** J3: launcher -> AuthChoice -> Sign in (e-mail, Facebook, Google) -> passcode -> main. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun setUp() {
        TestSupport.resetService()
        startFacebookInitProvider()
    }

    private fun openSignIn(): Activity {
        // With nobody signed in, the intent MainActivity starts, which follow returns, must open
        // AuthChoiceActivity.
        val choice = TestSupport.follow(TestSupport.start(MainActivity::class.java))
        assertTrue(choice is AuthChoiceActivity)
        choice.click(R.id.signInButton)
        return TestSupport.follow(choice).also { assertTrue(it is SignInActivity) }
    }

    @Test
    fun signInByEmailAndPasscode() {
        // Creates the account, with passcode 1234, at the service only; the device under test has
        // stored nothing about it.
        BSDServer.signUp("known@example.com", "", "1234", "another-device")
        val signIn = openSignIn()

        // An address with nothing after the @ sign must be refused by a dialog.
        signIn.type(R.id.emailEditText, "known@")
        signIn.click(R.id.nextButton)
        assertEquals(signIn.getString(R.string.invalid_email), newDialogMessage())
        // Kept so that later checks wait for a newer dialog instead of reading this one again.
        val invalid = ShadowDialog.getLatestDialog()

        signIn.type(R.id.emailEditText, "known@example.com")
        signIn.click(R.id.nextButton)
        val passcode = TestSupport.follow(signIn)
        assertTrue(passcode is SignInPassCodeActivity)
        assertEquals("known@example.com", passcode.findViewById<TextView>(R.id.signInPassCodeEmailText).text.toString())

        // The passcode button stays disabled until something has been typed.
        assertFalse(passcode.isEnabled(R.id.signInPassCodeButton))
        passcode.type(R.id.signInPassCodeEditText, "9999")
        assertTrue(passcode.isEnabled(R.id.signInPassCodeButton))
        passcode.click(R.id.signInPassCodeButton)
        // The service's own error text is what the dialog shows.
        assertEquals("Wrong e-mail or passcode", newDialogMessage(invalid))
        val wrong = ShadowDialog.getLatestDialog()

        passcode.click(R.id.signInForgotPassCodeButton)
        assertEquals(passcode.getString(R.string.check_email), newDialogMessage(wrong))
        // Exactly one restore request, for the typed address, must reach the service.
        assertEquals(listOf("known@example.com"), BSDServer.passcodeRestoreRequests)

        passcode.type(R.id.signInPassCodeEditText, "1234")
        passcode.click(R.id.signInPassCodeButton)
        passcode.landsOnMainScreen()
    }

    @Test
    fun socialButtonsStartTheirSdkAndReportErrors() {
        val signIn = openSignIn()

        signIn.click(R.id.facebookButton)
        // The Facebook button starts FacebookActivity for a result; feeding RESULT_CANCELED back
        // must show the generic unknown error.
        val facebook = shadowOf(signIn).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component!!.className)
        shadowOf(signIn).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        assertEquals(signIn.getString(R.string.unknown_error), newDialogMessage())
        val cancelled = ShadowDialog.getLatestDialog()

        signIn.click(R.id.googleButton)
        val google = shadowOf(signIn).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.intent.component!!.className)
        shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_CANCELED, null)
        // For the cancelled Google result, only a non-blank message is checked.
        assertTrue(newDialogMessage(cancelled).isNotBlank())
    }
}
