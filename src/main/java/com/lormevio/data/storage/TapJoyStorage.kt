/*
 * Turns Tapjoy's callback-based currency calls into suspend functions. Each call passes an
 * anonymous listener to the SDK and suspends until the SDK invokes either its success or its
 * failure method. Success resumes with `Unit` or a `Points` balance. Failure throws an `Exception`
 * whose message is the SDK's error string, which may be null. The class keeps no state apart from
 * the fixed reward description.
 */
package com.lormevio.data.storage

import com.lormevio.domain.model.Points
import com.lormevio.domain.repository.AdsRepository
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJSpendCurrencyListener
import com.tapjoy.Tapjoy
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class TapJoyStorage @Inject constructor() : AdsRepository {

    companion object {
        private val TAG = TapJoyStorage::class.java.simpleName
    }

    /**
     * Spends `points.value` units. On success the remaining balance is ignored and only completion
     * is reported.
     */
    override suspend fun consumePoints(points: Points) =
        suspendCoroutine<Unit> { continuation ->
            Tapjoy.spendCurrency(
                points.value,
                object : TJSpendCurrencyListener {
                    override fun onSpendCurrencyResponseFailure(error: String?) {
                        Timber.tag(TAG).i("onSpendCurrencyResponseFailure $error")
                        // A null error string yields an `Exception` with a null message.
                        continuation.resumeWithException(Exception(error))
                    }

                    override fun onSpendCurrencyResponse(currencyName: String?, balance: Int) {
                        Timber.tag(TAG).i("onSpendCurrencyResponse $currencyName")
                        continuation.resume(Unit)
                    }
                }
            )
        }

    /**
     * Returns the balance the SDK reports rather than a locally counted total.
     */
    override suspend fun updateRewardedPoints() = suspendCoroutine<Points> { continuation ->
        Tapjoy.getCurrencyBalance(object : TJGetCurrencyBalanceListener {
            override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {
                Timber.tag(TAG).i("onGetCurrencyBalanceResponse $currencyName $balance")
                // The balance is wrapped unchanged. For example, a reported 250 becomes
                // `Points(250)`.
                continuation.resume(Points(balance))
            }

            override fun onGetCurrencyBalanceResponseFailure(error: String?) {
                Timber.tag(TAG).i("onGetCurrencyBalanceResponseFailure $error")
                continuation.resumeWithException(Exception(error))
            }
        })
    }

    /**
     * A fixed label that does not depend on any SDK response.
     */
    override val rewardDescription: String = "Tapjoy reward"
}
