/*
 * Stand-in for the KJFrame HTTP client (org.kymjs.aframe.http.KJHttp), written for this app from
 * its callers, not the library itself. It sends real form POSTs with HttpURLConnection on a small
 * shared pool of background threads and calls back on the main thread.
 */
package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class KJHttp {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "KJHttp");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * POSTs params to url as application/x-www-form-urlencoded UTF-8. On the main thread, callback
     * then gets onSuccess(body) for HTTP 200, else onFailure(exception or null, HTTP status or -1
     * when the connection failed, message).
     */
    public void urlPost(final String url, final KJStringParams params, final StringCallBack callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = null;
                String message = null;
                IOException error = null;
                HttpURLConnection connection = null;
                try {
                    byte[] form = (params == null ? "" : params.toFormBody()).getBytes(StandardCharsets.UTF_8);
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setFixedLengthStreamingMode(form.length);
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(form);
                    } finally {
                        out.close();
                    }
                    status = connection.getResponseCode();
                    message = connection.getResponseMessage();
                    if (status == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                } catch (IOException e) {
                    error = e;
                    status = -1;
                    message = e.toString();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int finalStatus = status;
                final String finalBody = body;
                final String finalMessage = message;
                final IOException finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalStatus == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(finalBody);
                        } else {
                            callback.onFailure(finalError, finalStatus, finalMessage);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
