/*
 * Posts form-encoded requests to the server on a new background thread for each call. The reply
 * text, or the failure text, goes to a single listener on the main thread. getNetGetRequest
 * encodes the body params on the caller's thread, and post does the HTTP exchange. mainHandler
 * carries the outcome back with the url as its flag, so one listener can tell replies apart. The
 * listener is read only when an outcome is delivered, so the one set at that moment receives it.
 */
package com.solrinix.app.utils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a screen's requests to the company server. Each request is a form-encoded POST made off
 * the main thread; the reply, or the failure, comes back to the listener on the main thread with
 * the request's url as its flag.
 */
public class NetUtil {
    /**
     * Applied to connecting and to reading separately, so a slow server can take up to 15 s for
     * each before the call fails.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public interface OnResponseNetFinishListener {
        void onResponseSucceed(String response, String flag);

        void onResponseFailure(String error, String flag);
    }

    /**
     * Built on the main looper, so every callback runs on the thread that may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnResponseNetFinishListener mOnResponseNetFinishListener;

    public void setmOnResponseNetFinishListener(OnResponseNetFinishListener listener) {
        this.mOnResponseNetFinishListener = listener;
    }

    /**
     * Always sends a POST; each call starts its own thread, so two calls can finish in either
     * order.
     */
    public void getNetGetRequest(final String url, RequestParams params) {
        final byte[] body = encode(params.getBodyParams());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = post(url, body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnResponseNetFinishListener != null) {
                                mOnResponseNetFinishListener.onResponseSucceed(response, url);
                            }
                        }
                    });
                } catch (final IOException e) {
                    // Any I/O failure reaches the listener as the exception's toString. That
                    // includes a refused connection and an HTTP error status, for which
                    // getInputStream throws.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnResponseNetFinishListener != null) {
                                mOnResponseNetFinishListener.onResponseFailure(e.toString(), url);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Joins the pairs as key=value with & between them, in the map's order: tokenId "a b" and kind
     * "tag" give tokenId=a+b&kind=tag, and a null value is sent as key=.
     */
    private static byte[] encode(Map<String, String> bodyParams) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : bodyParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to the end of the stream in 4 KB chunks, then decodes the whole body as UTF-8
            // so no character is split between chunks.
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            return response.toString("UTF-8");
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            connection.disconnect();
        }
    }
}
