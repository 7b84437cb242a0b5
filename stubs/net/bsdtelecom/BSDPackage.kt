// Stand-in for the BSD telecom client library's net.bsdtelecom.BSDPackage: a credit package of the
// service's catalogue. See BSDClient.kt.
package net.bsdtelecom

/**
 * Buying the package adds units credits; its id is also its Google Play sku.
 */
data class BSDPackage(
    val packageId: Int,
    val name: String,
    val price: Double,
    val units: Int
)
