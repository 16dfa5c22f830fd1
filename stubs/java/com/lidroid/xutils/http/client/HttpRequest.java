// Stands in for xUtils 2 (com.lidroid.xutils): working replacement, only the members this project calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    /** HTTP request method; the name is sent as is. */
    public enum HttpMethod {
        POST
    }
}
