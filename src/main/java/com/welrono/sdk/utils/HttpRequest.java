/*
 * Builds an encoded query from the parameters and opens an HttpURLConnection with fixed timeouts.
 * It turns the reply into a SuccessRunnable or a FailureRunnable, which send posts to the main
 * looper. Each send starts its own thread, and the callback is called only through that posted
 * runnable.
 */
package com.welrono.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrono.sdk.login.core.HttpCallback;
import com.welrono.xutils.c.b.c_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one request off the main thread and hands its outcome to the callback on the main thread.
 * GET puts the parameters in the query, POST in a form body. When the first address cannot be
 * reached, the backup address is tried once.
 */
public class HttpRequest {

    /**
     * Returns at once; the outcome reaches the callback later, on the main thread.
     */
    public void send(Context context, final String url, final String backupUrl, final c_2.a method,
                     final com.welrono.xutils.c.e params, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    result = request(url, method, params, callback);
                } catch (IOException e) {
                    try {
                        // If there is no backup URL, or it equals the first URL, the first
                        // IOException is rethrown. The catch just below then turns it into the
                        // network-error failure.
                        if (backupUrl == null || backupUrl.equals(url)) {
                            throw e;
                        }
                        result = request(backupUrl, method, params, callback);
                    } catch (IOException e2) {
                        // Status -1 marks a failure where no HTTP reply was read. The user text is
                        // a fixed network-error message.
                        result = new FailureRunnable(callback, new com.welrono.xutils.b.b(-1, e2.toString()), "网络错误，请检查网络");
                    }
                }
                // A Handler bound to the main looper is created here because this code runs on the
                // worker thread.
                new Handler(Looper.getMainLooper()).post(result);
            }
        }).start();
    }

    private Runnable request(String url, c_2.a method, com.welrono.xutils.c.e params, HttpCallback callback) throws IOException {
        // Keys and values are URL-encoded and joined with & in the map's iteration order, and a
        // null value becomes empty. For example, entries a=1 and b="x y" give a=1&b=x+y.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.b.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(StringUtils.encode(entry.getKey())).append('=').append(StringUtils.encode(entry.getValue()));
            }
        }
        if (method == c_2.a.GET && query.length() > 0) {
            // Uses & when the URL already has a query, otherwise ?; /p?x=1 becomes /p?x=1&a=1.
            url += (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 10 s to connect and 15 s for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            // POST sends the same encoded string as the form body. An empty body is still written
            // when there are no parameters.
            if (method == c_2.a.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and above the body comes from the error stream, which can be
            // null; hence the null check.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Reads until read returns -1, keeping the whole body in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            String text = body.toString("UTF-8");
            // An HTTP error status is a failure but not an IOException, so the backup URL is not
            // tried. The body text serves as both the error detail and the message.
            if (status >= 400) {
                return new FailureRunnable(callback, new com.welrono.xutils.b.b(status, text), text);
            }
            return new SuccessRunnable(callback, new com.welrono.xutils.c.f(text, status));
        } finally {
            // Disconnect runs on every path, including exceptions thrown while writing or reading.
            connection.disconnect();
        }
    }
}
