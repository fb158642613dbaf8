// Stand-in for TradPlus's TPAdError (com.tradplus.ads.base.bean): why an ad did not load.
package com.tradplus.ads.base.bean

class TPAdError(val errorCode: Int, val errorMsg: String)
