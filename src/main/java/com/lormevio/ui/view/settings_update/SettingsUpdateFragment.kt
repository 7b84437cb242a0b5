/*
 * Shows a form for updating account settings, data-bound to a SettingsUpdateViewModel, with the
 * account supplied by getInstance. One-shot events from the view model drive the outcome: success
 * goes to the host activity through SettingsUpdateFragmentListener, and errors become an alert
 * dialog whose text depends on the exception type.
 */
package com.lormevio.ui.view.settings_update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.domain.exception.InvalidEmailException
import com.lormevio.domain.exception.InvalidPasswordException
import com.lormevio.domain.exception.InvalidPhoneException
import com.lormevio.domain.exception.ServerException
import com.lormevio.domain.model.SettingsUserAccount
import com.lormevio.ui.R
import com.lormevio.ui.adapter.AccessAccountAdapter
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentUpdateSettingsBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SettingsUpdateFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SettingsUpdateViewModel>
    @Inject
    lateinit var accessAccountAdapter: AccessAccountAdapter

    /**
     * Created on first use, after injection has set viewModelFactory, and scoped to this fragment
     * so it survives configuration changes.
     */
    private val viewModel: SettingsUpdateViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SettingsUpdateViewModel::class.java)
    }

    var settingsUserAccount: SettingsUserAccount by FragmentArgument()


    companion object {
        fun getInstance(settingsUserAccount: SettingsUserAccount) =
            SettingsUpdateFragment().apply { this.settingsUserAccount = settingsUserAccount }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding : FragmentUpdateSettingsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_update_settings,container,false)
        binding.vm = viewModel
        // Without a lifecycle owner the binding would not observe LiveData in the view model, so
        // the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        val spinner : AppCompatSpinner = requireView().findViewById(R.id.accessNumberSpinner)
        spinner.adapter = accessAccountAdapter

        // Tied to viewLifecycleOwner so the observers go away with the view; the cast throws
        // unless the host activity implements SettingsUpdateFragmentListener, as
        // SettingsUpdateActivity does.
        viewModel.successEvent.observeEvent(viewLifecycleOwner, {
            (activity as SettingsUpdateFragmentListener).onSuccess()
        })
        viewModel.errorEvent.observeEvent(viewLifecycleOwner, {
            showError(it)
        })
    }

    private fun showError(exception: Exception) {
        // Validation failures map to localized strings; any other exception falls back to its own
        // message, which may be null and leave the dialog without text.
        val errorMsg : String? = when(exception) {
            is InvalidEmailException -> getString(R.string.invalid_email)
            is InvalidPasswordException -> getString(R.string.invalid_passcode)
            is InvalidPhoneException -> getString(R.string.invalid_phone)
            is ServerException -> exception.message
            else -> exception.message
        }
        // The !! throws if the fragment is detached when the error event arrives.
        AlertDialog.Builder(activity!!)
            .setMessage(errorMsg)
            .setPositiveButton(android.R.string.ok, null)
            .setTitle(getString(R.string.error))
            .show()
    }

    interface SettingsUpdateFragmentListener {

        fun onSuccess()

    }
}
