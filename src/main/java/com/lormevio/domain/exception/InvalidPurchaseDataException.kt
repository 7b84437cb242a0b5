/*
 * A message-free singleton exception, reused by every throw instead of being built anew.
 */
package com.lormevio.domain.exception

object InvalidPurchaseDataException : Exception()
