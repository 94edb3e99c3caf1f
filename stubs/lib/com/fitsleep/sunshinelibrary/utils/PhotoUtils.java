// Stand-in for the sunshinelibrary utility library's PhotoUtils: camera or album picker.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.view.AlertView;

import java.io.File;

public class PhotoUtils {
    /** Where the camera writes the last photo (request 1414). */
    public static Uri photoUri;

    /** Offers camera (result to request 1414) or album (result to request 9). */
    public static void showPhotoPicker(final Activity activity) {
        new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册选择"}, activity,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    takePhoto(activity);
                } else if (position == 1) {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 9);
                }
            }
        }).setCancelable(true).show();
    }

    private static void takePhoto(Activity activity) {
        File dir = new File(SdCardUtils.getRootPath(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, FileNameUtils.newFileName());
        photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1414);
    }
}
