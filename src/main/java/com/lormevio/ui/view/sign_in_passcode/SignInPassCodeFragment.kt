/*
 * Shows the passcode form bound to SignInPassCodeViewModel and turns its one-shot events into
 * reactions. Sign-in success goes to the host activity's listener, a forgot-passcode success shows
 * a check-email dialog, and errors show an error dialog. The email arrives as a fragment argument,
 * and the view model is built lazily from the injected factory.
 */
package com.lormevio.ui.view.sign_in_passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.exception.ServerException
import com.lormevio.ui.R
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentSigninPasscodeBinding

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SignInPassCodeFragment : DaggerFragment() {
    companion object {

        /**
         * Sets email through its FragmentArgument delegate, so build instances here to have the
         * property set before use.
         */
        fun getInstance(email: String): SignInPassCodeFragment {
            val fragment = SignInPassCodeFragment()
            fragment.email = email
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignInPassCodeViewModel>

    interface SignInPassCodeFragmentListener {
        fun onSuccess()
    }

    var email: String by FragmentArgument()

    /**
     * Lazy so that Dagger's injection of the factory in onAttach happens before first access,
     * which is in onCreateView.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SignInPassCodeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<FragmentSigninPasscodeBinding>(
            inflater,
            R.layout.fragment_signin_passcode,
            container,
            false
        ).apply {
            vm = viewModel
            // Lets LiveData expressions in the layout refresh while this fragment is active.
            lifecycleOwner = this@SignInPassCodeFragment
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUI()
    }

    private fun bindUI() {
        // Tied to the view lifecycle, so each recreated view registers its own observers that end
        // with that view.
        viewModel.successEvent.observeEvent(viewLifecycleOwner) {
            // Throws ClassCastException unless the host activity implements
            // SignInPassCodeFragmentListener.
            (activity as SignInPassCodeFragmentListener).onSuccess()
        }
        viewModel.successForgotPasscodeEvent.observeEvent(viewLifecycleOwner) {
            showCheckEmail()
        }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            this.showError(it)
        }
    }

    private fun showCheckEmail() {
        AlertDialog.Builder(activity!!)
            .setMessage(getString(R.string.check_email))
            .setPositiveButton(android.R.string.ok, null)
            .setTitle(getString(R.string.success))
            .show()
    }

    private fun showError(exception: Exception) {
        // Empty results get a fixed invalid-data text; any other exception, server or not, shows
        // its own message, which may be null.
        val message = when (exception) {
            is EmptyResultException -> getString(R.string.invalid_data)
            is ServerException -> exception.message
            else -> exception.message
        }

        AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setTitle(getString(R.string.error))
            .show()
    }
}
