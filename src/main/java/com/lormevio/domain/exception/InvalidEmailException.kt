/*
 * A single shared exception instance carrying no message or cause of its own.
 */
package com.lormevio.domain.exception

object InvalidEmailException : Exception()
