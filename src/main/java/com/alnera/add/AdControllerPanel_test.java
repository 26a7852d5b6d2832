/*
 * Keeps a reference to the Activity it is constructed with, and nothing more.
 */
package com.alnera.add;

import android.app.Activity;

public class AdControllerPanel_test {
    private final Activity activity;

    public AdControllerPanel_test(Activity activity) {
        this.activity = activity;
    }
}
