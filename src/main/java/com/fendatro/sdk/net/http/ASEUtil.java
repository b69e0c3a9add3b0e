/*
 * Encrypts request text with AES under the fixed HttpConstant key and a fresh random 16-character
 * IV, and reverses that for response text. ASEencrypt packs the IV, the 32-character MD5 of the
 * Base64 ciphertext and the Base64 ciphertext into one string, then URL-encodes it. deEncrypt
 * expects that same packed layout without URL encoding. Both call AES.initialize before creating
 * an AES instance.
 */
package com.fendatro.sdk.net.http;

import android.text.TextUtils;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.utilss.AES;
import com.fendatro.sdk.net.utilss.Base64Util;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.net.utilss.RandomUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ASEUtil {
    public static String ASEencrypt(String paramsStr) {
        return ASEencrypt(paramsStr, null);
    }

    /**
     * Returns null for empty input or when encryption yields nothing. It falls back to the plain
     * paramsStr when Base64 or URL encoding comes out empty. paramsBus gets an EncryptBus only
     * when the encrypted form is returned, so the bus shows whether the request really went out
     * encrypted.
     */
    public static String ASEencrypt(String paramsStr, ParamsBus paramsBus) {
        if (TextUtils.isEmpty(paramsStr)) return null;
        String finalEncrypResultStr = null;
        AES.initialize();
        AES aes = new AES();
        byte[] encrypt = null;
        // A new IV on every call makes identical input encrypt differently each time. It travels
        // as the first 16 characters so the receiver can recover it.
        String vi = RandomUtil.getCharAndNumr(16);
        try {
            encrypt = aes.encrypt(paramsStr.getBytes("UTF-8"), HttpConstant.key.getBytes("UTF-8"), vi.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encrypt == null || encrypt.length == 0)
            return null;
        String result = Base64Util.encode(encrypt);
        if (TextUtils.isEmpty(result)) {
            Log.i("Base64 error");
            return paramsStr;
        }
        String md5Result = MD5.getMD5String(result);
        String encrypResultStr = vi + md5Result + result;
        finalEncrypResultStr = "";
        try {
            finalEncrypResultStr = URLEncoder.encode(encrypResultStr, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.i("urlEncode error");
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(finalEncrypResultStr)) return paramsStr;
        if (paramsBus != null)
            paramsBus.setEncryptBus(new AES.EncryptBus(true, vi));
        return finalEncrypResultStr;
    }

    // layout: 16-char iv, 32-char MD5, then the Base64 ciphertext
    public static String deEncrypt(String encryptStr) {
        // Precondition: the input must be at least 48 characters, or substring throws
        // StringIndexOutOfBoundsException. If encoding the key fails, decrypt stays an empty array
        // and the result is "".
        String vi = encryptStr.substring(0, 16);
        String md5 = encryptStr.substring(16, 48);
        String realData = encryptStr.substring(48);
        AES.initialize();
        AES aes = new AES();
        byte[] bytes = Base64Util.decode(realData);
        byte[] decrypt = new byte[0];
        try {
            decrypt = aes.decrypt(bytes, HttpConstant.key.getBytes("UTF-8"), vi.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String finalresult = "";
        try {
            finalresult = new String(decrypt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return finalresult;
    }
}
