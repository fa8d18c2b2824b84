/*
 * Gson TypeToken for ApiResponse that is created with a discover list fragment as its owner, so
 * callers can parse responses into that type.
 */
package app.ui.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;

public class DiscoverResultType extends TypeToken<ApiResponse> {
    public final Main_Discover_ListFragment owner;

    public DiscoverResultType(Main_Discover_ListFragment owner) {
        this.owner = owner;
    }
}
