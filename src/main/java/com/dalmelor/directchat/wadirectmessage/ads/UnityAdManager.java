/*
 * Shows a Unity Ads placement and runs one pending callback when the ad finishes or fails to show.
 * When Unity is not ready, it initializes the SDK and defers to AdManager's interstitial path,
 * whose completion fires the same stored callback. The callback field is shared: each show call
 * replaces it and firing clears it, so a stored callback runs at most once.
 */
package com.dalmelor.directchat.wadirectmessage.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.dalmelor.directchat.wadirectmessage.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdManager {

    private static UnityAdManager instance;
    UnityAdCallback callback;

    public interface UnityAdCallback {
        void onComplete();
    }

    public static UnityAdManager getInstance() {
        if (instance == null) {
            instance = new UnityAdManager();
        }
        return instance;
    }

    public void showUnityAd(Activity activity, UnityAdCallback callback) {
        this.callback = callback;
        if (UnityAds.isReady()) {
            // Completion arrives later through the listener that initUnityAds registered.
            UnityAds.show(activity);
        } else {
            initUnityAds(activity);
            AdManager.getInstance().showAdThenRun(activity, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    if (UnityAdManager.this.callback != null) {
                        UnityAdManager.this.callback.onComplete();
                        UnityAdManager.this.callback = null;
                    }
                }
            });
        }
    }

    public void initUnityAds(Activity activity) {
        // A new listener is added on every initialization, which happens each time a show finds
        // Unity not ready.
        UnityAds.addListener(new UnityAdsListener());
        // Test mode follows the app's debuggable flag.
        boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        UnityAds.initialize(activity, activity.getString(R.string.Unity), debuggable);
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {}

        @Override
        public void onUnityAdsStart(String placementId) {}

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (UnityAdManager.this.callback != null) {
                UnityAdManager.this.callback.onComplete();
                UnityAdManager.this.callback = null;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Only show errors count as completion. Other errors leave the callback pending for
            // the interstitial fallback to fire.
            if (error == UnityAds.UnityAdsError.SHOW_ERROR) onUnityAdsFinish(null, UnityAds.FinishState.ERROR);
        }
    }
}
