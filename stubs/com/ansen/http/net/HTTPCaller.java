/*
 * Stand-in for the ansen HTTP library (not served by Maven Central): a form POST on a worker
 * thread, its JSON answer parsed by fastjson and handed to the callback on the main thread.
 */
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Sends HTTP requests; every answer, or null on failure, reaches the callback on the main thread. */
public class HTTPCaller {
    private static final int TIMEOUT_MS = 5000;
    private static final HTTPCaller INSTANCE = new HTTPCaller();

    private HTTPCaller() {
    }

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs params as application/x-www-form-urlencoded (UTF-8) to url and parses the body as clazz.
     * The callback gets null on a non-200 answer, an IO error or a parse error.
     */
    public <T> void post(final Class<T> clazz, final String url, final List<NameValuePair> params,
            final RequestDataCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = JSON.parseObject(request(url, params), clazz);
                } catch (Exception e) {
                    Log.w("HTTPCaller", "post " + url + " failed: " + e);
                }
                final T answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dataCallback(answer);
                    }
                });
            }
        }).start();
    }

    /** Sends the form and returns the body; throws on any answer but 200. */
    private static String request(String url, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
