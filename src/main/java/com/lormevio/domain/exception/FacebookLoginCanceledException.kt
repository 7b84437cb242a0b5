/*
 * A message-free singleton exception; every throw reuses the same object and its stack trace.
 */
package com.lormevio.domain.exception

object FacebookLoginCanceledException : Exception()
