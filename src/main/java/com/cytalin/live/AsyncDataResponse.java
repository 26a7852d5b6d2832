/*
 * Passes text fetched in the background to MyApplication.dataAdd with the stored type code and
 * callback. It closes the busy dialog first, and shows a retry toast when no text came back.
 */
package com.cytalin.live;

import android.content.Context;

import com.alnera.asyntask.AsyncResponse;
import com.alnera.utils.BusyDialog;
import com.alnera.utils.PromptRunnable;

/**
 * Named form of the response handler in getallChanel. type is the dataAdd type code.
 */
class AsyncDataResponse implements AsyncResponse {
    final MyApplication application;
    final BusyDialog busy;
    final Context context;
    final int type;
    final PromptRunnable callback;

    AsyncDataResponse(MyApplication application, BusyDialog busy, Context context, int type, PromptRunnable callback) {
        this.application = application;
        this.busy = busy;
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void processFinish(String str) {
        if (this.busy != null) {
            this.busy.dismis();
        }
        // A JsonSyntaxException thrown by dataAdd is not caught here, so it leaves processFinish.
        if (str != null) {
            this.application.dataAdd(str, this.context, this.type, this.callback);
        } else {
            this.application.showToast(this.context, "Please Try Again Later.");
        }
    }
}
