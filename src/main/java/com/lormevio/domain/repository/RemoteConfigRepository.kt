/*
 * Declares one suspending flag that tells whether payment is needed.
 */
package com.lormevio.domain.repository

interface RemoteConfigRepository {
    suspend fun needPayment(): Boolean
}
