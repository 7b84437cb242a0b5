/*
 * Hosts the sign-up terms screen. The form passed to getCallingIntent travels as an intent extra,
 * is read back and given to the fragment, and the fragment's success callback opens the main
 * screen.
 */
package com.lormevio.ui.view.sign_up_terms

import android.content.Context
import android.content.Intent
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.main.MainActivity

class SignUpTermsActivity : BaseActivity(R.layout.activity_sign_up_terms),
    SignUpTermsFragment.SignUpTermsFragmentListener {

    /**
     * Read from the intent on every access, so it depends on getCallingIntent having put the
     * extra.
     */
    private val signUpForm: SignUpPasswordForm
        get() = intent.getParcelableExtra(SIGNUP_FORM)

    override fun fragment() = SignUpTermsFragment.getInstance(signUpForm)

    override fun onSuccess() {
        startActivity(MainActivity.getCallingIntent(this))
    }

    companion object {
        const val SIGNUP_FORM = "SIGNUP_FORM"
        fun getCallingIntent(
            context: Context,
            signUpForm: SignUpPasswordForm
        ) = Intent(context, SignUpTermsActivity::class.java).apply {
            putExtra(SIGNUP_FORM, signUpForm)
        }
    }
}
