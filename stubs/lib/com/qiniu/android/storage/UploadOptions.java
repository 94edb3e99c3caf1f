// Stand-in for the Qiniu SDK's UploadOptions: per-upload extras (none are used).
package com.qiniu.android.storage;

/**
 * Empty in this stub, while Qiniu's UploadOptions carries params, a mime type and progress and
 * cancellation handlers.
 */
public class UploadOptions {
}
