/*
 * Persists an SDKUser as JSON in a per-user file under external storage, and reads it back.
 * saveUserData and getUserData build the same path, <external root>/<package
 * name>/<username>.json, so a user is found only under the exact name it was saved with. Reading
 * happens only once ConnectSDK reports the SDK initialised; otherwise, or when nothing usable is
 * stored, the caller's fallback user is returned.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fendatro.connect.ConnectSDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.SDKUser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 用户信息工具类
 */
public class UserUtils {

    /**
     * 保存用户信息到sd卡中
     * @param username 用户名
     * @param sdkUser 用户信息
     */
    public static void saveUserData(String username, SDKUser sdkUser, Context context){
        String json = JsonUtils.toJson(sdkUser);

        //创建并保存用户信息
        String userfileRoot = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getPackageName();
        String fname    = username;
        File destDir = new File(userfileRoot);
        File userInfoFile  = new File(userfileRoot + "/" + fname + ".json");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // A createNewFile failure is only logged; the writer below still tries to open the file
        // itself.
        if (!userInfoFile.exists()){
            try {
                userInfoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter bos = null;
        try {
            // The append flag is false, which truncates the file, so each save replaces the
            // previous JSON rather than adding to it.
            bos = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userInfoFile,false),"UTF-8"));
            bos.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("save user success!");
    }

    /**
     * 获取文件中的用户信息
     * @param username 用户名
     * @param cacheUser 文件中无有效信息时返回的用户信息
     */
    public static SDKUser getUserData(String username, Context context, SDKUser cacheUser){
        // When the SDK is not initialised the file is never consulted and cacheUser comes back
        // unchanged.
        if(ConnectSDK.getInstance().isSDKInited()){
            //获取文件中的用户信息
            String userfileRoot = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getPackageName();
            String userFileJson = userfileRoot + "/" + username + ".json";
            File userInfoDir = new File(userfileRoot);
            // A missing folder or file likewise falls through to returning cacheUser.
            if (userInfoDir.exists()){
                File userInfoFile  = new File(userFileJson);
                if (userInfoFile.exists()){
                    String laststr = "";
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(userFileJson),"UTF-8"));
                        String tempString = null;
                        // readLine strips line terminators, so the lines are concatenated with
                        // nothing between them.
                        while ((tempString = reader.readLine()) != null) {
                            laststr += tempString;
                        }
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        if (reader!=null){
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An empty file, or a parse that yields null, leaves cacheUser in place, so
                    // the caller's value acts as the default.
                    SDKUser sdkUser = null;
                    if (!TextUtils.isEmpty(laststr)){
                        sdkUser = (SDKUser) JsonUtils.fromJson(laststr, SDKUser.class);
                    }
                    if (sdkUser!=null){
                        cacheUser = sdkUser;
                    }
                }
            }
        }
        return cacheUser;
    }
}
