/*
 * Declares device-side storage and lookup of phone numbers with country code, device info and the
 * user account, plus logout and a UUID.
 */
package com.lormevio.domain.repository

import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.model.UserInfo

interface DeviceRepository {

    suspend fun getLocalPhoneNumber(): PhoneNumber.PhoneNumberWithCountryCode?

    suspend fun getFullDeviceInfo(): UserInfo?

    suspend fun getStoredPhoneNumber(): PhoneNumber.PhoneNumberWithCountryCode?

    suspend fun getUserAccount(): UserAccount?

    suspend fun setUserAccount(account: UserAccount)

    suspend fun setPhoneNumber(phoneNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode)

    suspend fun logout()

    /**
     * This is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun getUUID(): String
}
