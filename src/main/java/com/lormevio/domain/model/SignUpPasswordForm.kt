package com.lormevio.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignUpPasswordForm(
    val email: String,
    val password: String
) : Parcelable

/**
 * Only the e-mail is carried over; the other form fields stay empty.
 */
fun SignUpPasswordForm.toSignUpForm() = SignUpForm("", "", email, "", "", "", "", "", "")
