/*
 * Asks the system for permissions through a fragment with no view and passes the answer to a
 * PermissionHelper. request attaches the fragment and then asks; the result callback works out
 * which permissions count as never-ask, detaches the fragment and calls onResult.
 */
package app.core.common.util.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.PermissionHelper;

/**
 * 无界面 Fragment：替申请者向系统请求权限，收到答复后交回申请者并移除自己。
 */
public class PermissionFragment extends Fragment {
    private static final String TAG = "permission_fragment";
    private PermissionHelper request;

    public static void request(FragmentActivity activity, PermissionHelper request, String[] permissions, int requestCode) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = request;
        // commitNow attaches the fragment at once, so requestPermissions runs on a fragment that
        // is already attached.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean[] neverAsk = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // A permission for which the system offers no rationale is reported as never-ask, and
            // this includes permissions that were granted.
            neverAsk[i] = !shouldShowRequestPermissionRationale(permissions[i]);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // An empty result, or a fragment that has no helper, does not reach onResult.
        if (request != null && permissions.length > 0) {
            request.onResult(permissions, grantResults, neverAsk);
        }
    }
}
