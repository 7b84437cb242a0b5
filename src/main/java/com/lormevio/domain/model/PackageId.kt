/*
 * Wraps the identifier string in its own type, apart from plain strings.
 */
package com.lormevio.domain.model

data class PackageId(
    val value: String
)
