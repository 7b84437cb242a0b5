/*
 * Shows the call screen for a ServerCall kept as a fragment argument, binding CallViewModel to the
 * layout and the keypad adapter to its RecyclerView. Wiring happens in onViewCreated. The finished
 * event tells the host activity to close, and each selectedVolume value switches audio between
 * speakerphone in-call mode and normal mode. The host activity must implement
 * CallFragmentListener.
 */
package com.lormevio.ui.view.call

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.domain.model.ServerCall
import com.lormevio.ui.R
import com.lormevio.ui.adapter.CallKeypadAdapter
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentCallBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CallFragment : DaggerFragment() {

    /**
     * Not injected but assigned in bindUi, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioManager: AudioManager

    /**
     * Set by getInstance through the FragmentArgument delegate rather than a constructor
     * parameter.
     */
    var serverCall: ServerCall by FragmentArgument()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CallViewModel>
    @Inject
    lateinit var adapter: CallKeypadAdapter

    /**
     * Created on first access, after injection has supplied viewModelFactory, and scoped to this
     * fragment so it survives view recreation.
     */
    private val viewModel: CallViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CallViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            DataBindingUtil.inflate<FragmentCallBinding>(
                inflater,
                R.layout.fragment_call,
                container,
                false
            )

        binding.vm = viewModel
        // Lets LiveData-backed expressions in the layout refresh while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        val callKeypad = requireView().findViewById<RecyclerView>(R.id.callKeypad)
        callKeypad.adapter = adapter

        // The cast throws ClassCastException if the hosting activity does not implement
        // CallFragmentListener.
        viewModel.callFinishedEvent.observeEvent(viewLifecycleOwner) {
            (activity as CallFragmentListener).callFinished()
        }

        // This must be assigned before observing, because the observer gets any current value once
        // the view starts. That delivery calls onSpeakerClicked, which reads audioManager.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        viewModel.selectedVolume.observe(viewLifecycleOwner) {
            onSpeakerClicked(it)
        }
    }

    // Routes audio to the speakerphone in call mode, or back to normal mode
    private fun onSpeakerClicked(selected: Boolean) {
        // For example, true gives MODE_IN_CALL with speaker on, and false gives MODE_NORMAL with
        // speaker off.
        if (selected) {
            audioManager.mode = AudioManager.MODE_IN_CALL
            audioManager.isSpeakerphoneOn = selected
        } else {
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = selected
        }
    }


    interface CallFragmentListener {
        fun callFinished()
    }

    companion object {

        /**
         * Sets serverCall on the new instance before it is returned for the host to attach.
         */
        fun getInstance(phoneNumber: ServerCall): CallFragment {
            val fragment = CallFragment()
            fragment.serverCall = phoneNumber
            return fragment
        }
    }
}
