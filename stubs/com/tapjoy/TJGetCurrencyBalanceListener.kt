// Stand-in for the Tapjoy SDK's com.tapjoy.TJGetCurrencyBalanceListener.
package com.tapjoy

interface TJGetCurrencyBalanceListener {
    fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int)
    fun onGetCurrencyBalanceResponseFailure(error: String?)
}
