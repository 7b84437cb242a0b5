// Stand-in for the Tapjoy SDK's com.tapjoy.TJError.
package com.tapjoy

class TJError
