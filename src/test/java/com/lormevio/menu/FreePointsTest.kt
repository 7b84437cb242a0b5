package com.lormevio.menu

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.lormevio.TestSupport
import com.lormevio.ui.R
import com.lormevio.ui.view.main.MainActivity
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.Tapjoy
import net.bsdtelecom.BSDServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * J12: free points. The real AdMob SDK is on the class path but has no ads module to load from
 * here (it neither loads nor fails), so the tests play the SDK: they call the listener the use case
 * registered on the SDK's RewardedVideoAd singleton, as the SDK would.
 */
@RunWith(RobolectricTestRunner::class)
class FreePointsTest {

    @Before
    fun setUp() {
        TestSupport.resetService()
        Tapjoy.setCurrencyBalance(0)
        BSDServer.welcomeCredits = 5
        pin = TestSupport.signedInUser().pin.value
    }

    /** Tapjoy is process state: the next test's app start must connect it again. */
    @After
    fun tearDown() {
        Tapjoy.connect(TestSupport.app, "", null, null)
    }

    private lateinit var pin: String
    private fun serverPoints() = BSDServer.getAccount(pin).balancePoints
    private fun pointsText(activity: MainActivity) = activity.findViewById<TextView>(R.id.pointsTextView).text.toString()

    /** The screen's first balance read has landed (welcome credits shown). */
    private fun balanceLoaded(activity: MainActivity) = TestSupport.waitFor("balance") {
        activity.findViewById<TextView>(R.id.creditsTextView).text.toString() == "Credits: 5"
    }
    private fun reward(amount: Int) = object : RewardItem {
        override fun getType() = "points"
        override fun getAmount() = amount
    }

    @Test
    fun rewardedVideoAwardsItsAmountAtTheService() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        balanceLoaded(activity)
        val ad = MobileAds.getRewardedVideoAdInstance(TestSupport.app)
        activity.findViewById<View>(R.id.watchVideoButton).performClick()
        TestSupport.idle()
        val listener: RewardedVideoAdListener = ad.rewardedVideoAdListener

        listener.onRewardedVideoAdLoaded()
        listener.onRewarded(reward(25))
        TestSupport.waitFor("points on screen") { pointsText(activity) == "Points: 25" }
        assertEquals(25, serverPoints())

        // A failed load and non-positive rewards change nothing (the service refuses a negative one).
        listener.onRewardedVideoAdFailedToLoad(3)
        listener.onRewarded(reward(0))
        listener.onRewarded(reward(-5))
        listener.onRewarded(reward(5))
        TestSupport.waitFor("points on screen") { pointsText(activity) == "Points: 30" }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(30, serverPoints())

        // Leaving the screen destroys the ad, which drops its listener.
        assertSame(listener, ad.rewardedVideoAdListener)
        controller.pause().stop().destroy()
        TestSupport.idle()
        assertNull(ad.rewardedVideoAdListener)
    }

    @Test
    fun offerwallIsShownOnlyWhenTapjoyIsConnected() {
        // Connected by the Application at start, with the SDK key setting.
        assertTrue(Tapjoy.isConnected())
        assertTrue(ShadowLog.getLogsForTag("TapJoyModule").any { it.msg == "Tapjoy onConnectSuccess" })
        val activity = TestSupport.start(MainActivity::class.java)
        val offerwall = activity.findViewById<View>(R.id.offerwallButton)

        offerwall.performClick()
        TestSupport.idle()
        val shown = tapjoyLogs("onContentShow")
        assertTrue(shown > 0)

        // Not connected: no content is requested.
        Tapjoy.connect(activity, "", null, null)
        offerwall.performClick()
        TestSupport.idle()
        assertEquals(shown, tapjoyLogs("onContentShow"))
        assertEquals(0, tapjoyLogs("onRequestFailure"))
    }

    private fun tapjoyLogs(msg: String) = ShadowLog.getLogsForTag("EarnRewardsByTapJoyUseCase").count { it.msg == msg }

    @Test
    fun offerwallCurrencyMovesToTheServiceWhenTheScreenComesBack() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        balanceLoaded(activity)

        Tapjoy.setCurrencyBalance(30)
        controller.pause().resume()

        TestSupport.waitFor("points on screen") { pointsText(activity) == "Points: 30" }
        assertEquals(30, serverPoints())
        var tapjoyBalance = -1
        Tapjoy.getCurrencyBalance(object : TJGetCurrencyBalanceListener {
            override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) { tapjoyBalance = balance }
            override fun onGetCurrencyBalanceResponseFailure(error: String?) {}
        })
        assertEquals(0, tapjoyBalance)
    }
}
