// Stand-in for the BSD telecom client library's net.bsdtelecom.BSDAccount: a snapshot of an
// account as the in-memory server holds it. See BSDClient.kt.
package net.bsdtelecom

data class BSDAccount(
    val pin: String,
    val email: String,
    val username: String,
    val balanceUnits: Int,
    val balancePoints: Int,
    val isEmailVerified: Boolean
)
