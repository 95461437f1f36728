// Replacement for the maker's media picker (com.doris.media.picker is not served): asks for permissions,
// then calls back once all are granted.
package com.doris.media.picker.utils.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionUtils {

    private static final AtomicInteger nextKey = new AtomicInteger();

    public interface OnPermissionListener {
        void onGranted();
    }

    /** reason tells the user what the permissions are for when they are refused. */
    public static void requestPermission(ComponentActivity activity, String reason, OnPermissionListener listener,
                                         String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                // All-files access is granted in the system settings, not by a dialog.
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                // Scoped storage: apps write their own files without these.
            } else if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        listener.onGranted();
                    } else {
                        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
