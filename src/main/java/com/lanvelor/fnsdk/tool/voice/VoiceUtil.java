package com.lanvelor.fnsdk.tool.voice;

import com.lanvelor.fnsdk.core.SsjjFNException;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads a voice file. */
public class VoiceUtil {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** POSTs the file as multipart/form-data under the field name and returns the answer's body. */
    public static String upload(String url, String field, String filePath) throws SsjjFNException {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(field, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try {
            Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new SsjjFNException("http " + response.code());
                }
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (java.io.IOException e) {
            throw new SsjjFNException(e.getMessage());
        }
    }
}
