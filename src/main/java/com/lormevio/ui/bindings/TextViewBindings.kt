/*
 * Data binding adapters that format dates and millisecond durations into text views. Each writes
 * only when the formatted text differs from what is shown.
 */
package com.lormevio.ui.bindings

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

object TextViewBindings {

    @JvmStatic
    @BindingAdapter("android:text", "dateFormat")
    fun setText(view: TextView, date: Date?, dateFormat: String?) {
        // A null date leaves the current text untouched.
        date?.let {
            // A given pattern is applied in the default locale. Otherwise the short date style is
            // used.
            val dateFormatter = if (dateFormat != null)
                SimpleDateFormat(dateFormat, Locale.getDefault())
            else
                SimpleDateFormat.getDateInstance(DateFormat.SHORT)

            val value = dateFormatter.format(date)

            // Skipping equal text avoids an extra redraw and any text watchers firing.
            if ( value != view.text )
                view.text = value
        }
    }

    // Durations are formatted in UTC so the zone offset does not shift the minutes
    @SuppressLint("ConstantLocale")
    private val formatter : DateFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @BindingAdapter("duration")
    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun setTextInMinSec(view: AppCompatTextView, duration: Int) {
        val value = view.text
        val cal = Calendar.getInstance()
        // The duration is read as milliseconds. For example, 125000 gives "02:05". Because the
        // pattern has no hour field, 3600000 wraps to "00:00".
        cal.timeInMillis = duration.toLong()
        val date = formatter.format(cal.time)
        if ( date != value )
            view.text = date
    }
}
