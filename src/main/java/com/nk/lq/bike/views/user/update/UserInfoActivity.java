/*
 * Shows and edits the signed-in user's profile, read from the login_user object in
 * PreferenceStore. showUserInfo refills the views on every onStart. Row taps open the verification
 * editor, a nickname dialog, or the photo picker once camera and storage permissions are held. A
 * picked photo is decoded into avatarBitmap and previewed, and a token is requested from
 * UpdateUserInfoPresenter. uploadAvatar sends that bitmap as PNG with a given token through the
 * Qiniu upload manager and, on success, hands the resulting URL to the presenter.
 */
package com.nk.lq.bike.views.user.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.PhotoUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.util.TimeUtils;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

@BindPresenter(presenterClass = UpdateUserInfoPresenter.class)
public class UserInfoActivity extends RxBaseActivity<UpdateUserInfoPresenter> {
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    /**
     * Reads 已认证 only after both the id card and the name are stored; otherwise it keeps the text
     * the layout gives it.
     */
    @BindView(R.id.tv_use_idcard)
    TextView tv_use_idcard;
    // 实名认证布局
    @BindView(R.id.rl_use)
    RelativeLayout rlUse;

    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;

    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    // 头像图片
    private Bitmap avatarBitmap;
    /**
     * Created in initData, so uploadAvatar needs initData to have run; it is shown for each upload
     * and dismissed in the completion handler.
     */
    ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("个人信息", true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so data stored while another screen was on top
        // shows on return.
        showUserInfo();
    }

    /**
     * Fills the profile views. It returns before the verification rows unless both the id card and
     * the name are present, and then removes their compound drawables.
     */
    public void showUserInfo() {
        UserInfoBean userInfo = PreferenceStore.getObject("login_user", UserInfoBean.class);
        if (userInfo != null) {
            tvNickName.setText(userInfo.getNickName());
            tvBindPhone.setText(userInfo.getPhone());
            Glide.with(this).load(userInfo.getAvatar())
                      .placeholder(R.mipmap.icon_user)
                      .into(ivUseIcon);
            if (TextUtils.isEmpty(userInfo.getIdCar()) || TextUtils.isEmpty(userInfo.getName())) {
                return;
            }
            tvUseName.setText(userInfo.getName());
            tvUseName.setCompoundDrawables(null, null, null, null);
            tv_use_idcard.setText("已认证");
            tv_use_idcard.setCompoundDrawables(null, null, null, null);
        }
    }

    @OnClick({ R.id.rl_nick, R.id.rl_name, R.id.rl_use, R.id.rl_photo })
    void onClick(View view) {
        switch (view.getId()) {
        // The name and verification rows share one branch: the editor opens only while the id card
        // or the name is empty, so a tap by a verified user does nothing.
        case R.id.rl_name:
        case R.id.rl_use:
            UserInfoBean userInfo = PreferenceStore.getObject("login_user", UserInfoBean.class);
            if (TextUtils.isEmpty(userInfo.getIdCar()) || TextUtils.isEmpty(userInfo.getName())) {
                ActivityUtils.startActivity(this, EditInfoActivity.class);
            }
            break;
        case R.id.rl_nick:
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Position 0 is treated as 完成. The listener reads the nickInput field, which is
            // assigned below before show(), so it refers to this dialog's input.
            final AlertView alertView = new AlertView("请输入昵称", null, "取消", null, new String[] { "完成" }, this,
                                                      AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    KeyboardUtils.hideSoftInput(UserInfoActivity.this);
                    if (position == 0) {
                        String nick = nickInput.getText()
                                              .toString()
                                              .trim();
                        // The trimmed nickname must have 1 to 10 characters: "  ab  " sends "ab",
                        // and an 11-character name is refused with a toast.
                        if (TextUtils.isEmpty(nick)) {
                            ToastUtils.show("请输入昵称");
                        } else if (nick.length() <= 10) {
                            getPresenter().updateNickName(nick);
                        } else {
                            ToastUtils.show("昵称不能超过10位");
                        }
                    }
                }
            });
            ViewGroup extView = (ViewGroup) LayoutInflater.from(this)
                                                                   .inflate(R.layout.alertext_form, null);
            // Replaced on every dialog open, so the field always belongs to the newest dialog.
            nickInput = (EditText) extView.findViewById(R.id.etName);
            nickInput.setHint("请输入昵称");
            nickInput.setInputType(InputType.TYPE_CLASS_TEXT);
            nickInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // isActive() with no view argument reports whether the input method is active
                    // at all; together with focus it sets the dialog's bottom margin to 120,
                    // otherwise back to 0.
                    boolean isOpen = inputMethodManager.isActive();
                    alertView.setMarginBottom((isOpen && hasFocus) ? 120 : 0);
                }
            });
            alertView.addExtView(extView);
            alertView.show();
            break;
        case R.id.rl_photo:
            // If hasPermissions reports false, both permissions are requested with code 100, and
            // onPermissionsGranted opens the picker afterwards.
            String[] permission = new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
            if (hasPermissions(permission)) {
                PhotoUtils.showPhotoPicker(this);
            } else {
                checkAndRequestPermissions(permission, 100);
            }
            break;
        }
    }

    /**
     * The photo row's permissions were granted: the picker opens as it does when they were held.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        PhotoUtils.showPhotoPicker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Both request codes end the same way: a decoded bitmap in avatarBitmap, a preview
            // from toAvatarBitmap in ivUseIcon, then fetchToken, so avatarBitmap is set before a
            // token is asked for.
            case 1414:
                // without result data, fall back to the Uri kept by the photo picker
                if (data == null) {
                    if (PhotoUtils.photoUri != null) {
                        Uri path = PhotoUtils.photoUri;
                        try {
                            avatarBitmap = ImageUtils.getBitmapFromUri(this, path);
                            if (avatarBitmap == null) {
                                return;
                            }
                            ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));
                            getPresenter().fetchToken();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Cleared so a failed decode leaves no earlier picture behind to
                            // upload.
                            avatarBitmap = null;
                        }
                    }
                    return;
                }
                // With result data, the picture is read from its file and rotated by the angle
                // readPictureDegree reports for that path before the preview.
                File file = ImageUtils.getFileFromUri(this, data.getData());
                try {
                    avatarBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFromUri(this, Uri.fromFile(file)), ImageUtils.readPictureDegree(file.getAbsolutePath()));
                    ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));
                    getPresenter().fetchToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                // Request code 9 has no fallback Uri, so a result without data changes nothing.
                if (data == null) {
                    return;
                }
                File albumFile = ImageUtils.getFileFromUri(this, data.getData());
                try {
                    avatarBitmap = ImageUtils.rotateBitmap(ImageUtils.getBitmapFromUri(this, Uri.fromFile(albumFile)), ImageUtils.readPictureDegree(albumFile.getAbsolutePath()));
                    if (avatarBitmap == null) {
                        return;
                    }
                    ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));
                    getPresenter().fetchToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Needs avatarBitmap and a stored login user; the token comes from the caller.
     */
    public void uploadAvatar(String token) {
        //配置上传参数
        Configuration config = new Configuration.Builder().build();
        config.zone = FixedZone.zone0;
        progressDialog.show();
        UploadManager uploadManager = new UploadManager(config);
        // The key is hbike/, the user id, an underscore timestamp and .png, so uid 42 gives
        // hbike/42_ followed by yyyyMMddHHmmss digits and .png; two uploads within one second
        // share a key.
        String name = "hbike/" + PreferenceStore.getObject("login_user", UserInfoBean.class)
                                                .getUid() + TimeUtils.formatDate(System.currentTimeMillis(), "_yyyyMMddHHmmss") + ".png";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100.
        avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        uploadManager.put(baos.toByteArray(), name, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a successful upload changes the profile: the stored avatar_base_url, or the
                // built-in default, is joined with the returned key and passed to updateAvatar.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    getPresenter().updateAvatar(
                            PreferenceStore.getStringOrDefault("avatar_base_url", "http://avatars.example/") + key);
                } else {
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // Dismissed after both outcomes, so a failed upload also closes the dialog.
                progressDialog.dismiss();
            }
        }, null);
    }

    /**
     * Set each time the nickname dialog is built and read by that dialog's 完成 handler.
     */
    private EditText nickInput;
}
