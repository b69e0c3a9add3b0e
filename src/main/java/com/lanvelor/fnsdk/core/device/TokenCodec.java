/*
 * Builds, scrambles, checks and compares 32-character device tokens. buildToken joins five parts:
 * a 10-character piece of a hash of Build fields, an 11-digit hex clock value, a random part, a
 * two-digit hex checksum of the first three parts, and a one-character tail. generateToken then
 * runs the result through descramble, which reorders the body using the tail as a stride.
 * reverseScramble undoes that reordering. isTokenValid, selectEarliestToken and verifySign all
 * call reverseScramble before reading fields at fixed offsets. The two AES helpers and verifySign
 * share the single key field.
 */
package com.lanvelor.fnsdk.core.device;

import android.os.Build;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.util.StringUtil;

import java.util.List;

class TokenCodec {
    /**
     * Key used by encryptToken, decryptToken and the decryption inside verifySign. It is produced
     * once, when the class loads, by SsjjFNUtility.dd.
     */
    private static final String secretKey = SsjjFNUtility.dd("WlA4CCbsXgY5DaEO");

    /**
     * The returned token is in scrambled order, so callers must pass it through reverseScramble
     * before reading any field by offset.
     */
    public static String generateToken() {
        String rawToken = buildToken();
        String scrambled = descramble(rawToken);
        return scrambled;
    }

    /**
     * The two strings are joined with no separator, so ("ab","c") and ("a","bc") give the same
     * signature.
     */
    public static String md5Sign(String str1, String str2) {
        return SsjjFNUtility.md5(str1 + str2);
    }

    /**
     * Returns "" for a null or empty list. For longer lists it returns the token, in its original
     * scrambled form, whose hidden timestamp is smallest. It returns "" when no entry unscrambles
     * to 32 characters with a parsable timestamp.
     */
    public static String selectEarliestToken(List<String> tokens) {
        String str = "";
        if (tokens == null || tokens.isEmpty()) return str;
        // A lone token is returned without being unscrambled or checked.
        if (tokens.size() == 1) return tokens.get(0);
        // The first token whose timestamp parses always replaces this value, so the starting
        // number never wins a comparison.
        long earliestTime = 17369024377L;
        for (String token : tokens) {
            String unscrambled = reverseScramble(token);
            if (unscrambled.length() == 32) {
                try {
                    if (StringUtil.isStringEmpty(str)) {
                        // Characters 10 to 20 of an unscrambled token hold the 11-digit hex clock
                        // value written by hexTimestamp.
                        earliestTime = Long.parseLong(unscrambled.substring(10, 21), 16);
                        str = token;
                    } else {
                        long currentTime = Long.parseLong(unscrambled.substring(10, 21), 16);
                        // Because the test is <=, a later token in the list wins a tie.
                        if (currentTime <= earliestTime) {
                            earliestTime = currentTime;
                            str = token;
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
        return str;
    }

    public static boolean isTokenValid(String token) {
        String replace = reverseScramble(token);
        return verifyChecksum(replace);
    }

    /**
     * Returns false if any argument is empty. Otherwise it decrypts str with the shared key,
     * unscrambles str2, and md5-signs the decrypted text followed by the unscrambled token. The
     * result matches only if it equals sign, ignoring case.
     */
    public static boolean verifySign(String str, String sign, String str2) {
        if (StringUtil.isStringEmpty(str) || StringUtil.isStringEmpty(sign) || StringUtil.isStringEmpty(str2)) return false;
        String decryptedStr = SsjjFNUtility.decryptAES(str, secretKey);
        String replacedTokenStr = reverseScramble(str2);
        replacedTokenStr = md5Sign(decryptedStr, replacedTokenStr);
        return sign.equalsIgnoreCase(replacedTokenStr);
    }

    /**
     * The parts are 10 + 11 + 8 + 2 + 1 = 32 characters, which is the length and the set of
     * offsets that verifyChecksum and selectEarliestToken expect. The checksum covers only the
     * first three parts, never the tail.
     */
    private static String buildToken() {
        String finger = deviceFingerprint();
        String ts = hexTimestamp();
        String rand = StringUtil.getHexRandomString(8);
        String tail = StringUtil.getHexRandomString(1);
        LogUtil.i("FD_V，a:" + finger + ",b:" + ts + ",c:" + rand + ",e:" + tail);
        LogUtil.i("FD_V，a + b + c:" + finger + ts + rand);
        String cs = computeCheckSum(finger, ts, rand);
        LogUtil.i("FD_VsignStr:" + cs);
        return finger + ts + rand + cs + tail;
    }

    public static String encryptToken(String str) {
        String newStr = SsjjFNUtility.encryptAES(str, secretKey);
        return newStr;
    }

    /**
     * Adds the three parts read as hex longs and keeps the last two hex digits of the sum. For
     * example, 0x10 + 0x20 + 0x3 = 0x33 gives "33", a sum of 0x1a3 gives "a3", and a one-digit sum
     * such as 0x5 is padded to "05". If any part is not hex, or is empty, parsing throws and the
     * method returns "".
     */
    private static String computeCheckSum(String a, String b, String c) {
        String str = "";
        try {
            long a16 = Long.parseLong(a, 16);
            long b16 = Long.parseLong(b, 16);
            long c16 = Long.parseLong(c, 16);
            long sum = a16 + b16 + c16;
            String sm = Long.toHexString(sum);
            LogUtil.i("FD_V，cs:a16:" + a16 + ",b16:" + b16 + ",c16:" + c16 + ",sm:" + sm);
            if (!StringUtil.isStringEmpty(sm)) {
                if (sm.length() == 1) {
                    str = "0" + sm;
                } else {
                    str = sm.substring(sm.length() - 2);
                }
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the first five and last five characters of the md5 of the concatenated Build fields.
     * It gives "" when the hash is empty.
     */
    private static String deviceFingerprint() {
        String string = SsjjFNUtility.md5(
                Build.BRAND +
                Build.BOARD + Build.DEVICE + Build.PRODUCT +
                Build.CPU_ABI +
                Build.DISPLAY +
                Build.MANUFACTURER
        );
        String ns = "";
        if (!StringUtil.isStringEmpty(string)) {
            ns = string.substring(0, 5) + string.substring(string.length() - 5);
        }
        return ns;
    }

    public static String decryptToken(String str) {
        return SsjjFNUtility.decryptAES(StringUtil.replaceSpace(str), secretKey);
    }

    /**
     * Pads short values to 11 hex digits. For example, a 10-digit value gets one leading zero. A
     * value already 11 or more digits long is returned unchanged.
     */
    private static String hexTimestamp() {
        String tss = Long.toHexString(System.currentTimeMillis());
        if (!StringUtil.isStringEmpty(tss) && tss.length() <= 10) {
            StringBuilder sb = new StringBuilder();
            int cha = 11 - tss.length();
            for (int i = 0; i < cha; i++) {
                sb.append("0");
            }
            tss = sb.toString() + tss;
        }
        return tss;
    }

    /**
     * Reverses descramble. The last character is a hex stride that stays in place, and each group
     * of body positions sharing the same remainder modulo the stride is rotated right by one. With
     * stride 2, the body "cdefab" becomes "abcdef". A null token is returned as null and a token
     * of two characters or fewer is returned unchanged. If the tail is not hex, the method returns
     * "".
     */
    public static String reverseScramble(String token) {
        String prefix = "";
        String suffix = "";
        char[] cs;
        int num;
        int length;
        String str = "";

        if (token == null || token.length() <= 2) return token;
        try {
            prefix = token.substring(0, token.length() - 1);
            suffix = token.substring(token.length() - 1);
            num = (int) Long.parseLong(suffix, 16);
            while (num >= prefix.length()) num /= 2;
            // Tail '0' gives a stride of 0, which is raised to 1 so the loops still move
            // characters.
            if (num <= 0) num = 1;

            cs = prefix.toCharArray();
            length = prefix.length();

            // Walks backwards from each of the last stride positions, swapping each character with
            // the one a stride earlier. This undoes one left rotation of every group of positions
            // that share a remainder.
            for (int i = length - 1; i >= length - num; i--) {
                int j = i;
                while (j - num >= 0) {
                    char tmpz = cs[j];
                    cs[j] = cs[j - num];
                    cs[j - num] = tmpz;
                    j -= num;
                }
            }
            str = new String(cs) + suffix;
            return str;
        } catch (Exception e) {
            return str;
        }
    }

        /**
         * Rotates each group of body positions that share a remainder modulo the stride left by
         * one. With stride 2, "abcdef" becomes "cdefab". The tail is appended back unchanged so
         * reverseScramble can recover the same stride. Unlike reverseScramble, this method has no
         * catch, so a non-hex tail throws NumberFormatException to the caller.
         */
        public static String descramble(String input) {
            if ((input.length() - 1) <= 1) return input;

            String str2 = input.substring(0, input.length() - 1);
            String str3 = input.substring(input.length() - 1);
            int num = (int) Long.parseLong(str3, 16);

            while (num >= str2.length()) {
                num = num / 2;
            }
            if (num <= 0) num = 1;
            char[] str2cs = str2.toCharArray();
            int length = str2.length();

            for (int i = 0; i < num; i++) {
                int j = i;
                while (j + num < length) {
                    char z = str2cs[j];
                    str2cs[j] = str2cs[j + num];
                    str2cs[j + num] = z;
                    j += num;
                }
            }
            return new String(str2cs) + str3;
        }

    /**
     * Expects an unscrambled 32-character token. It drops the tail and reads the stored checksum
     * from positions 29 to 30. It then recomputes the checksum from positions 0 to 9, 10 to 20 and
     * 21 to 28 and compares the two, ignoring case. Any exception is logged and the method returns
     * false.
     */
    private static boolean verifyChecksum(String token) {
        if (StringUtil.isStringEmpty(token) || token.length() != 32) {
            return false;
        }
        try {
            String str = token.substring(0, token.length() - 1);
            String cs = str.substring(str.length() - 2);
            String newStr = str.substring(0, 10);
            String a = str.substring(10, 21);
            String b = str.substring(21, 29);

            String computedCsStr = computeCheckSum(newStr, a, b);
            return cs.equalsIgnoreCase(computedCsStr);

        } catch (Exception e) {
            LogUtil.exceptionLog(e);
        }
        return false;
    }
}
