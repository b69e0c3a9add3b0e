/*
 * Sends form-encoded HTTP requests through one of two prebuilt OkHttp clients chosen by a string
 * key: a standard client with 10-second timeouts and a short client with 1.5-second timeouts. The
 * constructor builds both clients and stores them in a map. postAsynBackString and
 * postSynBackString look the client up by key and attach the cached header set from getHeaders.
 * They then send either asynchronously through the caller's Callback or synchronously, returning
 * the body text. getInstance supplies a lazily created shared instance, and both send methods also
 * write the chosen verb into the static HttpActionParams.method.
 */
package com.fendatro.sdk.Okhttp;

import android.os.Build;
import android.webkit.WebSettings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManger {
    private String url = "";
    /**
     * Standard-client timeouts in milliseconds; 10 * 1000 is 10 seconds.
     */
    private int readTimeout = 10 * 1000;
    private int connectTimeout = 10 * 1000;
    private int writeTimeout = 10 * 1000;

    //短连接
    private int shortReadTimeout = 1500;
    private int shortConnectTimeout = 1500;
    private int shortWriteTimeout = 1500;

    /**
     * Built by getHeaders on first use and reused by every later request; each request calls
     * build() on it to get its own Headers.
     */
    private Headers.Builder headers;
    private RequestBody requestBody;

    /**
     * Keyed by HttpActionParams.standardClient and shortConnectClient; filled once in the
     * constructor and only read afterwards.
     */
    private Map<String, OkHttpClient> okHttpClientMap = new HashMap<>();

    /**
     * volatile so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully constructed object.
     */
    private static volatile OkHttpManger instance;

    public OkHttpManger() {
        // ConnectionPool(10, 10, SECONDS) keeps up to 10 idle connections alive for 10 seconds;
        // each client gets its own pool, so the two clients never share connections.
        OkHttpClient.Builder standrardOkBuilder = new OkHttpClient.Builder()
                .connectTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory(), new SSLSocketClient().getTrustManager())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true);
        OkHttpClient standardOkHttpClient = standrardOkBuilder.build();
        okHttpClientMap.put(HttpActionParams.standardClient, standardOkHttpClient);

        // Same setup as the standard client, but every timeout is 1500 ms, for calls that should
        // give up quickly.
        OkHttpClient.Builder shortConnectOkBuilder = new OkHttpClient.Builder()
                .connectTimeout(shortReadTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(shortConnectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(shortWriteTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory(), new SSLSocketClient().getTrustManager())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true);
        OkHttpClient shortConnectOkHttpClient = shortConnectOkBuilder.build();
        //短连接
        okHttpClientMap.put(HttpActionParams.shortConnectClient, shortConnectOkHttpClient);
    }

    public Headers.Builder getHeaders() {

        // The first call builds the set and later calls return the same builder, so the User-Agent
        // lookup runs once.
        if (headers != null) {
            return headers;
        }
        headers = new Headers.Builder()
                .add("Accept-Charset", HttpActionParams.encode)
                .add("Accept-Encoding", HttpActionParams.encode)
                .add("Accept", HttpActionParams.encode)
                .add("Content-Type", HttpActionParams.encode)
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache");
        // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1), so older
        // devices get a fixed string; both end with "; JXTW", and BaseInfo.gContext is passed as
        // the Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            headers.add("User-Agent", WebSettings.getDefaultUserAgent(BaseInfo.gContext) + "; JXTW");
        } else {
            headers.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }

        return headers;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static OkHttpManger getInstance() {
        if (instance == null) {
            synchronized (OkHttpManger.class) {
                if (instance == null) {
                    instance = new OkHttpManger();

                }
            }
        }
        return instance;
    }


    /**
     * @param clientType 标准长连接/短连接
     */
    public void postAsynBackString(String url, int methodType, String clientType, String parameters, Callback callback) {

        // headers() replaces any headers already on the builder with the full shared set.
        Request.Builder requestBuild = new Request.Builder().url(url);
        requestBuild.headers(getHeaders().build());

        // methodType 1 (PostMethod) sends parameters as a form body; any other value, not just 2,
        // sends a GET.
        if (HttpActionParams.PostMethod == methodType) {
            HttpActionParams.method = "POST";
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded"), parameters);
            if (requestBody != null) {
                requestBuild.method("POST", requestBody);
            }
        } else {
            HttpActionParams.method = "GET";
            // GET moves parameters into the query: url "u" with parameters "a=1&b=2" becomes
            // "u?a=1&b=2", and empty parameters leave a trailing "?".
            String requestUrl = String.format("%s?%s", url, parameters);
            requestBuild.url(requestUrl);
        }

        // clientType must be one of the two HttpActionParams client keys; any other string gets
        // null here, and newCall then throws NullPointerException.
        OkHttpClient client = okHttpClientMap.get(clientType);

        Call call = client.newCall(requestBuild.build());

        // Returns at once; OkHttp runs the call on its own thread pool and invokes callback there,
        // not on the caller's thread.
        call.enqueue(callback);
    }

    //同步数据返回
    public String postSynBackString(String url, String clientType, String parameters) {
        // Stays empty if execute or reading the body throws IOException, so callers cannot tell a
        // failure from an empty body.
        String result = "";
        Request.Builder requestBuild = new Request.Builder().url(url);
        requestBuild.headers(getHeaders().build());

        HttpActionParams.method = "POST";
        // Always a POST with parameters as a form body.
        Request request = requestBuild
                .post(RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded"), parameters))
                .build();
        if (requestBody != null) {
            requestBuild.method(HttpActionParams.method, requestBody);
        }

        OkHttpClient client = okHttpClientMap.get(clientType);
        Call call = client.newCall(request);
        try {
            // execute blocks until the response arrives or a timeout of the chosen client expires,
            // so this must not run on Android's main thread.
            Response response = call.execute();
            result = response.body().string();
        } catch (IOException e) {
        }
        return result;
    }
}
