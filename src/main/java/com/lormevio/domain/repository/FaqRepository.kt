/*
 * Declares a single suspending call that fetches FAQ content as a nullable string.
 */
package com.lormevio.domain.repository

interface FaqRepository {
    suspend fun getFaq(): String?
}
