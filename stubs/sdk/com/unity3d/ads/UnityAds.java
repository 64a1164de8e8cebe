// Stand-in for the Unity Ads SDK (not served here): never ready unless a test sets UnityAds.fill.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;

/** Ready once initialized while filled; a shown ad tells every listener it started and finished. */
public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final String PLACEMENT = "video";
    /** The stand-in's one switch: false (no ad) unless a test's own call sets it. */
    public static boolean fill;
    private static boolean initialized;
    private static final ArrayList<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {}

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady() {
        return initialized && fill;
    }

    public static void show(Activity activity) {
        if (!isReady()) return;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(PLACEMENT);
            listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
        }
    }
}
