/*
 * Shows the email confirmation screen by inflating a data-bound layout wired to the view model. It
 * then observes the view model's events: a mismatch shows an error dialog, and a match passes the
 * email up to the host activity. The view model is created lazily from the injected factory, so it
 * must not be accessed before injection has run.
 */
package com.lormevio.ui.view.sign_up_confirmation_email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.ui.R
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentSignupEmailConfirmationBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SignUpConfirmEmailFragment : DaggerFragment() {


    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignUpConfirmEmailViewModel>

    var email: String by FragmentArgument()

    interface SignUpConfirmEmailFragmentListener {

        fun onSuccess(email: String)
    }

    private val viewModel: SignUpConfirmEmailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SignUpConfirmEmailViewModel::class.java)
    }

    companion object {
        fun getInstance(email: String): SignUpConfirmEmailFragment {
            val fragment = SignUpConfirmEmailFragment()
            fragment.email = email

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentSignupEmailConfirmationBinding>(inflater,
            R.layout.fragment_signup_email_confirmation, container, false).apply {
            vm = viewModel
            // Setting the lifecycle owner lets the binding react to changes in the view model's
            // LiveData values.
            lifecycleOwner = this@SignUpConfirmEmailFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUi()
    }

    private fun bindUi() {
        // Observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed and not duplicated when it is recreated.
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { exception ->
            showError(exception)
        }


        // The host activity must implement SignUpConfirmEmailFragmentListener, or this cast throws
        // when the event arrives.
        viewModel.nextStepEvent.observeEvent(viewLifecycleOwner) {
            (activity as SignUpConfirmEmailFragmentListener).onSuccess(email)
        }
    }

    private fun showError(exception: Exception) {
        // The exception is not read, so the dialog always shows the fixed email mismatch message.
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.error)
            .setMessage(getString(R.string.email_not_equal_error))
            .show()
    }
}
