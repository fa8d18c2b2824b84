/*
 * Passes the value to CharsetDigestUtil.encode and returns its result unchanged.
 */
package app.richtext.codec;

import app.crypto.CharsetDigestUtil;

/**
 * 取值的 SHA-1 十六进制摘要，同一输入得到同一结果
 */
public class KeyEncoder {

    public static String encode(String value) {
        return CharsetDigestUtil.encode(value);
    }
}
