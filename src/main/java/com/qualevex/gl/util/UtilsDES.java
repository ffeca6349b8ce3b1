/*
 * Decrypts Base64 text with DES in ECB mode with PKCS5 padding, using a key built from the ASCII
 * bytes of a fixed constant. The result is read as UTF-8, and any GeneralSecurityException yields
 * null.
 */
package com.qualevex.gl.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密（服务器配置中的密钥）
 *
 */
public class UtilsDES {
    private static final String KEY = "gl2016ak";

    /**
     * @param str Base64 编码的密文
     * @return 解密后的 UTF-8 文本，失败时为 null
     */
    public static String ebotongDecrypto(String str) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // below does not cover.
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            // DESKeySpec takes the first 8 bytes of the key.
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(StandardCharsets.US_ASCII));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            // doFinal also strips the PKCS5 padding before the bytes are read as UTF-8.
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
