package com.fenmeto.howtodrawclash.utils;

/**
 * Receives a request's body, or the error's text when the request failed, on the main thread.
 */
public interface OnResponseListener {

    void onResponse(String response, int method, boolean showDialog);
}
