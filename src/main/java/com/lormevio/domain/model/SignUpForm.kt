package com.lormevio.domain.model

data class SignUpForm(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val address: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val countryCode: String
)
