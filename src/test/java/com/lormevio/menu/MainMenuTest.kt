/*
 * Drives the main screen's toolbar menu under Robolectric against BSDServer, which setUp resets
 * before each test. Each test signs a user in through TestSupport and starts MainActivity. It then
 * taps items through click(), which waits until a started intent shows up, so a handler that first
 * waits on a service call is still caught. The chosen() extension unwraps a chooser intent and
 * checks the action of the intent inside it. Tests assert on intents, extras, menu item
 * visibility, dialogs, and what the service and local storage hold afterwards.
 */
package com.lormevio.menu

import android.content.Intent
import android.view.Menu
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lormevio.TestSupport
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.R
import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import com.lormevio.ui.view.call_history.CallHistoryActivity
import com.lormevio.ui.view.faq.FaqActivity
import com.lormevio.ui.view.google_payment.GooglePaymentActivity
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.payment.BuyCreditsActivity
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J13 and J15: the main screen's menu and the FAQ it opens. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    @Before
    fun setUp() = TestSupport.resetService()

    /**
     * Reads the items from the toolbar view itself, so visibility checks see the items as the
     * toolbar holds them.
     */
    private fun menu(activity: MainActivity): Menu = activity.findViewById<Toolbar>(R.id.toolbar).menu

    /** Clicks a menu item and returns the intent the screen started (waiting for service calls). */
    private fun click(activity: MainActivity, id: Int): Intent {
        shadowOf(activity).clickMenuItem(id)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each click sees only the intent
        // its own item started, never one left by an earlier click.
        TestSupport.waitFor("an intent from menu item") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * The receiver is the action the wrapped intent must have. For example,
     * Intent.ACTION_SENDTO.chosen(i) asserts that i is an ACTION_CHOOSER intent, takes its
     * EXTRA_INTENT, and asserts that this inner intent's action is ACTION_SENDTO.
     */
    private fun String.chosen(intent: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        return intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { assertEquals(this, it.action) }
    }

    @Test
    fun faqShowsTheFilledInText() {
        TestSupport.signedInUser()
        val main = TestSupport.start(MainActivity::class.java)

        // Robolectric only records the intent, so the test first checks that it names FaqActivity
        // and then starts that activity with it.
        val faq = TestSupport.start(FaqActivity::class.java, click(main, R.id.action_faq).also {
            assertEquals(FaqActivity::class.java.name, it.component!!.className)
        })

        val webView = faq.findViewById<WebView>(R.id.faqWebView)
        // The page reaches the WebView through loadData after work that does not finish at once,
        // so the test polls until lastLoadData is set before reading it.
        TestSupport.waitFor("the FAQ") { shadowOf(webView).lastLoadData != null }
        val html = shadowOf(webView).lastLoadData.data
        assertTrue(html.contains("<h3>What does Caller ID Faker do?</h3>"))
        assertTrue(html.contains("<a href=\"mailto:${BSDServer.SUPPORT_EMAIL}\">${BSDServer.SUPPORT_EMAIL}</a>"))
        assertTrue(html.contains("<a href=\"${BSDServer.TERMS_URL}\">Terms and Conditions</a>"))
        assertTrue(html.contains("<a href=\"${BSDServer.PRIVACY_URL}\">Privacy Policy</a>"))
        // No leftover {Product_ marker may remain, which covers placeholders beyond the ones
        // checked above.
        assertFalse(html.contains("{Product_"))
    }

    @Test
    fun menuItemsOpenTheirScreensAndMessages() {
        val account = TestSupport.signedInUser()
        val main = TestSupport.start(MainActivity::class.java)
        // The exact text that both invite items must carry, the SMS share and the e-mail invite.
        val sharing = "Try Caller ID Faker: call anyone and show the caller ID you choose. Download it here: " +
            "https://play.google.com/store/apps/details?id=com.lormevio.ui More at https://calleridfaker.example.com"

        val sms = click(main, R.id.action_invite_sms)
        assertEquals(Intent.ACTION_SEND, sms.action)
        assertEquals("text/plain", sms.type)
        assertEquals(sharing, sms.getStringExtra(Intent.EXTRA_TEXT))

        // The e-mail invite is a chooser wrapping a SENDTO intent whose mailto target is the
        // support address.
        val invite = Intent.ACTION_SENDTO.chosen(click(main, R.id.action_invite_email))
        assertEquals(BSDServer.SUPPORT_EMAIL, invite.data!!.schemeSpecificPart)
        assertEquals("Check out Caller ID Faker", invite.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(sharing, invite.getStringExtra(Intent.EXTRA_TEXT))

        val support = Intent.ACTION_SENDTO.chosen(click(main, R.id.action_support))
        assertEquals(BSDServer.SUPPORT_EMAIL, support.data!!.schemeSpecificPart)
        val body = support.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold the PIN line and the e-mail line, each ended by a newline, plus the
        // device GUID from device storage. The body is passed as the failure message so a mismatch
        // prints it.
        assertTrue(body, body.contains("PIN: ${account.pin.value}\nEmail: user@example.com\n"))
        assertTrue(body, body.contains("GUID: ${TestSupport.deviceStorage.getUUID()}"))

        assertEquals(CallHistoryActivity::class.java.name, click(main, R.id.action_call_history).component!!.className)

        // The service sells credits (BSDServer.paymentRequired): both payment screens are offered.
        assertTrue(menu(main).findItem(R.id.action_buy_credits).isVisible)
        assertTrue(menu(main).findItem(R.id.action_buy_credits_google).isVisible)
        assertEquals(BuyCreditsActivity::class.java.name, click(main, R.id.action_buy_credits).component!!.className)
        assertEquals(GooglePaymentActivity::class.java.name, click(main, R.id.action_buy_credits_google).component!!.className)
    }

    @Test
    fun buyCreditsIsHiddenWhenPurchaseIsDisabled() {
        // Set before the main screen starts, so the menu is built while purchases are turned off.
        BSDServer.paymentRequired = false
        TestSupport.signedInUser()
        val main = TestSupport.start(MainActivity::class.java)
        // Lets pending work settle, so the items' final visibility is what gets checked.
        TestSupport.idle()

        assertFalse(menu(main).findItem(R.id.action_buy_credits).isVisible)
        assertFalse(menu(main).findItem(R.id.action_buy_credits_google).isVisible)
    }

    @Test
    fun verifyEmailIsOfferedWhileTheEmailIsUnverified() {
        TestSupport.signedInUser()
        // Built through a controller instead of TestSupport.start so the same activity can later
        // be paused and resumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The item becomes visible only after the unverified account state has been loaded, hence
        // the wait.
        TestSupport.waitFor("verify item") { menu(main).findItem(R.id.action_verify_email).isVisible }

        shadowOf(main).clickMenuItem(R.id.action_verify_email)
        TestSupport.waitFor("confirmation") { ShadowDialog.getLatestDialog() != null }
        // Exactly one verification request, for the signed-in user's address, must reach the
        // service.
        assertEquals(listOf("user@example.com"), BSDServer.emailVerificationRequests)
        assertEquals(
            main.getString(R.string.main_verification_email_sent),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        )

        // The user follows the mail's link; back on the main screen the item is gone.
        BSDServer.verifyEmail("user@example.com")
        // A pause and resume cycle is what this test relies on to make the screen look at the
        // account again and hide the item.
        controller.pause().resume()
        TestSupport.waitFor("verify item hidden") { !menu(main).findItem(R.id.action_verify_email).isVisible }
    }

    @Test
    fun logoutReturnsToOnboardingAndTheNextStartIsAnonymous() {
        TestSupport.signedInUser()
        // Stores an own number first so that logout has one to clear.
        runBlocking { TestSupport.deviceStorage.setPhoneNumber(PhoneNumberWithCountryCode("2025550100", "+1", "us")) }
        val main = TestSupport.start(MainActivity::class.java)

        assertEquals(AuthChoiceActivity::class.java.name, click(main, R.id.action_logout).component!!.className)
        // Logout both starts AuthChoiceActivity and finishes the main screen.
        assertTrue(main.isFinishing)
        // Both the auth store and the device account end up with an empty PIN; getPin must still
        // return a value, or the non-null assertion throws.
        assertEquals("", runBlocking { TestSupport.authStorage.getPin()!!.value })
        assertEquals("", runBlocking { TestSupport.deviceStorage.getUserAccount().pin.value })
        // The stored own number goes with its country, not without it.
        assertEquals(PhoneNumberWithCountryCode("", "", ""), runBlocking { TestSupport.deviceStorage.getStoredPhoneNumber() })

        // A fresh MainActivity immediately starts AuthChoiceActivity, showing that the cleared
        // state holds across starts.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(AuthChoiceActivity::class.java.name, shadowOf(next).nextStartedActivity.component!!.className)
    }
}
