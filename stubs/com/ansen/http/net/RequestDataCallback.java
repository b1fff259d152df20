/*
 * Stand-in for the ansen HTTP library (not served by Maven Central): the callback that receives a
 * request's parsed answer on the main thread.
 */
package com.ansen.http.net;

import android.util.Log;

/** Receives the parsed answer of a request, or null when it failed. Override dataCallback. */
public abstract class RequestDataCallback<T> {

    public void dataCallback(T result) {
        Log.d("RequestDataCallback", "result " + (result == null ? "null" : "received"));
    }
}
