/*
 * Binds a URL or an HTML string into a WebView. A null value leaves the current page in place.
 */
package com.lormevio.ui.bindings

import android.webkit.WebView

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

object WebViewBindings {

    @JvmStatic
    @BindingAdapter("android:src")
    fun setUrl(view: WebView, url: String?) {
        url?.let {
            view.loadUrl(url)
        }
    }

    @JvmStatic
    @BindingAdapter("text")
    fun setText(view: WebView, text: String?) {
        // The string is loaded as HTML markup in UTF-8, not fetched as an address.
        text?.let { view.loadData(text, "text/html", "utf-8") }
    }
}
