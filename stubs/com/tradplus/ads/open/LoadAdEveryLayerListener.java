// Stand-in for TradPlus's LoadAdEveryLayerListener (com.tradplus.ads.open): progress of an ad
// load across the ad networks.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdStartLoad(String adUnitId);

    void onAdIsLoading(String adUnitId);

    void oneLayerLoadStart(TPAdInfo info);

    void oneLayerLoaded(TPAdInfo info);

    void oneLayerLoadFailed(TPAdError error, TPAdInfo info);

    void onAdAllLoaded(boolean loaded);

    void onBiddingStart(TPAdInfo info);

    void onBiddingEnd(TPAdInfo info, TPAdError error);
}
