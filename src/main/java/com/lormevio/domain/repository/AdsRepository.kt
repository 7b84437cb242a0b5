/*
 * Declares suspending point consumption and refresh of rewarded points, plus a reward description
 * string.
 */
package com.lormevio.domain.repository

import com.lormevio.domain.model.Points

interface AdsRepository {

    suspend fun consumePoints(points: Points)

    suspend fun updateRewardedPoints(): Points?

    val rewardDescription: String
}
