package app.ui.fragment.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.fragment.nus.HomeFragment;

/**
 * Gson type token for ApiResponse that also holds its HomeFragment.
 */
public class HomeTypeToken extends TypeToken<ApiResponse> {
    public final HomeFragment homeFragment;

    public HomeTypeToken(HomeFragment fragment) {
        this.homeFragment = fragment;
    }
}
