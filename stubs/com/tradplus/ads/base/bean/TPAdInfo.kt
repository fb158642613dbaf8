// Stand-in for TradPlus's TPAdInfo (com.tradplus.ads.base.bean): the ad network of an ad.
// The stand-in SDK never loads one, so none is ever made.
package com.tradplus.ads.base.bean

class TPAdInfo(val adSourceName: String?, val adSourceId: String?)
