/*
 * Captures ApiResponse as a concrete generic type argument so Gson can read the full type through
 * a TypeToken subclass.
 */
package app.data.util;

import com.google.gson.reflect.TypeToken;

public final class GsonTypeToken extends TypeToken<ApiResponse> {

}
