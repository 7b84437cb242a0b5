/*
 * Forwards points to BsdClientRepository.awardPoints with a fixed description, skipping amounts
 * that are zero or negative.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.Points
import com.lormevio.domain.repository.BsdClientRepository
import javax.inject.Inject

class AwardBsdPointsUseCase @Inject constructor(
    private val bsdClientRepository: BsdClientRepository) {

    suspend operator fun invoke(points: Points) {
        // Zero or negative values make no repository call; for example, Points with value 0
        // returns without awarding anything.
        if (points.value > 0) {
            bsdClientRepository.awardPoints(points, "awarded points")
        }
    }
}
