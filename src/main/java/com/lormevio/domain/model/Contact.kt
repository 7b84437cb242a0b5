package com.lormevio.domain.model

/**
 * A phone contact with every number it holds.
 */
data class Contact(
    val shortContact: ShortContact,
    val phoneNumbers: List<PhoneNumber.PhoneNumberRaw>
)
