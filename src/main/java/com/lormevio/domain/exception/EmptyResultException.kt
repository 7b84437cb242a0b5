/*
 * One shared instance, so its stack trace is captured once, on first use, not per throw.
 */
package com.lormevio.domain.exception

object EmptyResultException : Exception()
