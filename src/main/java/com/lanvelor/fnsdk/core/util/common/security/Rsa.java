/*
 * Signs and verifies text with SHA1WithRSA, taking keys and signatures as Base64 strings decoded
 * by this package's Base64 class. Public keys are read as X.509 encodings and private keys as
 * PKCS#8, and content is always hashed as UTF-8 bytes. Neither method throws: a failure becomes
 * false or null.
 */
package com.lanvelor.fnsdk.core.util.common.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class Rsa
{

    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * RSA验签名检查
     *
     * @param content   待签名数据
     * @param sign      签名值
     * @param publicKey 公钥
     * @return boolean 验签正确性
     */
    public static boolean doCheck(String content, String sign, String publicKey)
    {
        // Any exception on the way, such as a malformed key or an unavailable algorithm, is
        // printed and reported as a failed check, so false does not tell a bad signature from bad
        // input.
        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));

            byte[] sig = Base64.decode(sign);
            return signature.verify(sig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey)
    {
        try
        {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");

            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update(content.getBytes("utf-8"));
            byte[] signed = signature.sign();
            // The raw signature bytes are returned Base64-encoded, the form doCheck expects for
            // its sign argument.
            return Base64.encode(signed);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only reached after an exception was caught and printed, so null always means signing
        // failed.
        return null;
    }

}
