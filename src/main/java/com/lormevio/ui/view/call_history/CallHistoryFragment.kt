package com.lormevio.ui.view.call_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.ui.R
import com.lormevio.ui.adapter.CallLogAdapter
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentCallHistoryBinding
import com.lormevio.ui.view.call_details.CallDetailsActivity
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Tapping a call opens its details; swiping it sideways removes it from the history.
 */
class CallHistoryFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CallHistoryViewModel>

    @Inject
    lateinit var adapter: CallLogAdapter

    private val viewModel: CallHistoryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CallHistoryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentCallHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_call_history, container, false)
        // The adapter must be in place before the bindings (items, selectedItem) first run.
        binding.recyclerView.adapter = adapter
        binding.vm = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) viewModel.removeCall(adapter.items[position], position)
            }
        }).attachToRecyclerView(requireView().findViewById(R.id.recyclerView))

        viewModel.removedItem.observeEvent(viewLifecycleOwner) { position ->
            viewModel.historyList.value = adapter.items.filterIndexed { index, _ -> index != position }
        }
        viewModel.callLogChosenEvent.observeEvent(viewLifecycleOwner) { callLog ->
            callLog?.let { startActivity(CallDetailsActivity.getCallingIntent(requireContext(), it)) }
        }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { showError(it) }
    }

    private fun showError(exception: Exception) {
        // A swiped row whose removal failed is drawn again.
        adapter.notifyDataSetChanged()
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.error)
            .setMessage(exception.message ?: getString(R.string.unknown_error))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        fun getInstance() = CallHistoryFragment()
    }
}
