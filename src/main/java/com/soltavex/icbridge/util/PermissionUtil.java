package com.soltavex.icbridge.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public interface PermissionListener {
        void onGranted();
        void onDenied();
    }

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when the camera and storage permissions are granted. Otherwise they are requested with
     * requestCode, the answer arrives in onRequestPermissionsResult, and false is returned.
     */
    public static boolean isCameraGranted(Activity activity, FragmentManager fragmentManager, int requestCode) {
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, requestCode);
                return false;
            }
        }
        return true;
    }

    /** onGranted when every result is granted, onDenied otherwise (also for an empty result). */
    public static void handleResult(int[] grantResults, PermissionListener listener) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }

        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
