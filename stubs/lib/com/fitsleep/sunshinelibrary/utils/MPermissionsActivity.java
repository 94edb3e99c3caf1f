// Stand-in for the sunshinelibrary utility library's MPermissionsActivity: runtime permission requests.
package com.fitsleep.sunshinelibrary.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MPermissionsActivity extends AppCompatActivity {

    /** Asks for the permissions not yet granted; the answer comes to permissionSuccess or permissionFail. */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(this, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(this, permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }
}
