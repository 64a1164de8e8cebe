/*
 * Launches the launcher activity against a served JSON file and checks what Home builds from it:
 * the more-app list, the looping banner pager, the update dialog, the tiles' targets and the exit
 * flow. Launch.homeWithoutUpdate lowers version_code in the sample so no update dialog appears.
 * Other tests rewrite update_status or rename the data key to reach the other branches.
 */
package com.dalmelor.directchat.wadirectmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmelor.directchat.wadirectmessage.activity.ActivityExit;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityHistory;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityHome;
import com.dalmelor.directchat.wadirectmessage.activity.ActivityWhatsapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1, 2, 3 and 8: Home filled from the server, its update dialog, tiles, rows and Exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads the latest shown dialog as an AlertDialog. Callers use it only where the update dialog
     * is expected to be the last one shown.
     */
    static AlertDialog updateDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsServerListsAndOptionalUpdateOpensTheStore() throws Exception {
        Activity home = Launch.home(Launch.sample());
        RecyclerView apps = home.findViewById(R.id.rvMoreapp);
        ViewPager banners = home.findViewById(R.id.viewpager);
        assertEquals(2, apps.getAdapter().getItemCount());
        // A looping pager adds a copy of the last page before the first page and a copy of the
        // first page after the last, so 2 banners give a count of 4.
        assertEquals("two banners and the two repeated ends of a looping pager", 4, banners.getAdapter().getCount());

        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // The sample's status gives an optional update, which is cancelable and has a visible
        // negative button. Its positive button opens the store listing and finishes Home.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals("market://details?id=com.dalmelor.directchat.wadirectmessage", Launch.opened(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDialogRules() throws Exception {
        // Replacing update_status 1 with 2 makes the update forced: the dialog is not cancelable
        // and has no negative button.
        Launch.home(Launch.sample("\"update_status\": \"1\"", "\"update_status\": \"2\""));
        AlertDialog forced = updateDialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        Launch.homeWithoutUpdate();
        assertFalse("only the progress dialog", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, ActivityHome.moreApps.size());
    }

    @Test
    public void failedRequestOrMissingKeyOnlyDismissesTheProgressDialog() throws Exception {
        // Both unparsable text and JSON with a renamed data key leave Home open, with the progress
        // dialog closed and no adapter set.
        for (String json : new String[] {"not json", Launch.sample("\"data\"", "\"other\"")}) {
            Activity home = Launch.home(json);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(home.isFinishing());
            assertNull(((RecyclerView) home.findViewById(R.id.rvMoreapp)).getAdapter());
        }
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity home = Launch.homeWithoutUpdate();
        assertEquals(ActivityWhatsapp.class.getName(), Launch.click(home, R.id.cvLocation));
        assertEquals(ActivityHistory.class.getName(), Launch.click(home, R.id.cvHistory));
        // Both link tiles open the same link through an intent pinned to one browser package.
        for (int tile : new int[] {R.id.cvStart, R.id.cvQuiz}) {
            home.findViewById(tile).performClick();
            Intent tab = shadowOf(home).getNextStartedActivity();
            assertEquals("com.android.chrome", tab.getPackage());
            assertEquals("https://329.win.qureka.com/", tab.getDataString());
        }
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", Launch.click(home, R.id.cvMore));
    }

    @Test
    public void moreAppRowsAndBannerPagesOpenTheirStorePages() throws Exception {
        Activity home = Launch.homeWithoutUpdate();
        RecyclerView apps = home.findViewById(R.id.rvMoreapp);
        // Child 1 is the second row. Pager position 1 is the first real banner, because position 0
        // holds the looping copy.
        apps.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.torch", Launch.opened(home));
        ViewPager banners = home.findViewById(R.id.viewpager);
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        assertEquals("market://details?id=com.example.notes", Launch.opened(home));
    }

    @Test
    public void backOpensExitWhereYesFinishesHomeAndNoDoesNot() throws Exception {
        Activity home = Launch.homeWithoutUpdate();
        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        // Back starts Exit for result with request code 1001. Each answer finishes Exit, and
        // passing its result code back finishes Home only for Yes.
        assertEquals(1001, exit.requestCode);

        for (int answer : new int[] {R.id.tvNo, R.id.tvYes}) {
            // Exit is rebuilt from the same intent for each answer, and its list holds the same
            // two apps Home loaded.
            Activity screen = Robolectric.buildActivity(ActivityExit.class, exit.intent).setup().get();
            assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvMoreapp)).getAdapter().getItemCount());
            screen.findViewById(answer).performClick();
            assertTrue(screen.isFinishing());
            shadowOf(home).receiveResult(exit.intent, shadowOf(screen).getResultCode(), null);
            assertEquals(answer == R.id.tvYes, home.isFinishing());
        }
    }
}
