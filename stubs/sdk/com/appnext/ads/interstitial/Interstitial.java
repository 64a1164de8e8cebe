// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AppnextError;
import com.appnext.core.StandIn;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/** A filled interstitial opens and is closed at once when shown, as if the user closed it. */
public class Interstitial {
    private final String placementId;
    private boolean loaded;
    private OnAdOpened onOpened;
    private OnAdLoaded onLoaded;
    private OnAdClosed onClosed;
    private OnAdError onError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onOpened = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onLoaded = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onError = callback;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        loaded = StandIn.fill;
        if (loaded && onLoaded != null) {
            onLoaded.adLoaded(placementId);
        } else if (!loaded && onError != null) {
            onError.adError(AppnextError.NO_ADS);
        }
    }

    /** An ad that is no longer on offer (StandIn.fill cleared since it loaded) fails to open. */
    public void showAd() {
        boolean offered = loaded && StandIn.fill;
        loaded = false;
        if (!offered) {
            if (onError != null) onError.adError(AppnextError.NO_ADS);
            return;
        }
        if (onOpened != null) onOpened.adOpened();
        if (onClosed != null) onClosed.onAdClosed();
    }
}
