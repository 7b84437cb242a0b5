// Stand-in for the Tapjoy SDK's com.tapjoy.TJPlacement: requesting content succeeds while Tapjoy is
// connected; there is no screen, so shown content is dismissed at once.
package com.tapjoy

class TJPlacement internal constructor(val name: String, private val listener: TJPlacementListener?) {

    var isContentAvailable = false
        private set

    fun requestContent() {
        if (!Tapjoy.isConnected()) {
            listener?.onRequestFailure(this, TJError())
            return
        }
        isContentAvailable = true
        listener?.onRequestSuccess(this)
        listener?.onContentReady(this)
    }

    fun showContent() {
        if (!isContentAvailable) return
        isContentAvailable = false
        listener?.onContentShow(this)
        listener?.onContentDismiss(this)
    }
}
