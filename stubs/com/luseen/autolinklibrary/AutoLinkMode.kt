// Stand-in for the AutoLinkTextView library's com.luseen.autolinklibrary.AutoLinkMode (only the
// kind the app uses: text matched by a custom regex).
package com.luseen.autolinklibrary

enum class AutoLinkMode {
    MODE_CUSTOM
}
