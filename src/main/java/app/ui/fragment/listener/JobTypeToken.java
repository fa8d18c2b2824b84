/*
 * Gson type token for ApiResponse that also keeps a reference to a JobFragment.
 */
package app.ui.fragment.listener;

import app.data.util.ApiResponse;

import com.google.gson.reflect.TypeToken;
import com.pelnono.teacher.ui.fragment.nus.JobFragment;

public class JobTypeToken extends TypeToken<ApiResponse> {
    public final JobFragment jobFragment;

    public JobTypeToken(JobFragment fragment) {
        this.jobFragment = fragment;
    }
}
