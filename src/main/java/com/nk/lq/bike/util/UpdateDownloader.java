/*
 * Queues an APK download with the system DownloadManager on the task's background thread, then
 * tells the listener on the main thread whether queueing worked. Success means only that the
 * request was accepted, not that the file arrived.
 */
package com.nk.lq.bike.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

/**
 * Hands the APK download to the system DownloadManager; DownLoadCompleteReceiver installs it when
 * the download completes.
 */
public class UpdateDownloader extends AsyncTask<Void, Void, Boolean> {
    public interface UpdateCallback {
        void onSuccess();

        void onFailure();
    }

    private final Activity activity;
    private final String title;
    private final String url;
    /**
     * Optional; set it before execute() so it is in place when onPostExecute runs, or the result
     * is dropped.
     */
    private UpdateCallback listener;

    public UpdateDownloader(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Uri uri = Uri.parse(url);
            // The saved file takes the URL's last path segment, e.g. a path ending in /bike.apk
            // saves as bike.apk; a URL with no path segment falls back to update.apk.
            String fileName = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(title);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            return true;
        } catch (RuntimeException e) {
            // e.g. a URL that is not http(s)
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean queued) {
        // onPostExecute runs on the main thread, so the callbacks may touch views.
        if (listener != null) {
            if (queued) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }
}
