/*
 * Launches Home with the unmodified sample JSON and prints the screen name, each of the five
 * tiles' first-child text, each more-app row name and the banner count. It also prints the title
 * and message of every dialog still showing, so dismissed ones such as the closed progress dialog
 * are skipped.
 */
package com.dalmelor.directchat.wadirectmessage;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.directchat.wadirectmessage.activity.ActivityHome;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start (not part of the test run): Home with the sample JSON from stubs/, printed. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity home = Launch.home(Paths.get("stubs/more_apps.json"));
        System.out.println("== " + home.getClass().getSimpleName());
        for (int id : new int[] {R.id.cvLocation, R.id.cvHistory, R.id.cvStart, R.id.cvQuiz, R.id.cvMore}) {
            // Each tile is cast to a ViewGroup whose first child is read as its label TextView, so
            // a tile laid out differently would break this cast.
            System.out.println("Tile: " + ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText());
        }
        RecyclerView apps = home.findViewById(R.id.rvMoreapp);
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("More app: " + ((TextView) apps.getChildAt(i).findViewById(R.id.tvName)).getText());
        }
        System.out.println("Banner pages: " + ActivityHome.bannerAds.size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + title.getText() + " / " + message.getText());
        }
    }
}
