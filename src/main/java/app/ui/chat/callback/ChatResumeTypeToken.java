/*
 * Gson type token for ApiResponse that also keeps a reference to a ChatResumeViewHolder in its
 * public holder field.
 */
package app.ui.chat.callback;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.holder.ChatResumeViewHolder;

public class ChatResumeTypeToken extends TypeToken<ApiResponse> {
    public final ChatResumeViewHolder holder;

    public ChatResumeTypeToken(ChatResumeViewHolder holder) {
        this.holder = holder;
    }
}
