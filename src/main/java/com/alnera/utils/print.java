/*
 * Writes text to the debug log under the tag print.
 */
package com.alnera.utils;

import android.util.Log;

public class print {
    public static void message(String text) {
        Log.d("print", text);
    }
}
