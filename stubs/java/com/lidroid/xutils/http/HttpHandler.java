// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One request, run on a background thread over HttpURLConnection; its callbacks are posted to the
 * main looper. With a target file the body is saved there (a download), otherwise it is the String
 * result.
 */
public class HttpHandler<T> implements Runnable {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    /** Set once the final callback (success, failure or cancel) is decided; no other is delivered. */
    private final AtomicBoolean done = new AtomicBoolean();
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
                       boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    /** Stops the request; onFailure is then called only if onFailureCalled is true. */
    public void cancel(boolean onFailureCalled) {
        if (done.compareAndSet(false, true)) {
            cancelled = true;
            if (onFailureCalled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException("cancelled", null), "cancelled");
                    }
                });
            }
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @Override
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onStart();
                }
            }
        });
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod(method);
            long have = target != null && autoResume && target.exists() ? target.length() : 0;
            if (have > 0) {
                c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            if (params != null) {
                final long total = params.getContentLength();
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(total);
                c.setRequestProperty("Content-Type", params.getContentType());
                OutputStream sink = new FilterOutputStream(c.getOutputStream()) {
                    long sent;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, len);
                        sent += len;
                        loading(total, sent, true);
                    }
                };
                params.writeTo(sink);
                sink.close();
            }
            final int status = c.getResponseCode();
            if (status < 200 || status >= 300) {
                fail(new HttpException("HTTP " + status, null), status + " " + c.getResponseMessage());
                return;
            }
            InputStream in = c.getInputStream();
            final Object result;
            if (target == null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body, 0, c.getContentLengthLong());
                result = new String(body.toByteArray(), charset(c.getContentType()));
            } else {
                if (status != 206) {
                    have = 0;
                }
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long length = c.getContentLengthLong();
                copy(in, new FileOutputStream(target, have > 0), have, length < 0 ? -1 : have + length);
                result = renamed(c.getHeaderField("Content-Disposition"));
            }
            if (done.compareAndSet(false, true)) {
                post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>(status, (T) result));
                    }
                });
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            fail(new HttpException(msg, e), msg != null ? msg : e.toString());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** Copies the body to out (closed afterwards), reporting progress from start towards total. */
    private void copy(InputStream in, OutputStream out, long start, long total) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long current = start;
            long reported = start;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (current - reported >= 64 * 1024) {
                    loading(total, current, false);
                    reported = current;
                }
            }
            if (current != reported) {
                loading(total, current, false);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** With autoRename the download takes the file name the server gives in Content-Disposition. */
    private File renamed(String disposition) {
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (!autoRename || at < 0) {
            return target;
        }
        String name = disposition.substring(at + 9).split(";")[0].trim().replace("\"", "");
        File file = new File(target.getAbsoluteFile().getParentFile(), new File(name).getName());
        return name.length() > 0 && target.renameTo(file) ? file : target;
    }

    private static String charset(String contentType) {
        int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return at < 0 ? "UTF-8" : contentType.substring(at + 8).split(";")[0].trim().replace("\"", "");
    }

    private void loading(final long total, final long current, final boolean isUploading) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        if (done.compareAndSet(false, true)) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, msg);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
