/*
 * Shows the details of one call log. getInstance stores the CallLog through the FragmentArgument
 * delegate. onCreateView inflates a data-binding layout wired to a lazily created
 * CallDetailsViewModel. onViewCreated then installs the layout's toolbar as the activity's action
 * bar with an up arrow.
 */
package com.lormevio.ui.view.call_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.domain.model.CallLog
import com.lormevio.ui.R
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.databinding.FragmentCallDetailsBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CallDetailsFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CallDetailsViewModel>

    /**
     * Created on first access in onCreateView, after Dagger injection has set viewModelFactory;
     * reading it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: CallDetailsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[CallDetailsViewModel::class.java]
    }

    var callLog: CallLog by FragmentArgument()

    companion object {
        fun getInstance(callLog: CallLog): CallDetailsFragment {
            val detailsFragment = CallDetailsFragment()

            detailsFragment.callLog = callLog

            return detailsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentCallDetailsBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_call_details, container, false
        )
        binding.vm = viewModel
        // Lets the binding observe the view model's LiveData and refresh the views as values
        // change.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Requires the host to be an AppCompatActivity and the layout to contain R.id.toolbar;
     * otherwise the cast or the !! throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(this.view!!.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        bindUi()
    }

    private fun bindUi() {

    }
}
