// Stand-in for the AutoLinkTextView library's com.luseen.autolinklibrary.AutoLinkOnClickListener.
package com.luseen.autolinklibrary

fun interface AutoLinkOnClickListener {
    fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode, matchedText: String)
}
