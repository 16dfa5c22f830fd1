/*
 * Sends HTTP POST requests to one fixed server and reports the results to a caller-set
 * ResponseListener, using three HTTP libraries: xUtils HttpUtils, Ion and Volley. Each request
 * method first checks connectivity with CommonUtil.hasNetwork, then appends the relative url to
 * BASEURL, turns "key=value" varargs into request parameters, and parses the reply as a JSON
 * object whose code, msg and data fields go to onSuccess. Most methods wrap the parameters in a
 * JSON object, encode it with AESUtil and add a digest-based sign before posting it as the form
 * field "json". newInstance has to run before the xUtils-based methods and downloadFile, because
 * it creates the shared HttpUtils and the singleton whose listener receives offline failures.
 * downloadFile streams a file to disk through DownloadListener, and cancelDownloadFile stops the
 * most recent download.
 */
package com.melvenia.witfriend.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melvenia.witfriend.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    /**
     * Log tag used by the Logger calls in uploadFileDataFromServer.
     */
    private static final String TAG = "NetUtils";
    public static String GET = "get";
    public static String POST = "post";
    /**
     * Each request method concatenates this directly in front of the relative url with no
     * separator, so callers pass urls that start with "/"; for example "/user/login" becomes
     * BASEURL + "/user/login".
     */
    public static String BASEURL = "http://203.0.113.1:8080/WitFriend";
    public static String IMGBASEURL = "http://203.0.113.1:8080";
    //请求超时时间
    public static int TIMEOUT = 3 * 100000;

    /**
     * Created only inside newInstance and configured there with TIMEOUT (3 * 100000 = 300000). It
     * is shared by getDataFromServer, postJsonDataFromServer, postJsonListFromServer and
     * downloadFile.
     */
    private static HttpUtils httpUtils;

    /**
     * Static, and overwritten by each xUtils request method just before send. Each callback closes
     * over its own call's url, so a request already in flight still reports the url it was sent
     * with.
     */
    private static RequestCallBack<String> requestCallBack;

    /**
     * Singleton built by newInstance. Its responseListener is the one that receives the net_error
     * failure when a request method finds no network.
     */
    private static NetUtils netUtils;

    /**
     * Callbacks read this field when the response arrives, not when the request is sent. Replacing
     * the listener while a request is in flight therefore sends that result to the new listener.
     */
    public ResponseListener responseListener;
    /**
     * downloadFile's callbacks call this directly, so it has to be set before a download starts.
     */
    public DownloadListener downloadListener;

    /**
     * Handle of the most recent downloadFile call. A new download replaces it, and
     * cancelDownloadFile acts only on it.
     */
    private HttpHandler<File> handler;

    /**
     * Volley queue created lazily by getRequestQueue and shared by postJsonHttpsData and
     * postJsonHttpsData2.
     */
    private static RequestQueue requestQueue;

    /**
     * 设置response回调监听器
     *
     * @param responseListener
     */
    public void setResponseListener(ResponseListener responseListener) {
        // Applies to every later callback on this instance, including callbacks for requests that
        // are already running.
        this.responseListener = responseListener;
    }

    /*
     * 设置下载Listener
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 获取单例
     */
    public static NetUtils newInstance() {
        // The first call creates the singleton and the HttpUtils together. Later calls return the
        // same instance, so the timeout is configured only once.
        if (netUtils == null) {
            netUtils = new NetUtils();
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(TIMEOUT);
        }
        return netUtils;
    }

    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Uses the application context so the static queue, which lives as long as the
            // process, does not hold on to the caller's Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 从服务器获取数据，统一以post方式请求
     *
     * @param context
     * @param method
     * @param url
     * @param params
     */
    public void getDataFromServer(final Context context, String method, final String url, String... params) {
        // With no network, no request is built, and the singleton's listener, if set, receives the
        // net_error string.
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        if (hasNetwork) {
            // 构建requestCallBack
            requestCallBack = new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Every xUtils failure, not only a timeout, is reported with the fixed message
                    // "网络请求超时" together with the HttpException.
                    LogUtils.d("error1=" + msg);
                    if (responseListener != null) {
                        responseListener.onFailure(url, error, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 成功调用，回调接口函数
                    int code = responseInfo.statusCode;
                    String result = responseInfo.result;
                    // 按服务返回参数的格式返回一个JSONObject到调用方
                    if (responseListener != null) {
                        try {
                            // The server is expected to reply {"code":..,"msg":..,"data":{..}}.
                            // optString gives "" for a missing field, and optJSONObject gives null
                            // when data is absent or is not an object (for example an array), so
                            // listeners must accept a null data.
                            JSONObject json = new JSONObject(result);
                            String resultCode = json.optString("code");
                            String msg = json.optString("msg");
                            LogUtils.d("msg" + msg);
                            JSONObject data = json.optJSONObject("data");
                            responseListener.onSuccess(url, code, resultCode, msg, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(url + "接口返回的数据格式不对！" + result);
                            // In this method a reply that is not valid JSON becomes onFailure with
                            // a null exception. The other xUtils methods only log this case.
                            responseListener.onFailure(url, null, "接口返回的数据格式不对");
                        }
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }
            };
            // 拼接接口的URL
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            LogUtils.d(url + "的接口url=" + urlbuffer);
            // 用来封装接口所需要的参数
            RequestParams requestParams = new RequestParams();
            // Each vararg is split at its first "=" only, so "a=b=c" gives key "a" and value
            // "b=c". Null, empty or "="-less entries are skipped. "k=" gives key "k" with value
            // "".
            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String param = params[i];
                if ((TextUtils.isEmpty(param)) || (!param.contains("="))) {
                    continue;
                } else {
                    String[] split = param.split("=", 2);
                    key = split[0];
                    if (split.length == 2) {
                        value = split[1];
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    // An entry such as "=x" has an empty key, and it ends the loop, so none of the
                    // parameters after it are sent.
                    break;
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    // The key "file" makes the value a local file path that is sent as a multipart
                    // file part. Every other key becomes a plain body parameter.
                    if ("file".equals(key)) {
                        requestParams.addBodyParameter("file",
                                new File(value),
                                "multipart/form-data",
                                "utf-8");
                    } else {
                        // 将接口所需要的参数添加到requestParams里面
                        requestParams.addBodyParameter(key, value);
                    }
                }
            }
            try {
                // send works asynchronously and delivers its result through requestCallBack. An
                // exception thrown while starting the request only shows a toast; the listener is
                // not called.
                httpUtils.send(HttpRequest.HttpMethod.POST, urlbuffer, requestParams, requestCallBack);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.StartToast(context, "网络异常");
            }
        } else if (netUtils.responseListener != null) {
            // The offline failure goes to the singleton's listener, which may not be this
            // instance's.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * 通过post方式上传json数据结果
     *
     * @param context 上下文
     * @param url     接口的URL
     * @param params  参数的名称和value
     */
    public void postJsonDataFromServer(final Context context, final String url, String... params) {
        // 判断网络是否可用
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        // Offline, the else branch calls the singleton's listener without a null check, so a
        // listener must be set on the singleton before this method is called.
        if (hasNetwork) {
            // 构建requestCallBack
            requestCallBack = new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // As in getDataFromServer, every failure is reported with the fixed timeout
                    // message.
                    if (responseListener != null) {
                        responseListener.onFailure(url, error, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 成功调用，回调接口函数
                    int code = responseInfo.statusCode;
                    String result = responseInfo.result;
                    // 按服务返回参数的格式返回一个JSONObject到调用方
                    if (responseListener != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = json.optString("code");
                            String msg = json.optString("msg");
                            LogUtils.d("msg=" + msg);
                            JSONObject data = json.optJSONObject("data");
                            responseListener.onSuccess(url, code, resultCode, msg, data);
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and the listener
                            // hears nothing about it.
                            e.printStackTrace();
                            LogUtils.d(url + "接口返回的数据格式不对！" + result);
                        }
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }
            };
            // 拼接接口的URL
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            // 用来封装接口所需要的参数
            RequestParams requestParams = new RequestParams();
            // jsonObject collects the plain parameters. json is the outer envelope that carries
            // the encoded parameters and the sign.
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            // Parsing works the same way as in getDataFromServer, but every value is stored as a
            // JSON string. A repeated key overwrites the earlier value, because JSONObject.put
            // replaces it.
            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String param = params[i];
                if ((TextUtils.isEmpty(param)) || (!param.contains("="))) {
                    continue;
                } else {
                    String[] split = param.split("=", 2);
                    key = split[0];
                    if (split.length == 2) {
                        value = split[1];
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    break;
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    LogUtils.d("key=" + key + ";value=" + value);
                    try {
                        jsonObject.put(key, value);//将接口所需要的参数添加到jsonObject里面
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The sign is computed as digest(digest(encoded params) + a fixed suffix), so it
            // depends only on the encoded text. The server receives
            // {"params":<encoded>,"sign":<sign>} in the form field "json".
            String params_AES = AESUtil.encode(jsonObject.toString());
            String MD5_params = StringUtil.digest(params_AES);
            String sign = StringUtil.digest(MD5_params + "12345678");
            try {
                json.put("params", params_AES);
                json.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 将接口所需要的参数添加到requestParams里面
            requestParams.addBodyParameter("json", json.toString());
            try {
                // The request is sent asynchronously. The callback assigned above handles the
                // reply.
                httpUtils.send(HttpRequest.HttpMethod.POST, urlbuffer, requestParams, requestCallBack);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.StartToast(context, "网络异常");
            }
        } else {
            // The offline result goes to the singleton's listener.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }

    }

    /**
     * 通过post方式上传文件到服务器
     *
     * @param context
     * @param url
     * @param fileMap
     * @param params
     */
    public void uploadFileDataFromServer(final Context context, final String url, final Map<String, String> fileMap, String... params) {
        // Uses Ion rather than xUtils, so its timeout and callback handling are separate from the
        // other methods.
        if (CommonUtil.hasNetwork(context)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            // Ion builder that collects multipart parameters and files before asString starts the
            // request.
            Builders.Any.B builder = Ion.with(context)
                    .load(urlbuffer);
            // Unlike the other methods, no entry is skipped here. "a" is sent as key "a" with an
            // empty value, and an empty entry is sent with an empty key.
            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                String[] split = param.split("=", 2);
                String key = split[0];
                String value = split.length > 1 ? split[1] : "";
                Logger.d(TAG, "key=" + key + ";value=" + value);
                builder.setMultipartParameter(key, value);
            }
            // fileMap keys must be "0", "1", and so on. The loop looks up String.valueOf(i) for i
            // below the map size, so a map {"0":p0,"2":p2} sends only p0, because it looks up "0"
            // and "1". Each file's part name is its index.
            if ((fileMap != null) && (fileMap.size() > 0)) {
                for (int i = 0; i < fileMap.size(); i++) {
                    String filePath = fileMap.get(String.valueOf(i));
                    Logger.d(TAG, "filePath=" + filePath);
                    if (filePath != null) {
                        builder.setMultipartFile(i + "", new File(filePath));
                    }
                }
            }

            // A fixed 30-second timeout that does not depend on TIMEOUT.
            builder.setTimeout(30 * 1000);
            builder.asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Logger.d(TAG, url + "的接口exception=" + e);
                            Logger.d(TAG, url + "的接口result=" + result);
                            if (e != null) {
                                // A timeout is recognised by comparing toString with the bare
                                // class name, which matches only when the exception has no
                                // message. A TimeoutException with a message falls to the else
                                // branch. Both branches send the same text, but only this branch
                                // also shows a toast.
                                if ("java.util.concurrent.TimeoutException".equals(e.toString())) {
                                    if (responseListener != null) {
                                        CommonUtil.StartToast(context, "网络请求超时");
                                        responseListener.onFailure(url, null, "网络请求超时");
                                    } else {
                                        LogUtils.d("请先实现ResponseListener接口");
                                    }
                                } else if (responseListener != null) {
                                    responseListener.onFailure(url, null, "网络请求超时");
                                }
                            } else {
                                if (responseListener != null) {
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        String resultCode = json.optString("code");
                                        String msg = json.optString("msg");
                                        LogUtils.d("msg=" + msg);
                                        JSONObject data = json.optJSONObject("data");
                                        // Ion's string callback gives no status code here, so 200
                                        // is passed for every successful reply.
                                        responseListener.onSuccess(url, 200, resultCode, msg, data);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        // A reply that is not valid JSON is only logged.
                                        LogUtils.d(url + "接口返回的数据格式不对！" + result);
                                    }
                                } else {
                                    LogUtils.d("请先实现ResponseListener接口");
                                }
                            }
                        }
                    });
        } else {
            // The offline result goes to the singleton's listener, with no null check.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * 通过post方式上传json格式的集合数据结果
     *
     * @param context 上下文
     * @param url     接口的URL
     * @param params  参数的名称和value
     */
    public void postJsonListFromServer(final Context context, final String url, String... params) {
        // 判断网络是否可用
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        // The flow matches postJsonDataFromServer, except that parameter values written as JSON
        // arrays are sent as arrays rather than strings.
        if (hasNetwork) {
            // 构建requestCallBack
            requestCallBack = new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Every failure is reported to the listener with the fixed timeout message.
                    LogUtils.d("error=" + msg);
                    if (responseListener != null) {
                        responseListener.onFailure(url, error, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 成功调用，回调接口函数
                    LogUtils.d(url + "接口返回的数据" + responseInfo.result);
                    // HTTP status from xUtils, passed unchanged to onSuccess.
                    int code = responseInfo.statusCode;
                    String result = responseInfo.result;
                    // 按服务返回参数的格式返回一个JSONObject到调用方
                    if (responseListener != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultCode = json.optString("code");
                            String msg = json.optString("msg");
                            LogUtils.d("msg=" + msg);
                            JSONObject data = json.optJSONObject("data");
                            responseListener.onSuccess(url, code, resultCode, msg, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(url + "接口返回的数据格式不对！" + result);
                        }
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }
            };
            // 拼接接口的URL
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            LogUtils.d(url + "的接口url=" + urlbuffer);
            // 用来封装接口所需要的参数
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            // Parsing is the same as in postJsonDataFromServer. List parameters are passed as
            // array text, for example "ids=[1,2]".
            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String param = params[i];
                if ((TextUtils.isEmpty(param)) || (!param.contains("="))) {
                    continue;
                } else {
                    String[] split = param.split("=", 2);
                    key = split[0];
                    if (split.length == 2) {
                        value = split[1];
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    break;
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    LogUtils.d("key=" + key + ";value=" + value);
                    try {
                        //将接口所需要的参数添加到jsonObject里面
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 去掉集合参数外层的引号，使其作为JSON数组传递
            String jsonString = jsonObject.toString();
            // With "ids=[1,2]", jsonObject.toString() gives {"ids":"[1,2]"}, and the two replaces
            // turn it into {"ids":[1,2]}. The replaces act on the whole string, so they affect
            // every value that begins with "[" or ends with "]".
            jsonString = jsonString.replace("\"[", "[");
            jsonString = jsonString.replace("]\"", "]");
            // The unquoted text is what gets encoded and signed. The jsonObject log line below
            // still shows the quoted form.
            String params_AES = AESUtil.encode(jsonString.toString());
            String MD5_params = StringUtil.digest(params_AES);
            String sign = StringUtil.digest(MD5_params + "12345678");
            try {
                json.put("params", params_AES);
                json.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These three logs show the parameters before unquoting, the final envelope and the
            // unquoted text that was encoded.
            LogUtils.d("jsonObject=" + jsonObject.toString());
            LogUtils.d("json=" + json.toString());
            LogUtils.d("jsonString=" + jsonString.toString());
            // 将接口所需要的参数添加到requestParams里面
            requestParams.addBodyParameter("json", json.toString());
            try {
                // The request is sent asynchronously through the callback assigned above.
                httpUtils.send(HttpRequest.HttpMethod.POST, urlbuffer, requestParams, requestCallBack);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.StartToast(context, "网络异常");
            }
        } else {
            // The offline result goes to the singleton's listener.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }

    }

    /**
     * 通过Volley以post方式传递JSON格式参数，返回JSONObject结果
     *
     * @param context
     * @param url
     * @param params
     */
    public void postJsonHttpsData(final Context context,
                                  final String url, String... params) {
        // 判断网络是否可用
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        // Builds the same encoded and signed envelope as postJsonDataFromServer, but sends it
        // through Volley using NormalPostRequest.
        if (hasNetwork) {
            // 拼接接口的URL
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            LogUtils.d(url + "的接口url=" + urlbuffer);
            // 用来封装接口所需要的参数
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String param = params[i];
                if ((TextUtils.isEmpty(param)) || (!param.contains("="))) {
                    continue;
                } else {
                    String[] split = param.split("=", 2);
                    key = split[0];
                    if (split.length == 2) {
                        value = split[1];
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    break;
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    LogUtils.d("key=" + key + ";value=" + value);
                    try {
                        jsonObject.put(key, value);//将接口所需要的参数添加到jsonObject里面
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sign computation is identical to postJsonDataFromServer: digest(digest(encoded) +
            // fixed suffix).
            String params_AES = AESUtil.encode(jsonObject.toString());
            String MD5_params = StringUtil.digest(params_AES);
            String sign = StringUtil.digest(MD5_params + "12345678");
            try {
                json.put("params", params_AES);
                json.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 将接口所需要的参数添加到map里面
            Map<String, String> map = new HashMap<String, String>();
            // This map is handed to NormalPostRequest together with the url and the two listeners,
            // and carries the envelope under the name "json".
            map.put("json", json.toString());
            LogUtils.d("map=" + map.toString());
            // The lazily created shared queue, which is built from the application context.
            RequestQueue mQueue = getRequestQueue(context);
            Request<JSONObject> request = new NormalPostRequest(urlbuffer, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    LogUtils.d(url + "接口返回的数据" + response.toString());

                    try {
                        if (responseListener != null) {
                            // getString throws if code or msg is missing. The catch below only
                            // prints the error, and the listener is not called. When code is "0",
                            // data stays null even if the reply contains it. The status passed is
                            // always 200.
                            String code = response.getString("code");
                            String msg = response.getString("msg");
                            LogUtils.d("msg=" + msg);
                            JSONObject data = null;
                            if ("0".equals(code)) {
                                LogUtils.d("data数据异常");
                            } else {
                                data = response.optJSONObject("data");
                            }
                            responseListener.onSuccess(url, 200, code, msg, data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Every Volley error is reported with the fixed timeout message and a null
                    // exception.
                    LogUtils.d("error.getMessage()=" + error.getMessage());
                    if (responseListener != null) {
                        responseListener.onFailure(url, null, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }

                }
            }, map);
            // Adding the request to the queue starts it asynchronously. The listeners above
            // receive its outcome.
            mQueue.add(request);
        } else {
            // The offline result goes to the singleton's listener.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Does not check the network, and relies on newInstance having created httpUtils. The two
     * true/boolean flags are autoResume (from the caller) and auto-rename (always true). The
     * returned handler is stored so cancelDownloadFile can stop this download.
     */
    public void downloadFile(final Context context, String urlPath, String targetFilePath, boolean autoResume) {
        handler = httpUtils.download(urlPath, targetFilePath, autoResume, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                downloadListener.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Forwards the total and current byte counts. The log line runs on every progress
                // update, not only once.
                downloadListener.onLoading(total, current, isUploading);
                LogUtils.d("请先实现DownloadListener接口");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The ResponseInfo carries the downloaded File.
                downloadListener.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure details come straight from xUtils.
                downloadListener.onFailure(error, msg);
            }
        });
    }

    /**
     * Passes the flag unchanged to HttpHandler.cancel. If no download has started yet, this does
     * nothing.
     */
    public void cancelDownloadFile(boolean onFailureCalledn) {
        if (handler != null) {
            handler.cancel(onFailureCalledn);
        }
    }

    /**
     * 请求接口，传递json格式
     *
     * @param context
     * @param url
     * @param params
     */
    public void postJsonHttpsData2(final Context context,
                                   final String url, String... params) {
        // 判断网络是否可用
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        // Builds the same envelope as postJsonHttpsData, but sends it with a plain Volley
        // StringRequest whose getParams supplies the form body.
        if (hasNetwork) {
            // 拼接接口的URL
            StringBuffer buffer = new StringBuffer();
            buffer.append(BASEURL);
            buffer.append(url);
            final String urlbuffer = buffer.toString();
            LogUtils.d(url + "的接口url=" + urlbuffer);
            // 用来封装接口所需要的参数
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String param = params[i];
                if ((TextUtils.isEmpty(param)) || (!param.contains("="))) {
                    continue;
                } else {
                    String[] split = param.split("=", 2);
                    key = split[0];
                    if (split.length == 2) {
                        value = split[1];
                    }
                }

                if (TextUtils.isEmpty(key)) {
                    break;
                } else {
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    LogUtils.d("key=" + key + ";value=" + value);
                    try {
                        jsonObject.put(key, value);//将接口所需要的参数添加到jsonObject里面
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sign computation matches the other JSON methods.
            String params_AES = AESUtil.encode(jsonObject.toString());
            String MD5_params = StringUtil.digest(params_AES);
            String sign = StringUtil.digest(MD5_params + "12345678");
            try {
                json.put("params", params_AES);
                json.put("sign", sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shares its queue with postJsonHttpsData.
            RequestQueue mQueue = getRequestQueue(context);
            // A POST whose body is built from getParams below. Volley form-encodes it as the
            // single field "json".
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    urlbuffer, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    LogUtils.d(url + "接口返回的数据" + response.toString());

                    if (responseListener != null) {
                        try {
                            // Unlike postJsonHttpsData, optString gives "" for missing fields
                            // instead of throwing, and data is read whatever the code is. The
                            // local json hides the outer envelope variable. A reply that is not
                            // valid JSON is only printed.
                            JSONObject json = new JSONObject(response);
                            String resultCode = json.optString("code");
                            String msg = json.optString("msg");
                            LogUtils.d("msg" + msg);
                            JSONObject data = json.optJSONObject("data");
                            responseListener.onSuccess(url, 200, resultCode, msg, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error becomes onFailure with the fixed timeout message and a
                    // null exception.
                    Log.i("NetUtils", "error--" + error.getMessage());
                    LogUtils.d("error.getMessage()=" + error.getMessage());
                    if (responseListener != null) {
                        responseListener.onFailure(url, null, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("json", json.toString());
                    return map;
                }

            };
            // Queued and run asynchronously, with the results delivered to the listeners above.
            mQueue.add(stringRequest);
        } else {
            // The offline result goes to the singleton's listener.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * 定义一个接口用于后台接口回调Response
     */
    public interface ResponseListener {

        /**
         * e is non-null only when an xUtils request fails. It is null for the offline case, for
         * Volley and Ion errors, and for replies that are not valid JSON. msg is text meant for
         * the user.
         */
        public void onFailure(String url, HttpException e, String msg);

        /**
         * statusCode is the real HTTP status for xUtils requests and a fixed 200 for Ion and
         * Volley. resultCode and msg are the server's code and msg fields. data may be null.
         */
        public void onSuccess(String url, int statusCode, String resultCode, String msg, JSONObject data);

    }

    /**
     * 定义一个接口用于下载文件
     */
    public interface DownloadListener {

        /**
         * Called when the xUtils download begins.
         */
        public void onStart();

        /**
         * Receives byte counts: total is the full size and current is the amount transferred so
         * far.
         */
        public void onLoading(long total, long current, boolean isUploading);

        /**
         * Called once the file has been written to the target path.
         */
        public void onSuccess(ResponseInfo<File> responseInfo);

        /**
         * Receives the xUtils error and message unchanged.
         */
        public void onFailure(HttpException error, String msg);

    }
}
