/*
 * Signs UTF-8 text with the RSA private key that RsaCrypto decodes and returns the signature as
 * Base64 with no line breaks. A bad key or an unknown algorithm comes back as
 * IllegalArgumentException wrapping the cause.
 */
package app.data.util;

import android.util.Base64;

import app.crypto.RsaCrypto;

import java.nio.charset.StandardCharsets;
import java.security.Signature;

/**
 * 订单串签名：rsa2 为真用 SHA256WithRSA，否则 SHA1WithRSA；私钥为 PKCS8 的 Base64 文本，结果为 Base64
 */
public class SignUtils {

    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(RsaCrypto.getPrivateKey(privateKey));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
