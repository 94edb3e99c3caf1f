/*
 * Opens the camera in onResume and releases it in onPause, and starts the preview once both the
 * camera and the surface exist. It tries a QR decode on every preview frame until one succeeds.
 * hasSurface carries the surface state across the lifecycle, because the surface callbacks and
 * onResume can come in either order.
 */
package zxing.android.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR scanner: decodes camera preview frames and returns the text as extra "code".
 */
public class QrCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // The preview needs both a camera and a surface; whichever of onResume and surfaceCreated
        // comes second starts it.
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback before stopping and releasing keeps onPreviewFrame from running
        // against a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still arrive after finish() until onPause, so this keeps the result from
        // being set twice.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Only the luminance plane is used: for a 640 x 480 preview that is the first 307200
        // bytes, read over the whole frame with no crop or mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Decoding runs on the thread that opened the camera, here the main thread, so a slow
            // decode holds up the UI.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            setResult(RESULT_OK, new Intent().putExtra("code", result.getText()));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        }
    }
}
