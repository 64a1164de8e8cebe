/*
 * Drives Home's tiles and History's banner slot under Robolectric, switching ad availability with
 * the static flags StandIn.fill, UnityAds.fill and UnityAds.showFails. The tests check when the
 * tile's screen starts relative to the countdown dialog and the ad. The @After method clears those
 * flags and runs the looper forward, because the ad managers are shared instances and would
 * otherwise carry state into the next test.
 */
package com.dalmelor.directchat.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.appnext.core.StandIn;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityHistory;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityWhatsapp;
import com.dalmelor.directchat.wadirectmessage.ads.AdManager;
import com.dalmelor.directchat.wadirectmessage.ads.UnityAdManager;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6 and 7: the ad flow before a tile's action, and the banner slot. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    @After
    public void noAds() {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // ends a countdown left running in the shared AdManager
        StandIn.fill = false;
        UnityAds.fill = false;
        UnityAds.showFails = false;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so a null on the second call proves
     * the action started exactly one activity.
     */
    static void assertOpened(Activity home, Class<?> screen) {
        assertEquals(screen.getName(), Launch.opened(home));
        assertNull("the action runs once", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loadedInterstitialCountsDownThenRunsTheActionOnceAfterItCloses() throws Exception {
        StandIn.fill = true;
        Activity home = Launch.homeWithoutUpdate();
        home.findViewById(R.id.cvLocation).performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        TextView time = countdown.findViewById(R.id.tvTime);
        // The countdown must not be cancelable, so the action can come only from the countdown
        // running out.
        assertFalse(shadowOf(countdown).isCancelable());
        Launch.idle();
        // After idling, the label reads 3, 2 and 1 one second apart with nothing started. The
        // fourth second closes the dialog and shows the ad, which opens and closes at once, and
        // only then does the screen start.
        for (String shown : new String[] {"3", "2", "1"}) {
            assertEquals(shown, time.getText().toString());
            assertNull(shadowOf(home).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertFalse(countdown.isShowing());
        assertOpened(home, ActivityWhatsapp.class);

        home.findViewById(R.id.cvHistory).performClick();
        // A new countdown dialog on the next tap shows that another ad was loaded after the first
        // one closed.
        assertNotEquals("the next ad was loaded, so it counts down again", countdown, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void interstitialThatFailsToOpenClosesTheCountdownAndStillRunsTheAction() throws Exception {
        StandIn.fill = true;
        Activity home = Launch.homeWithoutUpdate();
        home.findViewById(R.id.cvLocation).performClick();
        // Clearing fill after the ad has loaded makes showAd report an error, which is the path
        // where the ad fails to open.
        StandIn.fill = false;
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertOpened(home, ActivityWhatsapp.class);
    }

    @Test
    public void withNoAdTheActionRunsAtOnceAndAReloadIsScheduled() throws Exception {
        Activity home = Launch.homeWithoutUpdate();
        home.findViewById(R.id.cvLocation).performClick();
        assertOpened(home, ActivityWhatsapp.class);
        assertFalse("a release run asks Unity for real ads", UnityAds.testMode);

        StandIn.fill = true;
        // Ten seconds of looper time lets the scheduled reload run, this time with an ad
        // available, so the next tap counts down again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        home.findViewById(R.id.cvHistory).performClick();
        assertTrue("the reloaded ad counts down first", ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void readyUnityAdIsShownAndItsFinishRunsTheActionOnce() throws Exception {
        StandIn.fill = true;
        Activity home = Launch.homeWithoutUpdate();
        UnityAds.fill = true;
        // With Unity ready, the tap shows the Unity ad instead of an interstitial, so no new
        // dialog appears. Setting showFails then checks that a failed Unity show still runs the
        // action once.
        UnityAdManager.getInstance().initUnityAds(home);
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.cvHistory).performClick();
        assertEquals("no interstitial countdown", before, ShadowDialog.getLatestDialog());
        assertOpened(home, ActivityHistory.class);

        UnityAds.showFails = true;
        home.findViewById(R.id.cvHistory).performClick();
        assertOpened(home, ActivityHistory.class);
    }

    @Test
    public void bannerSlotShowsLoadedBannerOrAlternatingLocalBannersThatOpenQureka() {
        Activity history = Robolectric.buildActivity(ActivityHistory.class).setup().get();
        LinearLayout slot = history.findViewById(R.id.rl_adview);
        int first = bannerImage(slot);
        AdManager.getInstance().toggleBanner(history, slot);
        int second = bannerImage(slot);
        // The two local banners alternate on each toggle. Their resource ids sum to ic_banner plus
        // ic_banner1 and differ, so each one appears once in either order, and a second toggle
        // brings the first back.
        assertEquals(R.mipmap.ic_banner + R.mipmap.ic_banner1, first + second);
        assertNotEquals(first, second);
        AdManager.getInstance().toggleBanner(history, slot);
        assertEquals(first, bannerImage(slot));
        slot.findViewById(R.id.callmyapp).performClick();
        assertEquals("https://329.win.qureka.com/", Launch.opened(history));

        // Once an ad can be filled, the toggle replaces the local image with the SDK's BannerView
        // as the slot's only child.
        StandIn.fill = true;
        AdManager.getInstance().toggleBanner(history, slot);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof BannerView);
    }

    /**
     * Asserts that the slot holds a single child and returns the resource id the ivBanner drawable
     * was created from.
     */
    static int bannerImage(LinearLayout slot) {
        assertEquals(1, slot.getChildCount());
        return shadowOf(((ImageView) slot.findViewById(R.id.ivBanner)).getDrawable()).getCreatedFromResId();
    }
}
