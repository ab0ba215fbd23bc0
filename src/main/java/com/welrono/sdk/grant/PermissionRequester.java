/*
 * Checks each permission and calls onGranted at once if all are already held. Otherwise it adds a
 * PermissionFragment that carries the permissions and listener and requests them when it starts.
 */
package com.welrono.sdk.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 运行时权限申请：已全部授予时直接回调，否则向系统申请，结果由 PermissionFragment 收到
 */
public class PermissionRequester {

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public void request(Activity activity, String[] permissions, PermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        // The fragment has no view and is added by tag only. commitAllowingStateLoss lets the add
        // go through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }
}
