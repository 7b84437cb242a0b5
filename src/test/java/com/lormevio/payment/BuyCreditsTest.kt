/*
 * Tests the card purchase screen opened from the main menu's buy action, and holds helpers shared
 * with the other payment screen's tests. setUp signs a user in, keeps the PIN to look up the
 * balance at BSDServer, and opens the screen through openFromMain, which waits until the item is
 * visible and three package rows are bound. Form steps go through type and agreeToTerms, which
 * idle after each change so the Buy button's enabled state is current. clickBuy then waits for
 * both the answer dialog and the button being enabled again. The paid test turns on
 * BSDServer.cardPaymentsAllowed; the declined test leaves it as the reset left it.
 */
package com.lormevio.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.TestSupport
import com.lormevio.ui.R
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.payment.BuyCreditsActivity
import java.util.Calendar
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J10: buying credits by card from the main screen's buy action. */
@RunWith(RobolectricTestRunner::class)
class BuyCreditsTest {

    private lateinit var pin: String
    private lateinit var screen: BuyCreditsActivity
    /**
     * Expiry years are derived from the current year, so next year stays valid and last year stays
     * expired whenever the tests run.
     */
    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Looked up on every use, because screen is only assigned in setUp.
     */
    private val buyButton get() = screen.findViewById<TextView>(R.id.buyButton)!!

    @Before
    fun setUp() {
        TestSupport.resetService()
        pin = TestSupport.signedInUser().pin.value
        screen = openFromMain(R.id.action_buy_credits)
    }

    @Test
    fun paidPackageAddsCreditsAndClosesScreen() {
        BSDServer.cardPaymentsAllowed = true
        val packages = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(listOf("10 credits", "25 credits", "60 credits"), (0..2).map {
            packages.row(it).findViewById<TextView>(R.id.packageNameCount).text.toString()
        })
        // The first package is preselected.
        assertTrue(packages.row(0).findViewById<RadioButton>(R.id.radio).isChecked)

        // Picks the second row, 25 credits, which the balance check at the end expects.
        packages.row(1).findViewById<RadioButton>(R.id.radio).performClick()
        fillForm()
        buy()

        assertEquals("Your payment is sent!", dialogMessage())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(screen.isFinishing)
        // The balance goes from 0 to the chosen package's 25 credits.
        assertEquals(25, BSDServer.getAccount(pin).balanceUnits)
    }

    @Test
    fun declinedPaymentShowsError() {
        fillForm()
        buy()

        assertEquals("Payment declined", dialogMessage())
        assertFalse(screen.isFinishing)
        // A declined payment leaves the screen open and the balance at 0.
        assertEquals(0, BSDServer.getAccount(pin).balanceUnits)
    }

    @Test
    fun formRulesMissingBillingAndTermsLink() {
        fillForm()
        listOf(
            R.id.cardNumberEditText to "411111111111",
            R.id.firstNameEditText to "J",
            R.id.lastNameEditText to "D",
            R.id.cardMonthEditText to "13",
            R.id.cardMonthEditText to "0",
            R.id.cardYearEditText to "${thisYear - 1}",
            R.id.cardCvvEditText to "12"
        ).forEach { (field, bad) ->
            val good = screen.findViewById<EditText>(field)!!.text.toString()
            // Only one field is wrong at a time: each bad value (a 12-digit card, one-letter
            // names, month 13 or 0, last year, a 2-digit CVV) must disable Buy, and the field's
            // good value goes back before the next case.
            type(field, bad)
            assertFalse("$bad is refused", buyButton.isEnabled)
            type(field, good)
        }
        // A second click unticks the box, which must disable Buy; the click after it ticks the box
        // again.
        agreeToTerms(screen, R.id.termsAgreedCheckBox)
        assertFalse(buyButton.isEnabled)
        agreeToTerms(screen, R.id.termsAgreedCheckBox)

        // An empty address still leaves Buy enabled, since buy() asserts that; the refusal only
        // comes as a dialog after the click.
        type(R.id.addressEditText, "")
        buy()
        assertEquals(screen.getString(R.string.invalid_data), dialogMessage())

        assertTermsOpenInBrowser(screen)
    }

    private fun fillForm() {
        type(R.id.cardNumberEditText, "4111111111111111")
        type(R.id.cardMonthEditText, "12")
        type(R.id.cardYearEditText, "${thisYear + 1}")
        type(R.id.cardCvvEditText, "123")
        type(R.id.emailEditText, "user@example.com")
        type(R.id.firstNameEditText, "Jo")
        type(R.id.lastNameEditText, "Doe")
        type(R.id.addressEditText, "1 Main St")
        type(R.id.cityEditText, "Springfield")
        type(R.id.stateEditText, "IL")
        type(R.id.zipCodeEditText, "62701")
        agreeToTerms(screen, R.id.termsAgreedCheckBox)
    }

    private fun type(id: Int, text: String) {
        screen.findViewById<EditText>(id)!!.setText(text)
        TestSupport.idle()
    }

    private fun buy() = clickBuy(buyButton)

    /**
     * Throws if the row is not laid out, which is why openFromMain waits for position 2.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
}

// Steps both payment screens share.

/** The screen that the main screen's buy action [menuId] opens, once its packages are shown. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Activity> openFromMain(menuId: Int): T {
    val main = TestSupport.start(MainActivity::class.java)
    // optionsMenu is null until the menu has been created, hence the null-checked calls and the
    // wait for visibility.
    TestSupport.waitFor("the buy action") { shadowOf(main).optionsMenu?.findItem(menuId)?.isVisible == true }
    // clickMenuItem returns whether the click was handled, so an item that did not respond fails
    // here.
    assertTrue(shadowOf(main).clickMenuItem(menuId))
    val screen = TestSupport.follow(main)
    val packages = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
    // A bound holder at position 2 means all three package rows the tests read are present.
    TestSupport.waitFor("the packages") { packages.findViewHolderForAdapterPosition(2) != null }
    // The cast to T is unchecked, so a caller expecting the wrong screen type fails only where it
    // uses the result.
    return screen as T
}

internal fun agreeToTerms(screen: Activity, checkBox: Int) {
    screen.findViewById<TextView>(checkBox)!!.performClick()
    TestSupport.idle()
}

/** Clicks an enabled Buy and waits for the answer's dialog and the button's return. */
internal fun clickBuy(button: TextView) {
    assertTrue(button.isEnabled)
    button.performClick()
    // Both conditions must hold, so the test goes on only once the answer dialog is up and the
    // button accepts clicks again.
    TestSupport.waitFor("the answer") { ShadowAlertDialog.getLatestDialog()?.isShowing == true && button.isEnabled }
}

internal fun latestDialog() = ShadowAlertDialog.getLatestDialog() as AlertDialog

internal fun dialogMessage() = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

/** Taps the "terms" link of the screen's terms text: the service's terms open in a browser. */
internal fun assertTermsOpenInBrowser(screen: Activity) {
    // single() fails unless the terms text holds exactly one clickable span, which is then clicked
    // as a tap would.
    val terms = screen.findViewById<TextView>(R.id.termsAutoLinkTextView)!!
    (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
    TestSupport.waitFor("the terms link") { shadowOf(screen).peekNextStartedActivity() != null }
    // nextStartedActivity removes the browser intent from the queue while returning it.
    val browser = shadowOf(screen).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, browser.action)
    assertEquals(BSDServer.TERMS_URL, browser.dataString)
}
