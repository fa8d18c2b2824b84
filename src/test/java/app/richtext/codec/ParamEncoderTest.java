package app.richtext.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.crypto.QuoteCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request body goes out in QuoteCipher's envelope and the server side reads it back whole. */
@RunWith(RobolectricTestRunner.class)
public class ParamEncoderTest {

    @Test
    public void envelopeDecodesToTheSentBody() {
        String body = "{\"datatype\":\"telephoneSignIn\",\"tel\":\"13800000000\",\"name\":\"张三\"}";
        String sent = ParamEncoder.getInstance().encode(body);
        JSONObject envelope = JSON.parseObject(sent);
        assertFalse(sent.contains("13800000000"));
        assertEquals(body, QuoteCipher.getInstance().decodeQuote(envelope));
    }
}
