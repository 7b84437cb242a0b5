/*
 * Serves AdsRepository with fixed values: consuming points does nothing, the reward description is
 * a constant string, and updating rewarded points returns Points(0).
 */
package com.lormevio.data.storage

import com.lormevio.domain.model.Points
import com.lormevio.domain.repository.AdsRepository
import javax.inject.Inject

class AdMobStorage @Inject constructor() : AdsRepository {

    companion object {
        private val TAG = AdMobStorage::class.java.simpleName
    }

    override suspend fun consumePoints(points: Points) {
    }

    override val rewardDescription: String = "AdMob reward"
    
    override suspend fun updateRewardedPoints(): Points {
        return Points(0)
    }
}
