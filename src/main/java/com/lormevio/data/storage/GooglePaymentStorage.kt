package com.lormevio.data.storage

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lormevio.domain.extension.toGooglePurchase
import com.lormevio.domain.model.GooglePurchase
import com.lormevio.domain.model.PackageId
import com.lormevio.domain.repository.GooglePaymentRepository
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.first
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GooglePaymentStorage @Inject constructor(private val activity: Activity) :
    GooglePaymentRepository {

    /**
     * The connection channel keeps only the latest value and hands it to each new subscriber at
     * once, so a caller that starts waiting after setup still receives it. Each purchase flow's
     * result (null when nothing was bought) is received once, by the purchase that waits for it.
     */
    private val purchaseChannel = Channel<Purchase?>(Channel.CONFLATED)
    private val connectionChannel = ConflatedBroadcastChannel<Unit>()

    private var mBillingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(
                responseCode: Int,
                purchases: MutableList<Purchase>?
            ) {
                // Only the first purchase of a successful update is published; other response
                // codes and null lists publish null, so a waiting purchaseProduct gets no purchase.
                purchaseChannel.offer(
                    if (responseCode == BillingClient.BillingResponse.OK && purchases != null) purchases.first() else null
                )
            }
        })
        .build()

    init {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResponseCode: Int) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    // The BillingClient is ready.
                    connectionChannel.offer(Unit)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override suspend fun waitForBillingService() {
        // consume opens one subscription, takes a single value and cancels just that subscription,
        // leaving the channel open for later waiters.
        connectionChannel.consume {
            first()
        }
    }

    override suspend fun getProduct(packageId: PackageId): SkuDetails? {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(packageId.value)).setType(BillingClient.SkuType.INAPP).build()

        // Bridges the callback to a suspend call; the response code is ignored and the first
        // returned product is the result.
        return suspendCoroutine {
            mBillingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
                it.resume(skuDetailsList.firstOrNull())
            }
        }
    }

    override suspend fun purchaseProduct(skuDetails: SkuDetails): GooglePurchase? {
        connectionChannel.consume {
            first()
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        // The result arrives through onPurchasesUpdated, not from this call.
        mBillingClient.launchBillingFlow(activity, flowParams)
        return purchaseChannel.receive()?.toGooglePurchase()
    }

    override suspend fun consumePurchase(purchase: GooglePurchase) {
        connectionChannel.consume {
            first()
        }

        suspendCoroutine<Unit> {
            mBillingClient.consumeAsync(purchase.purchaseToken) { _, _ ->
                it.resume(Unit)
            }
        }
    }

    override suspend fun queryPurchases(): List<GooglePurchase> {
        // Billing calls run only after setup has reported OK once.
        connectionChannel.consume {
            first()
        }

        val result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        return result.purchasesList.map { it.toGooglePurchase() }
    }
}
