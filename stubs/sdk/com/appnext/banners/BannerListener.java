// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void adImpression() {}

    public void onAdClicked() {}

    public void onAdLoaded(String bannerId) {}

    public void onError(AppnextError error) {}
}
