package com.lormevio.data.model

/**
 * hasPhoneNumber holds the contact's HAS_PHONE_NUMBER value: greater than 0 when it has one.
 */
data class ContactEntity(
    val id: String,
    val name: String,
    val hasPhoneNumber: Int
)
