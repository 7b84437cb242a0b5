package com.lormevio.domain.model

/**
 * conditionsLink is the privacy policy.
 */
data class TermsConditionsLinks(
    val termsLink: String,
    val conditionsLink: String
)
