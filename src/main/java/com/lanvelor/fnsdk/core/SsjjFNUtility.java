package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.util.Base64;

import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Helpers of the FN SDK: md5, url building, plain http requests and an AES round trip. */
public class SsjjFNUtility {

    /** Hands hidden text back as it is: no decoder ships with this build. */
    public static String dd(String text) {
        return text;
    }

    public static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
            return "";
        }
    }

    /** "k=v&k2=v2", each name and value URL-encoded, in the parameters' order. */
    public static String encodeUrl(SsjjFNParameters params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.exceptionLog(e);
        }
        return sb.toString();
    }

    public static String toUrl(String url, SsjjFNParameters params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encodeUrl(params);
    }

    /** Sends the parameters by GET (in the query) or POST (as a form) and returns the answer's body. */
    public static String openUrl(Context context, String url, String method, SsjjFNParameters params)
            throws SsjjFNException {
        boolean post = "POST".equalsIgnoreCase(method);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : toUrl(url, params)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(encodeUrl(params == null ? new SsjjFNParameters() : params).getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new SsjjFNException("http " + code + ": " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            return body.toString("UTF-8");
        } catch (SsjjFNException e) {
            throw e;
        } catch (Exception e) {
            throw new SsjjFNException(e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /** AES (ECB, PKCS5) under a 16-character key, as Base64; "" when it fails. */
    public static String encryptAES(String text, String key) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
            return "";
        }
    }

    public static String decryptAES(String base64, String key) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            LogUtil.exceptionLog(e);
            return "";
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
