/*
 * An exception whose message is a constructor value; instances are equal when their messages
 * match.
 */
package com.lormevio.domain.exception

data class ServerException(
    override val message: String
) : Exception()
