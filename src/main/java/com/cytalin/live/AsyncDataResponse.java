/*
 * Receives the body of one asynchronous fetch, dismisses the busy dialog if one was given, and
 * passes a non-null body to MyApplication.dataAdd with the stored context, type and callback. A
 * null body shows a retry toast instead. All fields are set once in the constructor.
 */
package com.cytalin.live;

import android.content.Context;

import com.alnera.asyntask.AsyncResponse;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.PromptRunnable;

class AsyncDataResponse implements AsyncResponse {
    final MyApplication application;
    final BusyDialog busy;
    final Context con;
    /**
     * Passed to dataAdd as its type selector, which picks the JSON shape to parse.
     */
    final int aryObj;
    final PromptRunnable postrun;

    AsyncDataResponse(MyApplication myApplication, BusyDialog busyDialog, Context context, int i, PromptRunnable promptRunnable) {
        this.application = myApplication;
        this.busy = busyDialog;
        this.con = context;
        this.aryObj = i;
        this.postrun = promptRunnable;
    }

    @Override
    public void processFinish(String str) {
        if (this.busy != null) {
            this.busy.dismis();
        }
        if (str != null) {
            this.application.dataAdd(str, this.con, this.aryObj, this.postrun);
        } else {
            this.application.showToast(this.con, "Please Try Again Later.");
        }
    }
}
