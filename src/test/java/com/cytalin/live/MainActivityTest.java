/*
 * Robolectric tests that start the player screen with a player intent. They check its playback
 * setup, busy dialog, error toasts, the ways it closes, the exit question, the reported screen
 * size and the busy dialog helper. Each test builds its own screen, and Served provides the app,
 * already holding its ad settings, before each test. Media events are driven by calling the
 * listeners that the screen registered on its VideoView shadow. Dialog button clicks need the main
 * looper idled before finishing is checked.
 */
package com.cytalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnera.utils.BusyDialog;
import com.alnera.utils.levelSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Served {
    /**
     * Never fetched, because the shadow VideoView only records the path.
     */
    static final String URL = "http://127.0.0.1/live.m3u8";

    /** The player intent as MyApplication.videoClasscall sends it for a row without "state". */
    static Intent player() {
        // MyApplicationTest also uses this intent, so changing its extras affects both suites.
        Intent intent = new Intent("com.cytalin.banglaentertainment1.MainACTIVITY");
        intent.putExtra("url", URL);
        intent.putExtra("stream_name", "News");
        return intent;
    }

    private static MainActivity start() {
        // setup takes the screen from create through resume, so its listeners and dialogs exist
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class, player()).setup().get();
    }

    private static VideoView video(Activity screen) {
        return screen.findViewById(R.id.fullvideoview);
    }

    @Test
    public void playerOpensTheUrlFullScreenBehindTheBusyDialogWithABanner() {
        MainActivity screen = start();
        assertEquals(URL, shadowOf(video(screen)).getVideoPath());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Read by reflection because VideoView has no getter; null means no controller was
        // attached while the flag was off.
        assertNull(ReflectionHelpers.getField(video(screen), "mMediaController"));
        // Relies on the busy dialog being the most recent dialog shown during setup.
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        assertEquals(screen.getString(R.string.pleaseWaitVideoLoading),
                ((TextView) busy.findViewById(R.id.busytextview)).getText().toString());
        LinearLayout banner = screen.findViewById(R.id.layout_adview);
        // With the served ADMOB settings, the banner holder gets exactly one gms AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        MediaPlayer mediaPlayer = new MediaPlayer();
        // Calls the screen's own prepared listener. invokeInfoListener on the next lines works
        // only because that listener registered an info listener on this fresh player.
        shadowOf(video(screen)).getOnPreparedListener().onPrepared(mediaPlayer);
        assertFalse(busy.isShowing());
        // Buffering start shows the busy dialog again and buffering end hides it, so a stall looks
        // like the first load.
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertTrue(busy.isShowing());
        shadowOf(mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertFalse(busy.isShowing());

        // videomedicontroller is static and shared by every test, so the finally resets it to
        // false whether or not the assertion passes.
        levelSheet.videomedicontroller = true;
        try {
            assertNotNull(ReflectionHelpers.getField(video(start()), "mMediaController"));
        } finally {
            levelSheet.videomedicontroller = false;
        }
    }

    @Test
    public void completionPauseAndBackCloseTheScreen() {
        MainActivity completed = start();
        // onCompletion gets null, so the screen's completion path must not touch the player
        // argument.
        shadowOf(video(completed)).getOnCompletionListener().onCompletion(null);
        assertTrue(completed.isFinishing());

        ActivityController<MainActivity> paused = Robolectric.buildActivity(MainActivity.class, player()).setup();
        // Pausing alone finishes the screen.
        paused.pause();
        assertTrue(paused.get().isFinishing());

        MainActivity back = start();
        // onKeyDown returns true for back, which means the screen handles the key itself.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.isFinishing());
    }

    @Test
    public void playerErrorHidesTheBusyDialogAndToastsTheMessageForItsCode() {
        MainActivity screen = start();
        Dialog busy = ShadowDialog.getLatestDialog();
        // MEDIA_ERROR_IO as the extra selects the file-or-network message, and the listener
        // returns true to mark the error as handled.
        assertTrue(shadowOf(video(screen)).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        assertFalse(busy.isShowing());
        assertEquals(screen.getString(R.string.fileOrNetworkError), ShadowToast.getTextOfLatestToast());
        // Code 12345 matches no handled code and falls through to the unknown-error message.
        screen.showProperErrorMessage(null, 12345);
        assertEquals(screen.getString(R.string.unknownError), ShadowToast.getTextOfLatestToast());
        // Errors only show a toast; the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noExtrasShowsTheSorryAlertWhoseOkClosesTheScreen() {
        // A bare intent carries no url, which leads to the sorry alert titled with the app name.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.cytalin.banglaentertainment1.MainACTIVITY")).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.app_name), shadowOf(alert).getTitle());
        assertEquals("sorry", shadowOf(alert).getMessage());
        assertFalse(screen.isFinishing());
        // The click is delivered through the main looper, so the looper is idled before checking
        // that OK finished the screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitQuestionClosesTheScreenOnYesOnly() {
        MainActivity screen = start();
        screen.alartboxBackBtn("Exit", "Leave the stream?");
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Back or an outside tap cannot cancel the question; only its buttons close it.
        assertFalse(shadowOf(question).isCancelable());
        assertEquals("Leave the stream?", shadowOf(question).getMessage());
        // No dismisses the dialog and leaves the screen running.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(screen.isFinishing());

        screen.alartboxBackBtn("Exit", "Leave the stream?");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeIsTheDisplaysPixels() {
        MainActivity screen = start();
        assertEquals(720, screen.getwidth());
        assertEquals(1280, screen.getHeight());
    }

    @Test
    public void busyDialogShowsItsTextInItsColourUntilDismissed() {
        // Built directly on a started screen; the assertions below find the dialog is not
        // cancelable.
        BusyDialog busy = new BusyDialog(start(), false, "Loading", Color.RED);
        busy.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.busytextview);
        assertEquals("Loading", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertFalse(shadowOf(dialog).isCancelable());
        // dismis hides the same dialog that ShadowDialog reported as the latest.
        busy.dismis();
        assertFalse(dialog.isShowing());
    }
}
