/*
 * A singleton exception without a message; catch it by type or compare by identity.
 */
package com.lormevio.domain.exception

object InvalidPasswordException : Exception()
