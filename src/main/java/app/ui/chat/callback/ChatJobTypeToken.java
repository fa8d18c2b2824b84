/*
 * Gson type token for ApiResponse that also keeps a reference to a ChatJobViewHolder in its public
 * holder field.
 */
package app.ui.chat.callback;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.holder.ChatJobViewHolder;

public class ChatJobTypeToken extends TypeToken<ApiResponse> {
    public final ChatJobViewHolder holder;

    public ChatJobTypeToken(ChatJobViewHolder holder) {
        this.holder = holder;
    }
}
