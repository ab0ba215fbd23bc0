/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding. Key and text are taken as
 * UTF-8, and the ciphertext is carried as Base64 with no line wrapping.
 */
package com.welrono.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 协议中的密码加密：AES，结果为 Base64 文本
 */
public class CryptoUtils {

    public static final String KEY = "wl7Kq2Zs9Rt4Xv1B";

    public static String encrypt(String text, String key) {
        // Null or empty text gives "" without touching the cipher. Any failure below also gives
        // "", so the caller cannot tell the two cases apart.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES needs the key's UTF-8 bytes to be 16, 24 or 32 long; any other length makes init
            // throw, which ends in "".
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike encrypt, this passes every failure to the caller, including bad Base64 and padding
     * errors from a wrong key.
     */
    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }
}
