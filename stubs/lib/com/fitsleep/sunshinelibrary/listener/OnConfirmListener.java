// Stand-in for the sunshinelibrary utility library's OnConfirmListener.
package com.fitsleep.sunshinelibrary.listener;

public interface OnConfirmListener {
    void onConfirm();
}
