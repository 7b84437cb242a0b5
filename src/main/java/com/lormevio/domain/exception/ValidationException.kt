/*
 * Carries its text as the overridden message; as a data class, equal messages mean equal
 * exceptions.
 */
package com.lormevio.domain.exception

data class ValidationException(
    override val message: String
) : Exception()
