/*
 * Supplies a new AuthChoiceFragment through fragment() and implements that fragment's listener. It
 * turns the sign-in and sign-up callbacks into starts of SignInActivity and SignUpActivity, and
 * the fragment casts its host to this listener.
 */
package com.lormevio.ui.view.auth_choice

import android.content.Context
import android.content.Intent
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.sign_in.SignInActivity
import com.lormevio.ui.view.sign_up.SignUpActivity

class AuthChoiceActivity : BaseActivity(R.layout.activity_auth_choice), AuthChoiceFragment.AuthChoiceFragmentListener {

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, AuthChoiceActivity::class.java)
    }

    override fun fragment() = AuthChoiceFragment.getInstance()

    override fun onSignInClicked() {
        startActivity(SignInActivity.getCallingIntent(this))
    }

    override fun onSignUpClicked() {
        startActivity(SignUpActivity.getCallingIntent(this))
    }

}
