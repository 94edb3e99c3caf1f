// Stand-in for the sunshinelibrary utility library's OnItemClickListener.
package com.fitsleep.sunshinelibrary.listener;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
