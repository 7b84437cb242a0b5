package com.lormevio.domain.model

/**
 * The device's unique id with the account, for support messages.
 */
data class UserInfo(
    val uuid: String,
    val userAccount: UserAccount
)
