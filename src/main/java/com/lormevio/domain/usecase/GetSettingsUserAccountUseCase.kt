/*
 * Fetches the user account, access number and locally stored phone number through three separate
 * use cases and packs them into one SettingsUserAccount.
 */
package com.lormevio.domain.usecase

import com.lormevio.domain.model.SettingsUserAccount
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetSettingsUserAccountUseCase @Inject constructor(
    private val getUserAccountUseCase: GetUserAccountUseCase,
    private val getAccessNumberUseCase: GetAccessNumberUseCase,
    private val getLocalStoredPhoneNumberUseCase: GetLocalStoredPhoneNumberUseCase,
) {
    // Loads the three parts concurrently and combines them once all are available
    suspend operator fun invoke(): SettingsUserAccount = coroutineScope {
        val userAccount = async { getUserAccountUseCase() }
        val accessNum = async { getAccessNumberUseCase() }
        val phoneNumber = async { getLocalStoredPhoneNumberUseCase() }
        // If any child call fails, coroutineScope cancels the other two and rethrows; the await
        // order only fixes argument positions, not which result arrives first.
        SettingsUserAccount(userAccount.await(), accessNum.await(), phoneNumber.await())
    }
}
