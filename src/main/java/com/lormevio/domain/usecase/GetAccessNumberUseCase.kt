/*
 * Returns a fixed access number for USA with dial code +1, with no repository lookup.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.AccessNumber
import javax.inject.Inject

class GetAccessNumberUseCase @Inject constructor(){

    suspend operator fun invoke(): AccessNumber {
        return AccessNumber("USA", "+1")
    }

}
