/*
 * Hosts the passcode step of sign-up: it hands the email from its intent to the passcode fragment,
 * then opens the terms screen with the form the fragment reports.
 */
package com.lormevio.ui.view.sign_up_passcode

import android.content.Context
import android.content.Intent
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.sign_up_terms.SignUpTermsActivity

class SignUpPassCodeActivity : BaseActivity(R.layout.activity_sign_up_passcode),SignUpPassCodeFragment.SignUpPassCodeFragmentListener {
    companion object {
        /**
         * Build the intent here so the email is stored under the same key the email getter reads
         * back.
         */
        fun getCallingIntent(context: Context, email : String):Intent = Intent(context, SignUpPassCodeActivity::class.java).apply {
            putExtra("EMAIL",email)
        }
    }
    private val email : String
        get() = intent.getStringExtra("EMAIL")

    override fun fragment(): SignUpPassCodeFragment {
         return SignUpPassCodeFragment.getInstance(email)
    }
    override fun onSuccess(signUpPasswordForm: SignUpPasswordForm) {
        // The activity is not finished here, so it stays on the back stack beneath the terms
        // screen.
        startActivity(SignUpTermsActivity.getCallingIntent(this,signUpPasswordForm))
    }
}
