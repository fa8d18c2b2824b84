/*
 * Gson target for the response envelope; data has no getter, so only the code and message are read
 * back.
 */
package app.data.util;

/**
 * 接口返回的信封：{"code":0,"msg":"…","data":…}，code 为 0 即成功
 */
public class ApiResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
