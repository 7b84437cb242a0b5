/*
 * Two-way data binding between a RadioGroup's checked button and a VoiceType, matching buttons to
 * enum entries by position.
 */
package com.lormevio.ui.bindings

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.lormevio.domain.model.VoiceType
import kotlin.jvm.JvmStatic

@Suppress("unused")
object RadioGroupBindings {
    @JvmStatic
    @BindingAdapter("currentVoiceType")
    fun setCurrentVoiceType(view: RadioGroup, voiceType: VoiceType) {
        // The n-th RadioButton child stands for the VoiceType with ordinal n. The group needs at
        // least ordinal + 1 such buttons, or this index throws.
        val radioButton = view.children.filterIsInstance<RadioButton>().toList()[voiceType.ordinal]
        if (!radioButton.isChecked) {
            view.clearCheck()
            radioButton.isChecked = true
        }
    }

    @JvmStatic
    @BindingAdapter("currentVoiceTypeAttrChanged")
    fun setCurrentVoiceTypeListener(view: RadioGroup, listener: InverseBindingListener) {
        view.setOnCheckedChangeListener { _, _ -> listener.onChange() }
    }

    // The checked child's position is taken as the VoiceType ordinal
    @JvmStatic
    @InverseBindingAdapter(attribute = "currentVoiceType")
    fun getCurrentVoiceType(view: RadioGroup): VoiceType {
        // The position counts every child, not only RadioButtons. When no child has the checked
        // id, the result is VoiceType.None.
        val index = view.children.indexOfFirst { it.id == view.checkedRadioButtonId }
        return if (index >= 0) VoiceType.values()[index] else VoiceType.None
    }
}
