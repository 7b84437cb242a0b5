// Stand-in for the BSD telecom client library's net.bsdtelecom.BSDException: the service's error,
// whose message is meant for the user. See BSDClient.kt.
package net.bsdtelecom

class BSDException(message: String) : Exception(message)
