/*
 * Tests the version helper against a fake installed package with version code 3. A higher served
 * code downloads the apk from the test server into external storage and starts its install. A
 * missing file shows the error in a toast. An equal code or an absent package does nothing. An
 * installed package can be offered for uninstall through a confirm dialog. waitFor runs the main
 * looper while the background download finishes.
 */
package com.cytalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alnera.utils.version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VersionTest extends Served {
    private static final String OLD = "com.example.oldtv";
    private Activity activity;
    private version update;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered in the shadow package manager so that version lookups find code 3 for this
        // package.
        PackageInfo installed = new PackageInfo();
        installed.packageName = OLD;
        installed.versionName = "3.0";
        installed.versionCode = 3;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = OLD;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // Built on the host activity, so its dialogs and install intent are recorded on that
        // activity's shadow.
        update = new version("update.apk", "Old TV", "package:" + OLD, activity);
    }

    @Test
    public void olderInstalledVersionDownloadsTheApkAndStartsItsInstall() throws IOException {
        bodies.put("/update.apk", "APK bytes");
        // Served code 4 against installed code 3 counts as older, so checkInstalledApp returns
        // true and starts the download behind pDialog.
        update.dataSetVersion(4, base + "update.apk");
        // The installed version is reported as the version code in text, 3, not the version name
        // 3.0.
        assertEquals("3", update.getInstallPackageVersionInfo(OLD));
        assertTrue(update.checkInstalledApp(OLD));
        assertTrue(update.pDialog.isShowing());
        // peek leaves the intent in place for the next lines to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The file lands under download in external storage, with the name given as the
        // constructor's first argument.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertFalse(update.pDialog.isShowing());
        // Afterwards versionDialog holds false; the default of true makes a missing key fail this
        // check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("versionDialog", true));
    }

    @Test
    public void failedDownloadToastsTheError() {
        // The missing apk gets a 404, which HttpURLConnection raises as FileNotFoundException, and
        // the toast carries that exception's text.
        update.dataSetVersion(4, base + "missing.apk");
        assertTrue(update.checkInstalledApp(OLD));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! java.io.FileNotFoundException"));
    }

    @Test
    public void upToDateOrMissingPackageIsNotUpdated() {
        // Equal codes, 3 and 3, are not an update, and neither is a package that is not installed,
        // whose version reads as an empty string.
        update.dataSetVersion(3, base + "update.apk");
        assertFalse(update.checkInstalledApp(OLD));
        assertFalse(update.checkInstalledApp("com.example.absent"));
        assertEquals("", update.getInstallPackageVersionInfo("com.example.absent"));
        // pDialog stays null because no download began.
        assertNull(update.pDialog);
    }

    @Test
    public void installedPackageIsOfferedForUninstall() {
        // For a package that is not installed it returns false with no prompt; for an installed
        // one it returns true and shows the uninstall prompt.
        assertFalse(update.UnInstallApplication("package:com.example.absent"));
        assertTrue(update.UnInstallApplication("package:" + OLD));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please uninstall previous CHBOX TV.", shadowOf(prompt).getMessage());
        // After the looper runs the click, OK starts ACTION_DELETE with the package: uri.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + OLD, delete.getDataString());

        // A second prompt is closed through dismissDialog instead of a button.
        update.UnInstallApplication("package:" + OLD);
        update.dismissDialog();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
