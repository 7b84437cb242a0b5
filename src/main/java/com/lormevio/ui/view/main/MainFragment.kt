package com.lormevio.ui.view.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lormevio.domain.exception.InvalidPhoneException
import com.lormevio.domain.exception.MyPhoneIsEmptyException
import com.lormevio.domain.model.NormalizedContact
import com.lormevio.ui.R
import com.lormevio.ui.adapter.GenderAdapter
import com.lormevio.ui.adapter.RecordingAdapter
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentMainBinding
import com.lormevio.ui.view.call.CallActivity
import com.lormevio.ui.view.call_history.CallHistoryActivity
import com.lormevio.ui.view.contacts.ContactsDialogFragment
import com.lormevio.ui.view.faq.FaqActivity
import com.lormevio.ui.view.google_payment.GooglePaymentActivity
import com.lormevio.ui.view.settings_update.SettingsUpdateActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class MainFragment : DaggerFragment(), ContactsDialogFragment.ContactsDialogListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MainViewModel>
    @Inject
    lateinit var genderAdapter: GenderAdapter
    @Inject
    lateinit var recordingAdapter: RecordingAdapter

    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * The number field waiting for the contacts permission.
     */
    private var pendingContactsField: MainViewModel.NumberField? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentMainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        binding.vm = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        // Set before the first binding pass (at start), which selects the items by position.
        requireView().findViewById<Spinner>(R.id.voiceSpinner).adapter = genderAdapter
        requireView().findViewById<Spinner>(R.id.recordingSpinner).adapter = recordingAdapter

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { showError(it) }
        viewModel.callStartedEvent.observeEvent(viewLifecycleOwner) {
            startActivity(CallActivity.getCallingIntent(requireContext(), it))
        }
        viewModel.settingsEvent.observeEvent(viewLifecycleOwner) {
            startActivity(SettingsUpdateActivity.getCallingIntent(requireContext(), it))
        }
        viewModel.emailVerificationRequestedEvent.observeEvent(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.main_verification_email_sent)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        viewModel.loggedOutEvent.observeEvent(viewLifecycleOwner) {
            (activity as MainFragmentListener).onLoggedOut()
        }
        viewModel.pickContactEvent.observeEvent(viewLifecycleOwner) { pickContact(it) }

        // The buy and verify items depend on these values.
        viewModel.isPurchaseEnabled.observe(viewLifecycleOwner, Observer { activity?.invalidateOptionsMenu() })
        viewModel.isEmailVerified.observe(viewLifecycleOwner, Observer { activity?.invalidateOptionsMenu() })
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val purchaseEnabled = viewModel.isPurchaseEnabled.value == true
        menu.findItem(R.id.action_buy_credits).isVisible = purchaseEnabled
        menu.findItem(R.id.action_buy_credits_google).isVisible = purchaseEnabled
        menu.findItem(R.id.action_verify_email).isVisible = viewModel.isEmailVerified.value == false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mainActivity = activity as MainActivity
        when (item.itemId) {
            R.id.action_invite_sms -> viewModel.onInviteBySmsClicked(mainActivity)
            R.id.action_invite_email -> viewModel.onInviteByEmailClicked(mainActivity)
            R.id.action_support -> viewModel.onSupportClicked(mainActivity)
            R.id.action_call_history -> startActivity(CallHistoryActivity.getCallingIntent(mainActivity))
            R.id.action_faq -> startActivity(FaqActivity.getCallingIntent(mainActivity))
            R.id.action_settings -> viewModel.onSettingsClicked()
            R.id.action_buy_credits -> startActivity(mainActivity.navigator.getPaymentIntent(mainActivity))
            R.id.action_buy_credits_google -> startActivity(GooglePaymentActivity.getCallingIntent(mainActivity))
            R.id.action_verify_email -> viewModel.onVerifyEmailClicked()
            R.id.action_logout -> viewModel.onLogoutClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun pickContact(field: MainViewModel.NumberField) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // The tag tells onContactChosen which field the contact goes to.
            ContactsDialogFragment.getInstance().show(childFragmentManager, field.name)
        } else {
            pendingContactsField = field
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CONTACTS_PERMISSION_REQUEST &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            pendingContactsField?.let { pickContact(it) }
        }
        pendingContactsField = null
    }

    override fun onContactChosen(tag: String?, contact: NormalizedContact) {
        tag?.let { viewModel.onContactChosen(MainViewModel.NumberField.valueOf(it), contact) }
    }

    private fun showError(exception: Exception) {
        val errorMsg: String? = when (exception) {
            is MyPhoneIsEmptyException -> getString(R.string.main_my_phone_is_empty)
            is InvalidPhoneException -> getString(R.string.invalid_phone)
            else -> exception.message ?: getString(R.string.unknown_error)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.error)
            .setMessage(errorMsg)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The host activity must implement this.
     */
    interface MainFragmentListener {
        fun onLoggedOut()
    }

    companion object {
        private const val CONTACTS_PERMISSION_REQUEST = 1

        fun getInstance() = MainFragment()
    }
}
