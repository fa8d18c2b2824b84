/*
 * Decodes Base64 text and turns the platform's IllegalArgumentException for malformed input into
 * an IOException for callers.
 */
package app.crypto.codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 文本解码
 */
public class Base64Decoder {

    public byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
