package com.lormevio.ui.view.sign_up

import android.content.Context
import android.content.Intent
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.sign_in.SignInFragment
import com.lormevio.ui.view.sign_up_confirmation_email.SignUpConfirmEmailActivity

/**
 * Sign-up's first step reuses the sign-in e-mail form (typed or social); the e-mail it gives goes
 * on to the confirmation step.
 */
class SignUpActivity : BaseActivity(R.layout.activity_sign_in), SignInFragment.SignInFragmentListener {

    override fun fragment() = SignInFragment.getInstance()

    override fun onSuccess(email: String) {
        startActivity(SignUpConfirmEmailActivity.getCallingIntent(this, email))
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, SignUpActivity::class.java)
    }
}
