// Stand-in for the sunshinelibrary utility library's Media.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public class Media {

    public static Bitmap getBitmapWithUri(Context context, Uri uri) throws IOException {
        return ImageUtils.getBitmapFromUri(context, uri);
    }
}
