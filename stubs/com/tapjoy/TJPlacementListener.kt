// Stand-in for the Tapjoy SDK's com.tapjoy.TJPlacementListener.
package com.tapjoy

interface TJPlacementListener {
    fun onRequestSuccess(tjPlacement: TJPlacement?)
    fun onRequestFailure(tjPlacement: TJPlacement?, tjError: TJError?)
    fun onContentReady(tjPlacement: TJPlacement?)
    fun onContentShow(tjPlacement: TJPlacement?)
    fun onContentDismiss(tjPlacement: TJPlacement?)
    fun onPurchaseRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, productId: String?)
    fun onRewardRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, itemId: String?, quantity: Int)
}
