package com.lormevio.domain.model

data class EmailPassForm(
    val email: String,
    val password: String
)
