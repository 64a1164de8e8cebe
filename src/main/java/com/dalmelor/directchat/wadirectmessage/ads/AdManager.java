/*
 * Coordinates Appnext ads from one process-wide instance: a banner with an image fallback, and an
 * interstitial shown after a three-second countdown dialog. showInterstitial stores the caller's
 * AdCloseListener in a shared slot. The slot fires and clears when the ad closes or errors, or at
 * once if no ad is loaded. loadInterstitial must run before showInterstitial, and each close
 * triggers an immediate reload plus a delayed retry. showUnityAdThen routes through
 * UnityAdManager, which falls back to the interstitial path. Fixed web links open in Custom Tabs.
 */
package com.dalmelor.directchat.wadirectmessage.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.dalmelor.directchat.wadirectmessage.R;

public class AdManager {

    public interface AdCallback {
        void onComplete();
    }

    public interface AdCloseListener {
        void onClosed();
    }

    Interstitial interstitialAd;
    /**
     * Created lazily by getInstance and kept for the life of the process, so every field below is
     * shared across all activities.
     */
    private static AdManager instance;
    AlertDialog loadingDialog;
    TextView countdownText;
    /**
     * Seconds shown in the countdown dialog. The value is reset to 3 on each showInterstitial call
     * that gets past the running-countdown guard.
     */
    int countdownValue = 3;
    /**
     * Alternates between 0 and 1 so successive fallback banners swap between two images.
     */
    int bannerImageFlag = 0;
    boolean bannerAdFlag = true;
    boolean adLoadPending;
    boolean delayElapsed;
    /**
     * A single pending listener slot, which a newer showInterstitial call overwrites.
     */
    AdCloseListener adCloseListener;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }


    public void loadBanner(Activity activity, LinearLayout layout) {
        BannerView bannerView = new BannerView(activity);
        // The same placement string is used for both the banner and the interstitial.
        bannerView.setPlacementId(activity.getString(R.string.app_next));
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void adImpression() {
                super.adImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded(String bannerId) {
                super.onAdLoaded(bannerId);
                // The banner view is attached only after it loads, replacing whatever the
                // container held, such as an earlier fallback.
                layout.removeAllViews();
                layout.addView(bannerView);
            }

            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                Log.e("ErrorAppnextBanner", appnextError.getErrorMessage());
                showFallbackBanner(activity, layout);
            }
        });
        bannerView.loadAd(new BannerAdRequest());
    }

    public void toggleBanner(Activity activity, LinearLayout layout) {
        // Both branches flip the flag and load the same banner, so the flag only records
        // alternation.
        if (bannerAdFlag) {
            bannerAdFlag = false;
            loadBanner(activity, layout);
        } else {
            bannerAdFlag = true;
            loadBanner(activity, layout);
        }
    }

    public void showFallbackBanner(Activity activity, LinearLayout layout) {
        View bannerAdView = LayoutInflater.from(activity).inflate(R.layout.row_ads, null, false);
        CardView cardView = bannerAdView.findViewById(R.id.callmyapp);
        ImageView bannerImageView = bannerAdView.findViewById(R.id.ivBanner);
        // The first fallback shows ic_banner1 and sets the flag to 1. The next shows ic_banner and
        // resets it to 0.
        if (bannerImageFlag == 0) {
            bannerImageFlag = 1;
            bannerImageView.setImageResource(R.mipmap.ic_banner1);
        } else {
            bannerImageFlag = 0;
            bannerImageView.setImageResource(R.mipmap.ic_banner);
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQurekaLink(activity);
            }
        });
        layout.removeAllViews();
        layout.addView(bannerAdView);
    }

    public void showAdThenRun(Activity activity, AdCallback callback) {
        // The one-element array lets the listener null out the callback after first use, so a
        // repeated onClosed never runs it twice. The callback is also skipped while the activity
        // is finishing.
        AdCallback[] callbacks = {callback};

        getInstance().showInterstitial(activity, new AdCloseListener() {
            @Override
            public void onClosed() {
                if (!activity.isFinishing() && callbacks[0] != null) {
                    callbacks[0].onComplete();
                    callbacks[0] = null;
                }
            }
        });
    }

    public void showInterstitial(Activity activity, AdCloseListener callback) {
        // The listener is stored before the guard. So a call during a running countdown replaces
        // the earlier caller's action instead of starting a second countdown.
        adCloseListener = callback;
        if (loadingDialog != null && loadingDialog.isShowing()) return; // countdown already running
        countdownValue = 3;
        if (interstitialAd.isAdLoaded()) {
            showLoadingDialog(activity);
            // Each tick shows countdownValue and then decrements it, starting from 3. onFinish
            // displays the ad and writes 0, and the dialog stays up until adOpened or adError
            // dismisses it.
            new CountDownTimer(3000, 1000) {
                public void onFinish() {
                    interstitialAd.showAd();
                    countdownText.setText(0 + "");
                }

                public void onTick(long millisUntilFinished) {
                    countdownText.setText(String.valueOf(countdownValue));
                    countdownValue--;
                }
            }.start();
        } else {
            // With no ad ready, the caller's action runs immediately and another load is attempted
            // 10 seconds later.
            scheduleAdReload(); // retry loading ad
            if (adCloseListener != null) {
                adCloseListener.onClosed();
                adCloseListener = null;
            }
        }
    }

    public void dismissLoadingDialog() {
        // Dismiss can throw if the dialog's window is no longer attached. The exception is logged
        // and ignored.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Interstitial bound to this activity and wires the callbacks. The loading
     * dialog is dismissed when the ad opens or fails to.
     */
    public void loadInterstitial(Activity activity) {
        // This replaces any earlier interstitial and binds the new one to the given activity. The
        // callbacks below all write shared singleton fields.
        interstitialAd = new Interstitial(activity, activity.getString(R.string.app_next));

        interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                dismissLoadingDialog();
            }
        });

        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId) {
                adLoadPending = false;
            }
        });

        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // The ad reloads immediately, and a check 10 seconds later reloads again only if
                // that load has not finished.
                interstitialAd.loadAd();
                scheduleAdReload();
                try {
                    if (adCloseListener != null) {
                        // The pending caller action runs once and the slot is cleared, so a later
                        // close cannot replay it.
                        adCloseListener.onClosed();
                        adCloseListener = null;
                    }

                    adLoadPending = true;
                    // Starts a 20-second timer that ends by setting delayElapsed.
                    startAdDelay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String placementId) {
                adLoadPending = false;
                // Also ends a countdown whose ad failed to open, and runs the caller's action.
                dismissLoadingDialog();
                if (adCloseListener != null) {
                    adCloseListener.onClosed();
                    adCloseListener = null;
                }
                startAdDelay();
                Log.d("AdStatus Appnext", placementId + " " + placementId);
            }
        });

        interstitialAd.loadAd();
    }


    public void openQurekaLink(Activity activity) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        CustomTabsIntent customTabsIntent = intentBuilder.build();
// Forcefully open link in Google Chrome
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse("https://329.win.qureka.com/"));
    }

    public void openGamezopLink(Activity activity) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        CustomTabsIntent customTabsIntent = intentBuilder.build();
// Forcefully open link in Google Chrome
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
    }

    void startAdDelay() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("DelayEnd", String.valueOf(true));
                delayElapsed = true;
            }
        }, 20000);
    }

    // ------------ Delayed reload after interstitial action ----------------
    void scheduleAdReload() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad reloads only when nothing is loaded yet, so a load that already succeeded
                // is not repeated.
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                }
            }
        }, 10000);
    }


    public void showUnityAdThen(Activity activity, AdCallback callback) {
        // Like showAdThenRun, the holder ensures the action runs at most once, and never after the
        // activity starts finishing.
        AdCallback[] callbackHolder = {callback};
        // Unity shows its ad when ready. Otherwise UnityAdManager falls back to the interstitial
        // path, so the action follows whichever ad path completes.
        UnityAdManager.getInstance().showUnityAd(activity, new UnityAdManager.UnityAdCallback() {
            @Override
            public void onComplete() {
                if (!activity.isFinishing() && callbackHolder[0] != null) {
                    callbackHolder[0].onComplete();
                    callbackHolder[0] = null;
                }
            }
        });

    }

    public void showLoadingDialog(Activity activity) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.adloader, null);
            countdownText = view.findViewById(R.id.tvTime);
            dialogBuilder.setView(view);
            // The dialog is kept in a field so showInterstitial can detect a running countdown and
            // the interstitial callbacks can dismiss it. countdownText likewise feeds the timer.
            loadingDialog = dialogBuilder.create();
            loadingDialog.setCanceledOnTouchOutside(false);
            // The dialog is non-cancelable, so it closes only through dismissLoadingDialog.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
