/*
 * Parses the JSON as the envelope and reports success when code is 0. Unparsable or empty input
 * gives false. An object with no code field parses with code 0 and so counts as a success.
 */
package app.data.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 判断接口返回是否成功：能按信封解析且 code 为 0
 */
public class ResponseChecker {

    public static boolean isSuccess(Context context, Gson gson, String json) {
        try {
            ApiResponse<?> response = gson.fromJson(json, ApiResponse.class);
            return response != null && response.getCode() == 0;
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Boxed alias of isSuccess.
     */
    public static Boolean isValid(Context context, Gson gson, String json) {
        return isSuccess(context, gson, json);
    }
}
