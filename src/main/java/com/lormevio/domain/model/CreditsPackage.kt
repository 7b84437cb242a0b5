package com.lormevio.domain.model

/**
 * A credit package on sale; equal packageIds mean the same package.
 */
data class CreditsPackage(
    val price: Double,
    val packageId: PackageId,
    val name: String
)
