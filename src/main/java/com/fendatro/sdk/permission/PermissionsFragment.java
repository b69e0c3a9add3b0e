package com.fendatro.sdk.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的Fragment，代替Activity申请权限并接收结果
 */
public class PermissionsFragment extends Fragment {
    static final int PERMISSIONS_REQUEST_CODE = 42;
    private static final String TAG = "Permissions";

    private final List<String> mPermissions = new ArrayList<>();
    private PermissionsObserver mObserver;
    private boolean mLogging;

    public void setOnPermissionCallback(PermissionsObserver observer) {
        mObserver = observer;
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        StringBuilder unGranted = new StringBuilder();
        boolean isAllGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            mPermissions.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                isAllGranted = false;
                unGranted.append(unGranted.length() == 0 ? "" : ",").append(permissions[i]);
            }
            if (mObserver != null) {
                mObserver.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            }
        }
        if (mObserver != null) {
            if (isAllGranted) {
                mObserver.onGranted();
            } else {
                mObserver.onDenied();
            }
            mObserver.onComplete(unGranted.toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    boolean containsPermission(String permission) {
        return mPermissions.contains(permission);
    }

    void addPermission(String permission) {
        mPermissions.add(permission);
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }
}
