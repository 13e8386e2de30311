/*
 * Runs a blocking HTTP GET on a new thread and hands the outcome back through a Handler on the
 * main looper, so the listener runs on the UI thread. Failures are never thrown to the caller.
 * Instead, the exception's toString takes the body's place, and the listener gets METHOD_GET with
 * showDialog false in both cases.
 */
package com.fenmeto.howtodrawclash.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmeto.howtodrawclash.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app's documents over HTTP off the main thread.
 */
public class RequestManager {

    /**
     * Passed back to the listener to say which request answered. It is the one method tag this
     * class sends.
     */
    public static final int METHOD_GET = 0;

    /**
     * GETs the tournaments document at R.string.tournaments_url. The listener gets the body, or
     * the error's text when the request fails.
     */
    public static void getTournaments(Context context, final OnResponseListener listener) {
        final String url = context.getString(R.string.tournaments_url);
        // Bound to the main looper rather than to the caller's, so the callback lands on the UI
        // thread even when getTournaments is called from another thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = get(url);
                } catch (Exception e) {
                    response = e.toString();
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables.
                final String result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result, METHOD_GET, false);
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // try-with-resources closes the stream and finally disconnects, also when reading fails.
        // An HTTP error status of 400 or above makes getInputStream throw, and that exception
        // becomes the error text.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the response headers name.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
