package com.lormevio.data.model

/**
 * Holds a column index as an Int, not the flag's value.
 */
data class ContactEntity(
    val id: String,
    val name: String,
    val hasPhoneNumberColumnIndex: Int
)
