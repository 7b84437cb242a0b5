// Stand-in for the Tapjoy SDK's com.tapjoy.TJSpendCurrencyListener.
package com.tapjoy

interface TJSpendCurrencyListener {
    fun onSpendCurrencyResponse(currencyName: String?, balance: Int)
    fun onSpendCurrencyResponseFailure(error: String?)
}
