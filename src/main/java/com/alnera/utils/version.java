/*
 * Compares the version code of an installed package against a target version code. When the
 * installed one is older, it downloads an APK into the external download folder on a background
 * thread, shows a horizontal percentage dialog, and then opens the system installer on that file.
 * Callers must call dataSetVersion before checkInstalledApp, because getPackages reads VersionCode
 * and urlpath. Only one DownloadFileFromURL task is created, in the constructor, and an AsyncTask
 * can be executed only once, so each instance can start at most one download. The class also
 * offers an uninstall prompt and a check for running tasks.
 */
package com.alnera.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cytalin.live.R;
import com.alnera.sqldb.PMSharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class version {
    public static final int progress_bar_type = 0;
    public String PackageName;
    private AlertDialog alertDialog_show;
    public String ApkName;
    public String AppName;
    public String Text = "", InstallAppPackageName;

    public ProgressDialog pDialog;
    public DownloadFileFromURL downloadTask;
    public String urlpath;
    public Context contex;
    public String VersionName = "";
    /**
     * Holds the target version code set by dataSetVersion. It stays 0 until then, so no installed
     * version compares as older.
     */
    public int VersionCode;

    public version(String apkName, String appName, String packageName, Context context) {
        ApkName = apkName;
        AppName = appName;
        PackageName = packageName;
        contex = context;
        downloadTask = new DownloadFileFromURL();
    }

    /**
     * Returns true only when the package is installed with a lower version code than VersionCode.
     * A package that is current, newer or absent gives false.
     */
    public Boolean checkInstalledApp(String AppPackageName) {

        return getPackages(AppPackageName);

    }

    /**
     * Returns the installed version code as text, such as "42", or "" when no package with a
     * version name matches.
     */
    public String getInstallPackageVersionInfo(String AppPackageName) {

        String text = "";

        ArrayList<PInfo> apps = getInstalledApps(false);
        final int max = apps.size();
        for (int i = 0; i < max; i++) {
            if (AppPackageName.equals(apps.get(i).pname)) {
                text = "" + apps.get(i).versioncode;
                break;
            }
        }
        return text;

    }

    /**
     * Scans every package with a version name. Take VersionCode 5: an installed code of 3 starts
     * the download if urlpath is non-empty and returns true even when no link is set, while an
     * installed code of 5 returns false.
     */
    private Boolean getPackages(String AppPackageName) {

        boolean AppInstalled = false;
        ArrayList<PInfo> apps = getInstalledApps(false);
        final int max = apps.size();
        for (int i = 0; i < max; i++) {
            print.message("..");
            if (AppPackageName.equals(apps.get(i).pname)) {

                if (VersionCode > apps.get(i).versioncode) {
                    // an older version is installed: download the update if a link is known
                    if (urlpath != null && !urlpath.isEmpty()) {
                        downloadTask.execute(urlpath);
                    }
                    AppInstalled = true;
                }
            }
        }
        return AppInstalled;
    }

    /**
     * Only a running task is cancelled. cancel(true) interrupts the thread, and the read loop also
     * polls isCancelled between chunks.
     */
    public void cancelTask() {
        if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            showProgressDialog();
            // Runs on the main thread before the download starts. It stores false under
            // "versionDialog" in shared preferences.
            PMSharedPrefUtil.setSetting(contex, "versionDialog", false);
        }

        /**
         * Downloading file in background thread
         *
         * @param f_url
         */

        @Override
        public String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                conection.setRequestMethod("GET");
                conection.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // InstallApplication builds this same path, so the two must change together.
                File folder = new File(Environment.getExternalStorageDirectory() + "/download/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                File file = new File(folder, ApkName);

                // Any existing file with the same ApkName is overwritten.
                FileOutputStream fileOutput = new FileOutputStream(file);

                // Stream used for reading the data from the internet
                InputStream inputStream = conection.getInputStream();

                // create a buffer...
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                long total = 0;

                // On cancellation the dialog is closed and the loop stops. The partial file is
                // still closed, and AsyncTask then calls onCancelled instead of onPostExecute, so
                // no install is launched.
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    if (isCancelled()) {
                        dismissProgressDialog();
                        break;
                    }
                    total += bufferLength;

                    // Sends the percentage read so far as text. For example, 512000 of 2048000
                    // bytes gives "25".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // write the bytes in file
                    fileOutput.write(buffer, 0, bufferLength);
                }
                // close the output stream when done
                fileOutput.close();
                inputStream.close();

            } catch (final IOException e) {
                // A toast needs a looper, which this background thread lacks.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(contex.getApplicationContext(), "Error! " + e, Toast.LENGTH_LONG).show();
                    }
                });

                Log.e("contex" + contex.getApplicationContext(), "error" + e);
                return null;
            }

            // A non-null result tells onPostExecute that the file was fully written.
            return f_url[0];
        }

        /**
         * Updating progress bar
         *
         * @param progress
         */

        @Override
        public void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog and start the install, unless the download failed
         *
         * @param file_url null when the download failed
         */

        @Override
        public void onPostExecute(String file_url) {
            // Runs on the main thread after a download that was not cancelled.
            dismissProgressDialog();
            if (file_url != null) {
                InstallApplication();
            }
        }
    }


    /**
     * Passing true keeps packages whose version name is null. Every caller in this file passes
     * false.
     */
    private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
        ArrayList<PInfo> res = new ArrayList<PInfo>();
        List<PackageInfo> packs = contex.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // without the flag, packages lacking a version name are skipped
            if ((!getSysPackages) && (p.versionName == null)) {
                continue;
            }
            PInfo newInfo = new PInfo();
            // Loads the user-visible label through the package manager for each package, so a full
            // scan costs one label lookup per package.
            newInfo.appname = p.applicationInfo.loadLabel(contex.getPackageManager()).toString();
            newInfo.pname = p.packageName;
            newInfo.versionname = p.versionName;
            newInfo.versioncode = p.versionCode;
            res.add(newInfo);
        }

        return res;

    }


    /**
     * The argument must be in the form "package:<name>", because each installed name gets that
     * prefix before comparison. On the first match it shows the uninstall prompt and returns true.
     */
    public Boolean UnInstallApplication(String AppPackageName) {

        ArrayList<PInfo> apps = getInstalledApps(false);
        final int max = apps.size();
        for (int i = 0; i < max; i++) {
            String text = "package:" + apps.get(i).pname;
            if (AppPackageName.equals(text)) {
                alartboxCommon("Please uninstall previous CHBOX TV.",AppPackageName);
                return true;
            }
        }
        return false;
    }

    class PInfo {
        public String appname = "";
        public String pname = "";
        public int versioncode = 0;
        public String versionname = "";
    }

    /**
     * The prompt cannot be cancelled, so only OK closes it. OK parses the same text into a URI and
     * starts ACTION_DELETE for it. An exception from show is swallowed, which leaves
     * alertDialog_show unchanged.
     */
    public void alartboxCommon(String message, final String packageUriText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contex);
        builder.setMessage(message);
        builder.setIcon(R.drawable.icon);

        // Set positive button properties
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri packageUri = Uri.parse(packageUriText);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                contex.startActivity(uninstallIntent);
            }
        });
        builder.setCancelable(false);
        try {
            alertDialog_show = builder.show();


        } catch (Exception e) {

        }
    }

    /**
     * Dismisses only the most recent prompt that showed successfully.
     */
    public void dismissDialog() {
        if (alertDialog_show != null) {
            alertDialog_show.dismiss();
        }
    }

    // for install application************************
    public void InstallApplication() {
        // setDataAndType on the next line replaces the URI parsed from PackageName with a file URI
        // of the downloaded APK and the package-archive MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PackageName));
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + ApkName)), "application/vnd.android.package-archive");
        contex.startActivity(intent);
    }

    /**
     * The version name is derived from the code. For example, 12 gives "12.1".
     */
    public void dataSetVersion(int versioncode, String link) {
        VersionCode = versioncode;
        VersionName = versioncode + ".1";
        urlpath = link;
    }

    /**
     * The dialog is built once and reused, and later calls just show it again. A maximum of 100
     * matches the percentages sent by the download.
     */
    public void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(contex);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setTitle("Loading...");
            pDialog.setMessage(" please wait...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgress(0);
            pDialog.show();
        }
        pDialog.show();

    }

    /**
     * The checks allow this to be called before any dialog exists, and more than once.
     */
    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Returns true when the base activity of any running task belongs to the package of ctx.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }

}
