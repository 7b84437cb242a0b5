/*
 * Loads and plays an AdMob rewarded video and reports the granted amount through a callback.
 * Invoking the class requests an ad with the injected unit key. When the ad finishes loading, the
 * listener shows it at once, and a reward hands its amount to pointsRewarded. The single ad
 * instance is built at construction with this object as its listener. resume, pause and destroy
 * forward lifecycle calls to that instance.
 */
package com.lormevio.domain.usecase

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.lormevio.domain.AppContext
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class EarnRewardsByAdMobUseCase @Inject constructor(
    @AppContext private val context: Context,
    @Named("AdMobRewardedVideoAd") val videoKey: String): RewardedVideoAdListener {

    companion object {
        private val TAG = EarnRewardsByAdMobUseCase::class.java.simpleName
    }

    /**
     * This defaults to a no-op, so a reward is dropped unless a caller assigns a handler before
     * onRewarded fires.
     */
    var pointsRewarded: (Int) -> Unit = {}

    /**
     * Registering this object as listener here routes every load, show and reward event for this
     * ad to the overrides below.
     */
    private val rewardedAd = MobileAds.getRewardedVideoAdInstance(context).also {
        it.rewardedVideoAdListener = this
    }

    operator fun invoke() {
        startPlacement()
    }

    fun startPlacement() {
        rewardedAd.loadAd(videoKey, AdRequest.Builder().build())
    }

    override fun onRewardedVideoAdClosed() {
        Timber.tag(TAG).i("onRewardedVideoAdClosed")
    }

    override fun onRewardedVideoAdLeftApplication() {
        Timber.tag(TAG).i("onRewardedVideoAdLeftApplication")
    }

    override fun onRewardedVideoAdLoaded() {
        Timber.tag(TAG).i("onRewardedVideoAdLoaded")
        // Showing the ad inside the load callback means each completed load plays the video
        // straight away, with no separate show step for callers.
        rewardedAd.show()
    }

    override fun onRewardedVideoAdOpened() {
        Timber.tag(TAG).i("onRewardedVideoAdOpened")
    }

    override fun onRewardedVideoCompleted() {
        Timber.tag(TAG).i("onRewardedVideoCompleted")
    }

    override fun onRewarded(reward: RewardItem) {
        Timber.tag(TAG).i("onRewarded! currency: ${reward.type} amount: ${reward.amount}")
        // Only the amount is passed on; the reward type is logged but not forwarded.
        pointsRewarded(reward.amount)
    }

    override fun onRewardedVideoStarted() {
        Timber.tag(TAG).i("onRewardedVideoStarted")
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        // The error code is neither logged nor passed on, and pointsRewarded is not called.
        Timber.tag(TAG).i("onRewardedVideoAdFailedToLoad")
    }

    fun resume() {
        rewardedAd.resume(context)
    }

    fun pause() {
        rewardedAd.pause(context)
    }

    fun destroy() {
        rewardedAd.destroy(context)
    }
}
