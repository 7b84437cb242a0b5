/*
 * Moves rewarded-ad points to the client account: reads them, awards them with the ads
 * repository's description, consumes that same amount and returns it.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.model.Points
import com.lormevio.domain.repository.AdsRepository
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class GetAwardedPointsUseCase @Inject constructor(
    private val adsRepository: AdsRepository,
    private val bsdClientRepository: BsdClientRepository
) {
    suspend operator fun invoke(): Points {
        // A null result throws before anything is awarded or consumed.
        val pointsFromAds = adsRepository.updateRewardedPoints() ?: throw EmptyResultException

        // Siempre llamamos a awardPoints.
        bsdClientRepository.awardPoints(pointsFromAds, adsRepository.rewardDescription)

        // Limpiamos los puntos del estado.
        adsRepository.consumePoints(pointsFromAds)

        return pointsFromAds
    }
}
