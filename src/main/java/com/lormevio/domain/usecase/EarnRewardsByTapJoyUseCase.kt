/*
 * Requests and shows a Tapjoy offerwall placement, logging each placement event. The placement is
 * fetched once at construction with this object as its listener. Invoking the class asks for
 * content only when the SDK reports a connection, and the content is shown as soon as it is ready.
 * Reward requests are only logged, so no points are passed on from here.
 */
package com.lormevio.domain.usecase

import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import javax.inject.Inject
import timber.log.Timber

class EarnRewardsByTapJoyUseCase @Inject constructor(): TJPlacementListener {

    companion object {
        private val TAG = EarnRewardsByTapJoyUseCase::class.java.simpleName
    }

    /**
     * The placement is created once per instance, and each invoke reuses it.
     */
    private val placement = Tapjoy.getPlacement("Offerwall button", this)

    operator fun invoke() {
        startPlacement()
    }

    private fun startPlacement() {
        // When the SDK is not connected, the request is skipped and only logged, so callers must
        // invoke again once the connection completes.
        if (Tapjoy.isConnected()) {
            placement.requestContent()
        } else {
            Timber.tag(TAG).i("Tapjoy SDK must finish connecting before requesting content.")
        }
    }

    override fun onContentShow(tjPlacement: TJPlacement?) {
        Timber.tag(TAG).i("onContentShow")
    }

    override fun onRequestFailure(tjPlacement: TJPlacement?, tjError: TJError?) {
        Timber.tag(TAG).i("onRequestFailure")
    }

    override fun onPurchaseRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, productId: String?) {
        Timber.tag(TAG).i("onPurchaseRequest")
    }

    override fun onRequestSuccess(tjPlacement: TJPlacement?) {
        Timber.tag(TAG).i("onRequestSuccess $tjPlacement")

        // A successful request may still carry no content; that case is only logged, and
        // onContentReady is then what decides whether anything shows.
        if (tjPlacement != null && !tjPlacement.isContentAvailable) {
            Timber.tag(TAG).i("onRequestSuccess content is unavailable")
        }
    }

    override fun onRewardRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, itemId: String?, quantity: Int) {
        Timber.tag(TAG).i("onRewardRequest")
        Timber.tag(TAG).i("Reward request: Placement: ${tjPlacement?.name} for: $quantity ${itemId}(s)")
    }

    override fun onContentReady(tjPlacement: TJPlacement?) {
        Timber.tag(TAG).i("onContentReady")
        // This shows the stored placement field rather than the argument passed in.
        placement.showContent()
    }

    override fun onContentDismiss(tjPlacement: TJPlacement?) {
        Timber.tag(TAG).i("onContentDismiss")
    }
}
