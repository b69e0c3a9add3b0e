package com.fendatro.sdk.net.utilss;

import java.security.MessageDigest;

public class MD5 {

    /** UTF-8 字符串的 MD5，32 位小写十六进制 */
    public static String getMD5String(String s) {
        if (s == null) {
            s = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
