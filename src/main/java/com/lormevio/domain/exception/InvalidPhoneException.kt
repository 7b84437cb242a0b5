/*
 * One shared exception object whose stack trace reflects where it was first created.
 */
package com.lormevio.domain.exception

object InvalidPhoneException : Exception()
