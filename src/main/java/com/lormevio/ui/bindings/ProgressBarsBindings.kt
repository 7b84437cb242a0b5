/*
 * Binds ProgressBar and SeekBar positions to SongTimestamp values. Setters write max and progress.
 * The SeekBar adapters report only when the user releases the thumb, either to a
 * StopProgressChangeListener or to two-way binding, which then reads the position back as a
 * SongTimestamp.
 */
package com.lormevio.ui.bindings

import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.lormevio.domain.model.SongTimestamp
import kotlin.jvm.JvmStatic

@Suppress("unused")
object ProgressBarsBindings {
    // The bars count whole seconds while SongTimestamp holds milliseconds
    @JvmStatic
    @BindingAdapter("max")
    fun setMax(view: ProgressBar, maxValue: SongTimestamp) {
        // Integer division truncates: 61999 ms gives a max of 61.
        view.max = (maxValue.value / 1000)
    }

    @JvmStatic
    @BindingAdapter("currentProgress")
    fun setCurrentProgress(view: ProgressBar, progress: SongTimestamp) {
        // The comparison is in seconds, so a timestamp in the same second as the bar does not
        // reassign progress.
        if (view.progress != progress.value / 1000) {
            view.progress = (progress.value / 1000)
        }
    }

    @JvmStatic
    @BindingAdapter("onStopProgressChange")
    fun setStopProgressChangeListener(
        view: SeekBar,
        listener: StopProgressChangeListener
    ) {
        val attrChange = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Passes the bar position in seconds, not milliseconds.
                listener.onChanged(seekBar!!.progress)
            }
        }
        // A SeekBar keeps one change listener, so this adapter and the currentProgressAttrChanged
        // adapter replace each other on the same bar.
        view.setOnSeekBarChangeListener(attrChange)
    }

    @JvmStatic
    @BindingAdapter("currentProgressAttrChanged")
    fun setCurrentProgressAttrChanged(view: SeekBar, listener: InverseBindingListener) {
        val attrChange = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener.onChange()
            }
        }
        view.setOnSeekBarChangeListener(attrChange)
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "currentProgress")
    fun getCurrentProgress(view: SeekBar): SongTimestamp {
        // Converts seconds back to milliseconds: 61 becomes 61000, so the sub-second part of a
        // bound timestamp is lost.
        return SongTimestamp((view.progress * 1000))
    }

    interface StopProgressChangeListener {
        fun onChanged(progress: Int)
    }
}
