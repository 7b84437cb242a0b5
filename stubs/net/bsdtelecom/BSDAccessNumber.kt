// Stand-in for the BSD telecom client library's access number entry: a number the service answers
// calls on. See BSDClient.kt.
package net.bsdtelecom

data class BSDAccessNumber(
    val name: String,
    val number: String
)
