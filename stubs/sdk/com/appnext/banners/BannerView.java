// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.appnext.core.AppnextError;
import com.appnext.core.StandIn;

/** A filled banner is drawn as a plain solid placeholder, 50 dp high. */
public class BannerView extends View {
    private String placementId;
    private BannerListener listener = new BannerListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize size) {
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        if (!StandIn.fill) {
            listener.onError(new AppnextError(AppnextError.NO_ADS));
            return;
        }
        setBackgroundColor(Color.rgb(0, 137, 123));
        listener.onAdLoaded(placementId);
    }
}
