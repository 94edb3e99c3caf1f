/*
 * Lets a rider report a bike fault with three inputs: a nine-digit bike code typed or scanned from
 * a QR code, a camera photo and a text description. Camera and scanner are launched for result
 * with request codes 3600 and 3638, and onActivityResult keeps the photo in bitmap and writes the
 * code into etScanCode. postGz checks all three inputs and then starts a three-step chain: the
 * presenter fetches an upload token, uploadImage sends the photo as PNG to cloud storage under a
 * per-user key, and on success the presenter submits code, storage key and description. Camera use
 * first passes a runtime permission request under code 120.
 */
package com.nk.lq.bike.views.main.fault;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.FileNameUtils;
import com.fitsleep.sunshinelibrary.utils.Media;
import com.fitsleep.sunshinelibrary.utils.PermissionUtils;
import com.fitsleep.sunshinelibrary.utils.SdCardUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.TimeUtils;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.mvp.BindPresenter;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import zxing.android.view.QrCodeActivity;

@BindPresenter(presenterClass = UploadFaultPresenter.class)
public class UploadFaultActivity extends RxBaseActivity<UploadFaultPresenter> {
    @BindView(R.id.iv_scan_qr)
    ImageView ivScanQr;
    @BindView(R.id.tv_decs)
    EditText tvDecs;
    @BindView(R.id.img_camera)
    ImageView img_camera;
    @BindView(R.id.bt_post_gz)
    Button btPostGz;
    @BindView(R.id.et_scan_code)
    EditText etScanCode;
    /**
     * Raw text returned by the scanner; only its nine-digit run is copied into etScanCode.
     */
    private String scannedCode;
    /**
     * Where the camera is told to write the full-size photo; read back in onActivityResult when
     * the result carries no thumbnail.
     */
    private Uri imageUri;
    /**
     * Photo to upload; stays null until a capture succeeds, and postGz refuses to submit while it
     * is null.
     */
    private Bitmap bitmap;
    ProgressDialog progressDialog;

    private void initView() {
        setupToolbar(getString(R.string.fault_title), true);
        // Created once here and reused: uploadImage shows it and the upload completion handler
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fault_uploading));

    }

    private void openCamera() {
        // The photo file goes on external storage, so without it mounted the camera has nowhere to
        // write.
        if (!SdCardUtils.isMounted()) {
            Toast.makeText(this, R.string.error_SDCard, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String path = SdCardUtils.getRootPath();
            String filename = FileNameUtils.newFileName();
            File dirPath = new File(path + "/NokeLockCach");
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            // The file is created empty up front so a URI can be built for it before the camera
            // writes into it.
            File photoFile = new File(dirPath, filename);
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, "com.nk.lq.bike.fileprovider", photoFile);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants the camera app access to the content URI; the plain file URI on older
                // versions needs no grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 3600 is the request code onActivityResult matches to handle the captured photo.
            startActivityForResult(intent, 3600);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.fault_error_photo_file));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_gz;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled capture leaves any earlier photo
        // in place.
        if (resultCode ==  Activity.RESULT_OK) {
            switch (requestCode) {
                case 3600:
                    // 相机可能直接在 "data" 中返回缩略图，否则从保存的文件读取
                    if (data != null && data.hasExtra("data")) {
                        bitmap = data.getParcelableExtra("data");
                        img_camera.setImageBitmap(bitmap);
                    } else if (imageUri != null) {
                        try {
                            bitmap = Media.getBitmapWithUri(this, imageUri);
                            img_camera.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                    }
                    break;
                case 3638:
                    if (data != null) {
                        scannedCode = data.getStringExtra("code");
                        // Accepts either the bare nine digits or the link form carrying them in
                        // its b parameter; anything else only shows a toast and leaves etScanCode
                        // unchanged.
                        if (!Pattern.matches("http://www.rideshare.example/\\?b=\\d{9}", scannedCode) && !Pattern.matches("\\d{9}", scannedCode)) {
                            ToastUtils.show(getString(R.string.qr_code_invalid));
                        } else {
                            Pattern pattern = Pattern.compile("\\d{9}");
                            Matcher matcher = pattern.matcher(scannedCode);
                            String code="";
                            // Concatenates every nine-digit run found; each accepted form holds
                            // exactly one, so a scan of 123456789 in either form puts 123456789 in
                            // the field.
                            while (matcher.find()){
                                code+=matcher.group();LogUtils.log("--------------",code);
                            }
                            etScanCode.setText(code);
                        }

                    }
                    break;

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 120 is the code camera() uses when asking for the camera permission; only the first
        // result is checked because just that one permission is requested.
        if (requestCode == 120) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.show(getString(R.string.error_camera));
            }
        }
    }

    @OnClick(R.id.img_camera)
    void camera() {
        //检查相机权限是否已被授权
        boolean isGranted = PermissionUtils.isGranted(this, Manifest.permission.CAMERA);
        //没有授权，申请权限
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA
                    },
                    120);
        } else {
            //已经授权，执行操作代码
            openCamera();
        }
    }

    @OnClick(R.id.iv_scan_qr)
    void scanQr() {
        Intent intent = new Intent(this, QrCodeActivity.class);
        startActivityForResult(intent, 3638);
    }

    @OnClick(R.id.bt_post_gz)
    void postGz() {
        // Checks run in order and stop at the first failure: the code must be exactly nine digits,
        // a photo must exist, and the description must be non-empty. An eight-digit code, for
        // example, shows the code error even when no photo was taken.
        if (!Pattern.matches("\\d{9}", etScanCode.getText())) {
            ToastUtils.show(getString(R.string.fault_error_code));
        } else if (bitmap == null) {
            ToastUtils.show(getString(R.string.fault_error_img));
        } else if (TextUtils.isEmpty(tvDecs.getText().toString())) {
            ToastUtils.show(getString(R.string.fault_error_desc));

        } else {
            //step 1,get token by http request
            getPresenter().fetchToken();
        }
    }

    /**
     * Step 2, called by the presenter with the token from step 1, which goes with this single put
     * to cloud storage.
     */
    public void uploadImage(String token) {
        //step 2,upload image by upload sdk
        Configuration config = new Configuration.Builder()
                .build();

        config.zone = FixedZone.zone0;
        // Shown before the upload starts and dismissed only in the completion handler, on success
        // and failure alike.
        progressDialog.show();
        UploadManager uploadManager = new UploadManager(config);
        // Reads the logged-in user saved under login_user; its uid makes the storage key per user.
        UserInfoBean userInfoBean=PreferenceStore.getObject("login_user",UserInfoBean.class);
        // Key example: uid 42 gives hbike/42_ followed by the 14-digit yyyyMMddHHmmss time of the
        // upload and then .png.
        String key = "hbike/" + userInfoBean.getUid()+ TimeUtils.formatDate(System.currentTimeMillis(), "_yyyyMMddHHmmss") + ".png";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the whole bitmap is encoded;
        // the bytes go up from memory, not from the photo file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        uploadManager.put(data, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Only a successful upload leads to step 3, which passes the key the image
                        // was stored under; a failed upload is only logged and the user stays on
                        // this screen.
                        if (info.isOK()) {
                            Log.i("", "Upload Success");
                            //step 3, submit fault information.
                            getPresenter().submitFault(etScanCode.getText().toString(), key, tvDecs.getText().toString());
                        } else {
                            Log.i("", "Upload Fail");
                        }
                        Log.i("", key + ",\r\n " + info + ",\r\n " + res);
                        progressDialog.dismiss();
                    }

                }, null
        );
    }
}
