/*
 * A single shared exception with no message, so it is matched by identity or type.
 */
package com.lormevio.domain.exception

object EmailNotVerifiedException : Exception()
