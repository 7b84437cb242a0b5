/*
 * A single shared exception instance; it holds no message, cause or extra data.
 */
package com.lormevio.domain.exception

object MyPhoneIsEmptyException : Exception()
