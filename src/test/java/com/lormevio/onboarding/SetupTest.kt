package com.lormevio.onboarding

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.internal.FacebookInitProvider
import com.lormevio.TestSupport
import com.lormevio.TestSupport.idle
import com.lormevio.ui.R
import com.lormevio.ui.base.Navigator
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.main.MainFragment
import com.lormevio.ui.view.setup.SetupActivity
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Steps the onboarding tests share.

internal fun Activity.type(id: Int, text: String) {
    findViewById<EditText>(id).setText(text)
    idle()
}

internal fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

internal fun Activity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

internal fun Activity.isEnabled(id: Int) = findViewById<View>(id).isEnabled

/** The message of the dialog on top, once it is [previous]'s successor (service calls are async). */
internal fun newDialogMessage(previous: Dialog? = null): String {
    TestSupport.waitFor("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
    return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text.toString()
}

/** Android starts the manifest's FacebookInitProvider with the process; Robolectric does not. */
internal fun startFacebookInitProvider() {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
}

internal fun Activity.waitForStart(): Intent {
    TestSupport.waitFor("${javaClass.simpleName} to start a screen") { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).peekNextStartedActivity()
}

/** Follows this screen to the main screen and checks the user is signed in there. */
internal fun Activity.landsOnMainScreen() {
    assertEquals(MainActivity::class.java.name, waitForStart().component!!.className)
    val main = TestSupport.follow(this) as MainActivity
    assertTrue(main.supportFragmentManager.fragments.any { it is MainFragment })
    assertTrue(runBlocking { TestSupport.authStorage.loginState() })
}

/**
 * J2, the older onboarding (e-mail / PIN). The launcher opens it with navigator.getSetupIntent when
 * R.string.profile_type is not "New"; the resource is "New" in this build and a test cannot switch
 * it without a resource variant in the app, so these tests start from that intent.
 */
@RunWith(RobolectricTestRunner::class)
class SetupTest {

    @Before
    fun setUp() = TestSupport.resetService()

    private fun startSetup() = TestSupport.start(SetupActivity::class.java, Navigator().getSetupIntent(TestSupport.app))

    @Test
    fun registerByEmail() {
        val setup = startSetup()

        setup.type(R.id.setupEmailEditText, "new@example")
        setup.click(R.id.setupRegisterButton)
        assertEquals(setup.getString(R.string.email_invalid), newDialogMessage())
        assertNull(shadowOf(setup).peekNextStartedActivity())

        setup.type(R.id.setupEmailEditText, "new@example.com")
        setup.click(R.id.setupRegisterButton)
        setup.landsOnMainScreen()

        val saved = runBlocking { TestSupport.deviceStorage.getUserAccount() }
        assertEquals("new@example.com", saved.email)
        assertEquals(saved.pin, runBlocking { TestSupport.authStorage.getPin() })
        assertEquals("new@example.com", BSDServer.getAccount(saved.pin.value).email)
        // The invalid address never reached the service: it is still free.
        BSDServer.signUp("new@example", "", null, "another-device")
    }

    @Test
    fun premiumPinForm() {
        val pin = BSDServer.signUp("premium@example.com", "", null, "another-device").pin
        val setup = startSetup()

        setup.click(R.id.setupHavePremiumButton)
        assertTrue(setup.isShown(R.id.setupPinForm) && !setup.isShown(R.id.setupEmailForm))

        setup.click(R.id.setupContinueButton)
        assertEquals(setup.getString(R.string.field_is_required), newDialogMessage())
        val blank = ShadowDialog.getLatestDialog()
        setup.type(R.id.setupPinEditText, "12345678")
        setup.click(R.id.setupContinueButton)
        assertEquals("Unknown PIN", newDialogMessage(blank))
        val unknown = ShadowDialog.getLatestDialog()

        setup.click(R.id.setupCancelButton)
        assertTrue(setup.isShown(R.id.setupEmailForm) && !setup.isShown(R.id.setupPinForm))

        // "Can't find PIN", confirmed, opens a support mail with the device's details.
        setup.click(R.id.setupHavePremiumButton)
        setup.click(R.id.setupCantFindPinButton)
        newDialogMessage(unknown)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(Dialog.BUTTON_POSITIVE).performClick()
        val chooser = setup.waitForStart()
        shadowOf(setup).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals(BSDServer.SUPPORT_EMAIL, mail.data!!.schemeSpecificPart)
        assertEquals(setup.getString(R.string.cant_find_pin_message), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("GUID: ${TestSupport.deviceStorage.getUUID()}"))

        setup.type(R.id.setupPinEditText, pin)
        setup.click(R.id.setupContinueButton)
        setup.landsOnMainScreen()
        assertEquals("premium@example.com", runBlocking { TestSupport.deviceStorage.getUserAccount() }.email)
    }
}
