package com.lormevio.domain.model

data class ShortContact(
    val id: String,
    val name: String
)
