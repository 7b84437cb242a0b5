/*
 * Robolectric tests of buying credits through Google Play. Each test opens the payment screen from
 * the main screen as a newly signed-in user and sets up the in-memory billing store with
 * registerProduct and markPaid. It then agrees to the terms, presses buy, and checks the dialog
 * text and the balance BSDServer holds for that PIN. The billing store lives in BillingClient's
 * companion, so a client the test builds sees the purchases the screen made.
 */
package com.lormevio.payment

import android.content.DialogInterface
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.lormevio.TestSupport
import com.lormevio.ui.R
import com.lormevio.ui.view.google_payment.GooglePaymentActivity
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: buying credits with Google Play from the main screen's buy action. */
@RunWith(RobolectricTestRunner::class)
class GooglePaymentTest {

    private lateinit var pin: String
    private lateinit var screen: GooglePaymentActivity
    private val buyButton get() = screen.findViewById<TextView>(R.id.googleBuyButton)!!
    private val sent get() = screen.getString(R.string.payment_sent)
    private val refused get() = screen.getString(R.string.invalid_google_package_message)

    @Before
    fun setUp() {
        TestSupport.resetService()
        pin = TestSupport.signedInUser().pin.value
        screen = openFromMain(R.id.action_buy_credits_google)
    }

    @Test
    fun paidPurchaseReachesServiceIsConsumedAndClosesScreen() {
        // Sku 101 is the package worth 10 units, so one paid purchase adds 10 units to the
        // balance.
        BillingClient.registerProduct("101")
        BillingClient.markPaid("101")
        val packages = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // There are three rows, one per package in the server's catalogue, and the first is chosen
        // by default; buying stays disabled until the terms box is ticked.
        assertEquals(3, packages.adapter!!.itemCount)
        assertTrue(packages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioButton>(R.id.radio).isChecked)
        assertFalse(buyButton.isEnabled)

        agreeToTerms(screen, R.id.googleTermsAgreedCheckBox)
        clickBuy(buyButton)

        assertEquals(sent, dialogMessage())
        assertEquals(10, BSDServer.getAccount(pin).balanceUnits)
        // An empty list means the screen consumed the purchase, because consumeAsync removes its
        // token from the owned store.
        assertTrue(ownedPurchases().isEmpty())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unknownProductIsRefusedAndTermsOpenInBrowser() {
        // No product is registered here, so the store has nothing on sale and no units may be
        // credited.
        agreeToTerms(screen, R.id.googleTermsAgreedCheckBox)
        clickBuy(buyButton)

        assertEquals(refused, dialogMessage())
        assertEquals(0, BSDServer.getAccount(pin).balanceUnits)
        assertTermsOpenInBrowser(screen)
    }

    @Test
    fun unpaidPurchaseBuysNothingAndNeverReturnsAnEarlierOne() {
        BillingClient.registerProduct("101")
        // The product is registered but not marked paid, so the stub's purchase flow answers
        // USER_CANCELED.
        agreeToTerms(screen, R.id.googleTermsAgreedCheckBox)
        clickBuy(buyButton)
        assertEquals(refused, dialogMessage())
        assertEquals(0, BSDServer.getAccount(pin).balanceUnits)

        // Cancelling the dialog keeps the screen open, whereas its positive button finishes it.
        latestDialog().cancel()
        BillingClient.markPaid("101")
        clickBuy(buyButton)
        assertEquals(sent, dialogMessage())
        assertEquals(10, BSDServer.getAccount(pin).balanceUnits)

        // Staying on the screen, a purchase that is not paid must not hand back the last one.
        latestDialog().cancel()
        // The single mark from markPaid was used up by the previous flow, so this flow is
        // cancelled and the balance must stay at 10.
        clickBuy(buyButton)
        assertEquals(refused, dialogMessage())
        assertEquals(10, BSDServer.getAccount(pin).balanceUnits)
    }

    /** Bought and not consumed purchases, as the billing service tells a new client. */
    private fun ownedPurchases() = BillingClient.newBuilder(TestSupport.app).build().run {
        // The stub reports setup as finished at once, so the query can follow without waiting.
        startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResponseCode: Int) {}
            override fun onBillingServiceDisconnected() {}
        })
        queryPurchases(BillingClient.SkuType.INAPP).purchasesList
    }
}
