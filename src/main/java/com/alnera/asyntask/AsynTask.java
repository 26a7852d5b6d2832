/*
 * Callers build it with an AsyncResponse and pass the url to execute. Only urls[0] is read, so
 * execute needs at least one argument.
 */
package com.alnera.asyntask;

import android.os.AsyncTask;

import com.alnera.utils.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url in the background and hands the body's text, or null when the fetch fails, to
 * processFinish on the main thread.
 */
public class AsynTask extends AsyncTask<String, Void, String> {
    private final AsyncResponse delegate;

    public AsynTask(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // getInputStream throws an IOException for an error status such as 404, so error pages
            // end in the catch and become null.
            try (InputStream inputStream = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 only at the end of the stream, and each pass copies just the
                // bytes it filled.
                while ((length = inputStream.read(buffer)) != -1) {
                    body.write(buffer, 0, length);
                }
                // The whole body is decoded as UTF-8, whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                // Runs after the stream is closed, on success and on failure alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            print.message("fetch failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
