/*
 * Reacts to DownloadManager broadcasts. A finished download is handed to the system installer and
 * the user gets a toast, while a click on the download notification only shows a progress toast.
 * On newer Android versions, getFilePathFromUri turns the download's URI into a file path so it
 * can be re-exposed through the FileProvider.
 */
package com.nk.lq.bike.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.util.AppContext;

import java.io.File;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message ;
        if (intent.getAction().equals(
                "android.intent.action.DOWNLOAD_COMPLETE")) {
            message="下载任务已经完成！";
            // -1 is the fallback when the extra is missing, and it is passed on unchanged to
            // installApk.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context, downId);
        } else if (intent.getAction().equals(
                "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
            message="正在下载...";
        }else
            return;
        // Only reached for the two handled actions, because any other action returns before a
        // toast.
        ToastUtils.showToast(message);
    }

    /**
     * 安装Apk
     */
    private void installApk(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);

        Intent install = new Intent(Intent.ACTION_VIEW);
        try {
            //兼容7.0 FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 a file URI handed to another app is rejected, so the downloaded
                // file's path is looked up and exposed again as a content URI through the
                // FileProvider authority, with read permission granted to the installer.
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                File file = new File(getFilePathFromUri(context, uri));
                Uri contentUri = FileProvider.getUriForFile(AppContext.getApplication(),
                        "com.nk.lq.bike.fileprovider", file);
                install.setDataAndType(contentUri,"application/vnd.android.package-archive");
            } else {
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is set in both branches because the installer is started
                // from the application context, not from an activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            AppContext.getApplication().startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the raw file path from the DATA column of the row behind the URI, and returns null
     * when the query yields no row.
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                path = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }
        return path;
    }
}
