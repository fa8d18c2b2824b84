/*
 * Eagerly created singleton that hands JSON to the shared QuoteCipher instance's encodeQuote and
 * adds no state of its own.
 */
package app.richtext.codec;

import app.crypto.QuoteCipher;

/**
 * 请求参数编码：请求体以 {@link QuoteCipher#encodeQuote(String)} 的信封发送
 */
public class ParamEncoder {

    private static final ParamEncoder instance = new ParamEncoder();

    public static ParamEncoder getInstance() {
        return instance;
    }

    public String encode(String json) {
        return QuoteCipher.getInstance().encodeQuote(json);
    }
}
