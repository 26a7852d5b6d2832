/*
 * Shows a full-screen translucent dialog without a title that displays the busy layout, with an
 * optional message and text colour. Callers call show and later dismis on the same instance.
 */
package com.alnera.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import com.cytalin.live.R;

public class BusyDialog {
    private final Dialog dialog;
    private TextView busyText;

    /**
     * Draws the message in white. Concatenating with "" turns a null message into the text "null"
     * instead of throwing.
     */
    public BusyDialog(Context activity, boolean cancelable, String busyTextdata) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(cancelable);
        busyText = dialog.findViewById(R.id.busytextview);
        busyText.setText("" + busyTextdata);
        busyText.setTextColor(Color.WHITE);
    }

    /**
     * Works the same as the three-argument constructor, except that the text uses the given colour
     * integer.
     */
    public BusyDialog(Context activity, boolean cancelable, String busyTextdata, int color) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(cancelable);
        busyText = dialog.findViewById(R.id.busytextview);
        busyText.setText("" + busyTextdata);
        busyText.setTextColor(color);
    }

    /**
     * Leaves busyText unset, so the layout's text view keeps whatever it declares itself.
     */
    public BusyDialog(Context activity, boolean cancelable) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.busylayout);
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismis() {
        if (dialog != null)
            dialog.dismiss();
    }
}
