// Stand-in for the Tapjoy SDK's com.tapjoy.Tapjoy (ad service): an in-memory connection and
// currency balance, no network. Only what the app calls, plus setCurrencyBalance for tests.
package com.tapjoy

import android.content.Context
import java.util.Hashtable

object Tapjoy {
    private const val CURRENCY_NAME = "Points"

    private var connected = false
    private var balance = 0

    /** Connects when a non-empty SDK key is given; the flags are accepted and not used. */
    @JvmStatic
    @Synchronized
    fun connect(context: Context, sdkKey: String?, connectFlags: Hashtable<String, *>?,
                listener: TJConnectListener?): Boolean {
        connected = !sdkKey.isNullOrEmpty()
        if (connected) listener?.onConnectSuccess() else listener?.onConnectFailure()
        return connected
    }

    @JvmStatic
    @Synchronized
    fun isConnected(): Boolean = connected

    @JvmStatic
    fun getPlacement(placementName: String, listener: TJPlacementListener?): TJPlacement =
        TJPlacement(placementName, listener)

    @JvmStatic
    @Synchronized
    fun getCurrencyBalance(listener: TJGetCurrencyBalanceListener?) {
        if (connected) listener?.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance)
        else listener?.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected")
    }

    /** Takes amount off the balance; fails when not connected or the balance is too low. */
    @JvmStatic
    @Synchronized
    fun spendCurrency(amount: Int, listener: TJSpendCurrencyListener?) {
        when {
            !connected -> listener?.onSpendCurrencyResponseFailure("Tapjoy is not connected")
            amount < 0 || amount > balance -> listener?.onSpendCurrencyResponseFailure("Balance too low")
            else -> {
                balance -= amount
                listener?.onSpendCurrencyResponse(CURRENCY_NAME, balance)
            }
        }
    }

    /** Test hook: sets the currency balance the offerwall has earned. */
    @JvmStatic
    @Synchronized
    fun setCurrencyBalance(amount: Int) {
        balance = amount
    }
}
