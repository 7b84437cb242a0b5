/*
 * Holds one payment submission for a package: buyer name, billing address, discount text and card
 * details, with expiry month and year as integers and the card number and CVV as strings.
 */
package com.lormevio.domain.model

data class PaymentForm(
    val packageId: PackageId,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val region: String,
    val zip: String,
    val country: String,
    val discount: String,
    val creditCardNumber: String,
    val creditCardMonth: Int,
    val creditCardYear: Int,
    val creditCardCvv: String
)
