/*
 * Builds and shows one-button alerts. The plain alert only closes on OK; the other one also
 * finishes the given activity.
 */
package com.alnera.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertMessage {
    public static void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still dismisses the dialog on click but runs nothing else.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public static void showMessage_closeActivity(Context context, final Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // activity is declared final so the anonymous listener can capture it.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before finish so it does not outlive its window.
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.show();
    }
}
