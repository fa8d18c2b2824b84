/*
 * Stand-in for TextContent of the JMessage IM SDK, which no registry serves: a text message body.
 */
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    JSONObject json() throws JSONException {
        return super.json().put("text", text);
    }
}
