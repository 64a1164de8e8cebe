// Stand-in for the Unity Ads SDK (not served here): never ready unless a test sets UnityAds.fill.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;

/** Ready once initialized while filled; a shown ad tells every listener it started and finished. */
public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final String PLACEMENT = "video";
    /** Whether an ad is on offer: false unless a test's own call sets it. */
    public static boolean fill;
    /** Set by a test: a shown ad reports SHOW_ERROR instead of finishing. */
    public static boolean showFails;
    /** What the last initialize asked for: test ads only. */
    public static boolean testMode;
    private static boolean initialized;
    private static final ArrayList<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {}

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike Unity Ads, which calls onUnityAdsReady once an ad loads, this stub never calls it.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
        UnityAds.testMode = testMode;
    }

    public static boolean isReady() {
        return initialized && fill;
    }

    public static void show(Activity activity) {
        if (!isReady()) return;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (showFails) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "the ad failed to show");
                continue;
            }
            listener.onUnityAdsStart(PLACEMENT);
            listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
        }
    }
}
