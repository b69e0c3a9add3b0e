/*
 * Fetches an OAuth access token from client credentials and then uploads audio files to a remote
 * speech-recognition service, all through one shared instance. init stores the keys and starts a
 * background token fetch through getTokenAsync. recognize checks its preconditions in order and
 * reports any failure synchronously through the listener. Otherwise a new thread posts the raw
 * file via postAudioBytes, reads the body with printResponse, and hands the first "result" entry
 * or "err_msg" to the listener. The token field is written by the fetch thread and read by
 * recognize, so recognize only works once a fetch has finished.
 */
package com.lanvelor.fnsdk.tool.fnsound.impl;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度语音识别
 **/
public class BDSpeechRecognition {

    /**
     * Created eagerly when the class loads and handed out by getInstance, so every caller shares
     * the keys, token and throttle counters.
     */
    private static BDSpeechRecognition instance = new BDSpeechRecognition();

    /**
     * recognize calls these on the caller's thread when a precondition fails, and on its worker
     * thread for the network outcome.
     */
    public static interface BDSpeechRecognitionListener {
        void onSuccess(String text);
        void onFail(String msg);
    }

    private static final String serverURL = "https://vop.baidu.com/server_api";

    /**
     * An empty string means no usable token; getToken resets it to empty on any failure, and
     * recognize refuses to run while it is empty.
     */
    private String token = "";
    private String apiKey = "";
    private String secretKey = "";
    private boolean hadInitialized = false;
    /**
     * These two fields throttle getTokenAsync: lastGetTokenTime enforces the 2-second gap, and
     * getTokenCount caps the number of attempts since the last init.
     */
    private long lastGetTokenTime = 0;
    private long getTokenCount = 0;

    public static BDSpeechRecognition getInstance() {
        return instance;
    }

    private void getToken() {
        // The endpoint can be replaced through the system property baidu.url.token, and the query
        // always asks for the client_credentials grant.
        String getTokenURL = System.getProperty("baidu.url.token", "https://openapi.baidu.com/oauth/2.0/token") + "?grant_type=client_credentials"
                + "&client_id=" + apiKey
                + "&client_secret=" + secretKey;

        try {
            URL tokenUrl = new URL(getTokenURL);
            HttpURLConnection connection = (HttpURLConnection) tokenUrl.openConnection();
            String response = printResponse(connection);
            // printResponse returns an empty string for any status other than 200, so an HTTP
            // error clears the token instead of reaching the JSON parser.
            if (response.trim().length() == 0) {
                token = "";
            } else {
                JSONObject json = new JSONObject(response);
                // If "access_token" is missing, getString throws, and the catch below also leaves
                // the token empty.
                token = json.getString("access_token");
            }
        } catch (Exception e) {
            e.printStackTrace();
            token = "";
        }
    }

    private void getTokenAsync() {
        // The timestamp is updated before the count check, so even a call rejected by the cap
        // restarts the 2-second window. Example: calls at 0 ms and 1500 ms start one fetch, and a
        // further call at 2100 ms starts another.
        if (System.currentTimeMillis() - lastGetTokenTime < 2000) {
            return;
        }
        lastGetTokenTime = System.currentTimeMillis();
        // The counter starts at 0 and is rejected only above 50, so 51 fetches can start after
        // each init.
        if (getTokenCount > 50) {
            return;
        }
        getTokenCount++;

        new Thread(new Runnable() {
            @Override
            public void run() {
                getToken();
            }
        }).start();
    }

    /**
     * Sizes the buffer from file.length() and loops, because a single read may return fewer bytes
     * than requested. If the stream ends before the buffer is full, it throws instead of returning
     * a partly filled array.
     */
    private byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();
        byte[] bytes = new byte[(int) length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length &&(numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        if (offset < bytes.length) {
            is.close();
            throw new IOException("Could not completely read file " + file.getName());
        }

        is.close();
        return bytes;
    }

    /**
     * Produces lowercase hex with two digits per byte, 32 characters in all, from the string's
     * bytes in the platform default charset. It returns null if the MD5 digest cannot be obtained.
     */
    private String md5(String string) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        StringBuffer hex = new StringBuffer("");
        for (int i = 0; i < hash.length; i++) {
            int b = hash[i];
            // Java bytes are signed, so a byte of -85 becomes 171 and prints as "ab".
            if (b < 0) {
                b += 256;
            }
            // Pads single-digit values, so 10 prints as "0a" rather than "a" and every byte keeps
            // two characters.
            if (b < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b));
        }

        return hex.toString();
    }

    @SuppressWarnings("unused")
    private String postSpeechJson(String cuid, File file, String format, int rate, String token) throws Exception {
        URL url = new URL(serverURL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        JSONObject json = new JSONObject();
        json.put("format", format);
        json.put("rate", rate);
        json.put("channel", "1");
        json.put("token", token);
        json.put("cuid", cuid);
        json.put("lan", "zh");
        json.put("len", file.length());
        byte[] fileBytes = loadFile(file);
        json.put("speech", Base64.encodeToString(fileBytes, Base64.DEFAULT));

        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setDoInput(true);
        connection.setDoOutput(true);

        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        wr.writeBytes(json.toString());
        wr.flush();
        wr.close();

        return printResponse(connection);
    }

    private String postAudioBytes(String cuid, File file, String format, int rate, String token) throws Exception {
        // The base URL can be overridden through the system property baidu.url.asr. The client id,
        // token and language travel in the query string, not in the body.
        URL url = new URL(System.getProperty("baidu.url.asr", serverURL) + "?cuid=" + cuid + "&token=" + token + "&lan=zh");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod("POST");
        // The audio format and sample rate go in the header, for example "audio/amr; rate=8000",
        // and the body carries only the raw file bytes.
        connection.setRequestProperty("Content-Type", "audio/" + format + "; rate=" + rate);
        connection.setDoInput(true);
        connection.setDoOutput(true);

        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        wr.write(loadFile(file));
        wr.flush();
        wr.close();

        return printResponse(connection);
    }

    private String printResponse(HttpURLConnection connection) throws Exception {
        // getResponseCode completes the request. A status other than 200 yields an empty string
        // and the body is never read.
        if (connection.getResponseCode() != 200) {
            return "";
        }
        InputStream inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer response = new StringBuffer();
        String currentLine;
        while ((currentLine = reader.readLine()) != null) {
            response.append(currentLine);
            // Every line, including the last, is followed by a carriage return, so a one-line JSON
            // reply comes back with a trailing '\r'.
            response.append('\r');
        }
        reader.close();
        String responseStr = response.toString();

        return responseStr;
    }

    public void init(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        // Resetting the counter gives each init the full allowance of token fetches.
        getTokenCount = 0;
        getTokenAsync();
        // The flag is set while the fetch may still be running, so a recognize call made right
        // after init can still fail for lack of a token.
        hadInitialized = true;
    }

    public void recognize(final String file, final String format, final int rate, final BDSpeechRecognitionListener listener) {
        // With no listener there is nowhere to report a result, so the call does nothing at all.
        if (listener == null) {
            return;
        }
        if (!hadInitialized) {
            listener.onFail("语音sdk未初始化");
            return;
        }
        if (apiKey == null || apiKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            listener.onFail("语音sdk的key为空");
            return;
        }
        // A missing token starts a new fetch, subject to the throttle, and fails at once. The
        // caller has to retry once the fetch has finished.
        if (token == null || token.trim().length() == 0) {
            getTokenAsync();
            listener.onFail("初始化失败");
            return;
        }

        final File f = new File(file);
        if (!f.exists()) {
            listener.onFail("找不到文件");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Random r = new Random();
                    // The client id is the MD5 hex of the current time plus a random 0–9999,
                    // giving a 32-character identifier that changes per request.
                    String cuid = md5("" + (System.currentTimeMillis() + r.nextInt(10000)));
                    String response = postAudioBytes(cuid, f, format, rate, token);
                    // An empty response from a non-200 reply makes this constructor throw, and the
                    // catch below turns that into onFail.
                    JSONObject json = new JSONObject(response);
                    if (json.has("result")) {
                        JSONArray result = json.getJSONArray("result");
                        // Only the first candidate in the result array is passed on.
                        String text = result.getString(0);
                        listener.onSuccess(text);
                    } else {
                        String msg = json.has("err_msg") ? json.getString("err_msg") : "请求失败";
                        listener.onFail(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, file and JSON errors all arrive here, and the exception message is
                    // forwarded as is, even when it is null.
                    listener.onFail(e.getMessage());
                }
            }
        }).start();
    }

}
