/*
 * Stand-in for MessageContent of the JMessage IM SDK, which no registry serves: a message body
 * with string extras, which the app fills with the whole chat record.
 */
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageContent {
    private final Map<String, String> stringExtras = new LinkedHashMap<>();

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }

    public String toJson() {
        try {
            return json().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject json() throws JSONException {
        return new JSONObject().put("extras", new JSONObject(stringExtras));
    }
}
