/*
 * Resolves the player action through the package manager instead of naming a class. It then drives
 * whatever activity the manifest maps that action to, and reports the video path, the busy dialog
 * text, the latest alert and whether the screen is finishing.
 */
package com.cytalin.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not part of the suite: the host's part only. Robolectric creates MyApplication from
 * the manifest; this sends the player intent with -Durl, -Dstream_name and -Dstate (no extras
 * without -Durl) to the screen that the manifest names and prints what that screen then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent("com.cytalin.banglaentertainment1.MainACTIVITY");
        String url = System.getProperty("url");
        // An empty -Durl counts as none, so a bare intent is sent; in the tests this makes the
        // player show its sorry alert.
        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
            intent.putExtra("stream_name", System.getProperty("stream_name"));
            intent.putExtra("state", System.getProperty("state"));
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // resolveActivity returns null when nothing handles the action, and the next line then
        // throws a NullPointerException.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> screen = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the screen is fully
        // started before it is inspected.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

        System.out.println("screen: " + screen.getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to something else, so its text is read only when it has the
        // busy text view.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.busytextview) != null) {
            System.out.println("busy dialog: " + ((TextView) dialog.findViewById(R.id.busytextview)).getText());
        }
        VideoView video = activity.findViewById(R.id.fullvideoview);
        // The path comes from the shadow, which records what the screen handed to VideoView;
        // nothing actually plays.
        System.out.println("video path: " + shadowOf(video).getVideoPath());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null) {
            System.out.println("alert: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage());
        }
        System.out.println("screen closed: " + activity.isFinishing());
    }
}
