/*
 * Runs the sign-up step that confirms the email. The email arrives as an intent extra and is
 * passed to the fragment built in fragment(). When the fragment reports success, the activity
 * opens the passcode step with that email and closes itself.
 */
package com.lormevio.ui.view.sign_up_confirmation_email

import android.content.Context
import android.content.Intent
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeActivity

class SignUpConfirmEmailActivity : BaseActivity(R.layout.activity_sign_up_confirm_email),
    SignUpConfirmEmailFragment.SignUpConfirmEmailFragmentListener {

    override fun fragment(): SignUpConfirmEmailFragment {
        return SignUpConfirmEmailFragment.getInstance(email)
    }

    private val email: String
        get() {
            return intent.getStringExtra(EMAIL)
        }

    override fun onSuccess(email: String) {
        startActivity(SignUpPassCodeActivity.getCallingIntent(this, email))
        // Finishing this activity takes it off the back stack, so pressing Back on the passcode
        // step skips this screen.
        finish()
    }

    companion object {
        private const val EMAIL =  "EMAIL"

        fun getCallingIntent(context: Context, email: String): Intent {
            val intent = Intent(context, SignUpConfirmEmailActivity::class.java)
            intent.putExtra(EMAIL, email)
            return intent
        }
    }
}
