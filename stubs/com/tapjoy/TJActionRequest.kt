// Stand-in for the Tapjoy SDK's com.tapjoy.TJActionRequest (the app only passes it through).
package com.tapjoy

interface TJActionRequest
