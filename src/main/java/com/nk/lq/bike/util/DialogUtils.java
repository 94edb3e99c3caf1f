/*
 * Builds the app's dialogs and its WeChat share request. Dialogs are inflated from a layout into
 * the no_title style. createDialog returns a dialog for the caller to show, while the show methods
 * display the dialog and wire its buttons themselves. buildWechatShareRequest reads the stored
 * login user, compresses the launcher icon into thumbnail bytes via compressBitmap and tags the
 * request with a key from makeUniqueKey.
 */
package com.nk.lq.bike.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fitsleep.sunshinelibrary.listener.OnConfirmListener;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.bean.AdvertBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.VersionBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class DialogUtils {

    /**
     * Neither an outside touch nor back closes this dialog, so the layout must give its own way to
     * dismiss it. A width of 0 means wrap content and any other value means full width; the number
     * itself is never used as a size.
     */
    public static Dialog createDialog(final Context context, int layout, int width) {
        View view = View.inflate(context, layout, null);
        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        if (width == 0) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    /**
     * Appends the current milliseconds to the type, so two calls in the same millisecond give the
     * same key.
     */
    private static String makeUniqueKey(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else
            return type + System.currentTimeMillis();
    }

    public static void showAdvertDialog(final Activity activity, final AdvertBean advert) {
        View view = View.inflate(activity, R.layout.dialog_advert_home, null);
        ((TextView) view.findViewById(R.id.txt_advert_title)).setText(advert.getTitle());
        ((TextView) view.findViewById(R.id.txt_advert_desc)).setText(advert.getDesc());
        // Glide loads the image asynchronously, so the dialog may show before the picture appears.
        Glide.with(activity)
                .load(advert.getUrl())
                .into(((ImageView) view.findViewById(R.id.img_advert)));
        final Dialog dialog = new Dialog(activity, R.style.no_title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty link or "#" leaves the background without a click handler. Otherwise a tap
        // opens the link in BaseH5Activity with name and url extras, and the dialog stays open
        // behind it.
        if (!TextUtils.isEmpty(advert.getLink())&&!"#".equals(advert.getLink())) {
            view.findViewById(R.id.layout_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", advert.getTitle());
                    bundle.putString("url", advert.getLink());
                    IntentUtils.startActivity(activity, BaseH5Activity.class, bundle);
                }
            });
        }
    }

    public static void showVersionDialog(final Activity activity, final VersionBean version) {
    }


    /**
     * Shows a dialog that the user closes with back or an outside touch. No reference is returned,
     * so the caller cannot dismiss it.
     */
    public static void showDialog(final Context context, int layout) {
        View view = View.inflate(context, layout, null);
        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The layout must contain tv_dialog_content, tv_yes and tv_no. Outside touches are ignored,
     * but back still cancels because setCancelable keeps its default, and that path never calls
     * the listener.
     */
    public static void showConfirmDialog(final Context context, String content, int
            layout, final OnConfirmListener listener) {

        View view = View.inflate(context, layout, null);
        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm runs, so the listener never sees it
                // showing.
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static byte[] compressBitmap(Bitmap bitmap, boolean isNeedRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled only
        // after compress has read it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isNeedRecycled) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The share page address carries the user's uid as its code parameter only when a user is
     * stored under login_user, which ErrorHandler clears on logout.
     */
    public static SendMessageToWX.Req buildWechatShareRequest(Context context, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        UserInfoBean user = PreferenceStore.getObject("login_user", UserInfoBean.class);
        if (user != null) {
            webPage.webpageUrl = "https://app.sharecycle.example/html/share.html?code=" + user.getUid();
        } else {
            webPage.webpageUrl = "https://app.sharecycle.example/html/share.html";

        }
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = context.getString(R.string.app_name);
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = compressBitmap(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeUniqueKey("webpage");
        req.message = msg;
        // Any scene other than the timeline constant, unknown values included, falls back to a
        // chat session.
        boolean isTimeline = scene == SendMessageToWX.Req.WXSceneTimeline;
        req.scene = isTimeline
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}
