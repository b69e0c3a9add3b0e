package com.fendatro.sdk.net.utilss;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密钥与向量由调用方给出
 */
public class AES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** 平台自带 AES/CBC，无需另外注册 Provider */
    public static void initialize() {
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /** 一次加密请求的结果：是否加密成功及所用向量，用于解密应答 */
    public static class EncryptBus {
        private boolean success;
        private String iv;

        public EncryptBus(boolean success, String iv) {
            this.success = success;
            this.iv = iv;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getIv() {
            return iv;
        }
    }
}
