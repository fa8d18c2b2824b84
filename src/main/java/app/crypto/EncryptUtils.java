/*
 * Encrypts and decrypts UTF-8 text with AES and turns the ciphertext into single-line Base64 and
 * back. Each call builds a fresh cipher from the key string, so the shared instance holds no key
 * state. Any failure, including bad Base64, a wrong key or broken padding, comes out as
 * IllegalArgumentException.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密：AES（密钥取 key 字符串的 SHA-256），结果为 Base64 文本。同一明文与密钥得到同一密文。
 */
public class EncryptUtils {

    private static EncryptUtils instance;

    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    public String encrypt(String text, String key) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String decrypt(String cipher, String key) {
        try {
            // The input must be NO_WRAP Base64 of the kind that encrypt produces.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipher, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Hashing the key string gives 32 bytes for a key of any length, so every key becomes a
        // 256-bit AES key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
