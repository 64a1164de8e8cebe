package com.dalmelor.directchat.wadirectmessage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.PublisherServer;

/** Starts the app as its host does: the manifest's launcher activity, with the server stand-in. */
public final class Launch {
    private Launch() {}

    /** Serves the JSON, launches the launcher activity and waits until its request is answered. */
    public static Activity home(Path json) throws Exception {
        PublisherServer.serve(json);
        Context app = RuntimeEnvironment.getApplication();
        // Takes the launcher activity from the manifest, so tests follow whatever screen it names.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Counting dialogs first lets the one shown at launch, the progress dialog, be picked out
        // by index.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity home = Robolectric.buildActivity(launcher, intent).setup().get();
        Dialog progress = ShadowDialog.getShownDialogs().get(shown);
        // The request is answered off the main thread; polling up to 20 s and idling runs the
        // callback that closes the progress dialog.
        for (long end = System.currentTimeMillis() + 20000; progress.isShowing() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        // One last idle runs work posted as the dialog closed.
        idle();
        return home;
    }

    public static Activity home(String json) throws Exception {
        Path file = Files.createTempFile("more_apps", ".json");
        Files.write(file, json.getBytes("UTF-8"));
        return home(file);
    }

    /** The sample JSON from stubs/, each pair of strings replaced in turn. */
    public static String sample(String... replacements) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/more_apps.json")), "UTF-8");
        // Strings go in pairs: sample("a", "b") replaces every "a" with "b"; an odd count throws
        // on the missing partner.
        for (int i = 0; i < replacements.length; i += 2) json = json.replace(replacements[i], replacements[i + 1]);
        return json;
    }

    /** Home with the sample's lists and no update dialog. */
    public static Activity homeWithoutUpdate() throws Exception {
        // Server version_code 2 shows the update dialog; 1 does not.
        return home(sample("\"version_code\": \"2\"", "\"version_code\": \"1\""));
    }

    /** What the activity started next: the screen's class name, or else the link. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Screens are started by explicit intents with a component; links have none, so their data
        // string is returned.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** Taps the view and tells what its activity started next. */
    public static String click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        return opened(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
