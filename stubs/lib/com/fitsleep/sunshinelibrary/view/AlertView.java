// Stand-in for the sunshinelibrary utility library's AlertView: an alert or action-sheet dialog.
package com.fitsleep.sunshinelibrary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Positions handed to the listener: the destructive then the other buttons from 0, cancel -1.
 * Alert shows title, message, added views and up to two buttons; ActionSheet a list at the bottom.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Style style;
    private final LinearLayout extViews;
    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        this.style = style;
        List<String> items = new ArrayList<String>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                int position = which >= 0 ? which : which == DialogInterface.BUTTON_POSITIVE ? 0
                        : which == DialogInterface.BUTTON_NEUTRAL ? 1 : -1;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        };
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        if (style == Style.ActionSheet) {
            builder.setItems(items.toArray(new String[items.size()]), click);
        } else {
            builder.setMessage(msg).setView(extViews);
            if (items.size() > 0) {
                builder.setPositiveButton(items.get(0), click);
            }
            if (items.size() > 1) {
                builder.setNeutralButton(items.get(1), click);
            }
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, click);
        }
        dialog = builder.create();
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView addExtView(View view) {
        extViews.addView(view);
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Lifts the dialog by the given pixels (e.g. above the keyboard). */
    public void setMarginBottom(int marginBottom) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.y = style == Style.ActionSheet ? marginBottom : -marginBottom;
        dialog.getWindow().setAttributes(params);
    }

    public void show() {
        dialog.show();
    }
}
