// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/** Starts each request on its own background thread; see HttpHandler. */
public class HttpUtils {

    private int timeout = 15 * 1000;

    /** Connect and read timeout in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** The result is the response body as a String. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return start(new HttpHandler<T>(method.name(), url, params != null ? params : new RequestParams(),
                null, false, false, timeout, callBack));
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /**
     * GETs url into the file target. autoResume continues a partial file with a Range request;
     * autoRename renames it to the server's Content-Disposition file name.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>("GET", url, null, new File(target), autoResume, autoRename,
                timeout, callBack));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        Thread thread = new Thread(handler, "HttpUtils");
        thread.setDaemon(true);
        thread.start();
        return handler;
    }
}
