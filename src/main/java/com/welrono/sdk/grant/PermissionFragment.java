/*
 * Headless fragment that requests its permissions when it starts. It reports all-granted or denied
 * to its listener and then removes itself.
 */
package com.welrono.sdk.grant;

import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * 无界面的 Fragment，向系统申请权限并接收结果，之后移除自己
 */
public class PermissionFragment extends Fragment {

    static final String TAG = "welrono_permission";
    String[] permissions;
    PermissionRequester.PermissionListener listener;

    @Override
    public void onStart() {
        super.onStart();
        // permissions is cleared once a result arrives, so a later onStart does not ask again.
        if (permissions != null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        // An empty result array counts as denied. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        permissions = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
