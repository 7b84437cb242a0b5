/*
 * Shows the sign-up terms screen and reports its outcome. The view is inflated with data binding
 * and bound to a view model obtained through the injected factory. The view model's success event
 * is forwarded to the host activity, and its error event is shown in an alert dialog. Instances
 * come from getInstance, which stores the form as a fragment argument.
 */
package com.lormevio.ui.view.sign_up_terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.domain.exception.EmptyResultException
import com.lormevio.domain.exception.ServerException
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.R
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentSignupTermsBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SignUpTermsFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignUpTermsViewModel>

    var signUpPasswordForm by FragmentArgument<SignUpPasswordForm>()

    /**
     * Created on first use in onCreateView, after dagger.android has injected viewModelFactory
     * during attach.
     */
    private val viewModel by lazy {
        ViewModelProviders
            .of(this, viewModelFactory)
            .get(SignUpTermsViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentSignupTermsBinding>(
            inflater,
            R.layout.fragment_signup_terms,
            container,
            false
        )
        binding.vm = viewModel
        // Lets layout expressions observe the view model's values and refresh when they change.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        // Tied to the view lifecycle, so observers end with the view and are not stacked when it
        // is recreated. The host activity must implement SignUpTermsFragmentListener, or the cast
        // fails.
        viewModel.successEvent.observeEvent(viewLifecycleOwner) {
            (activity as SignUpTermsFragmentListener).onSuccess()
        }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            showError(it)
        }

    }

    private fun showError(exception: Exception) {
        // Empty results get a fixed localized message, while any other exception shows its own
        // message, which may be null.
        val message = when (exception) {
            is EmptyResultException -> getString(R.string.invalid_data)
            is ServerException -> exception.message
            else -> exception.message

        }
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.error)
            .setMessage(message)
            .show()

    }

    interface SignUpTermsFragmentListener {
        fun onSuccess()
    }

    companion object {
        fun getInstance(signUpPasswordForm: SignUpPasswordForm): SignUpTermsFragment =
            SignUpTermsFragment().apply {
                this.signUpPasswordForm = signUpPasswordForm
            }
    }
}
