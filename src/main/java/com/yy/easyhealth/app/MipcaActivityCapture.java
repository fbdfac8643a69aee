/*
 * Runs a QR scan on the default camera's live preview. The preview surface's callbacks drive the
 * camera: surfaceCreated opens it and starts frames, each frame goes through onPreviewFrame to the
 * shared reader, and surfaceDestroyed stops and releases it. The first frame that decodes sets the
 * result and finishes the screen, and frames without a readable code are dropped.
 */
package com.yy.easyhealth.app;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yy.easyhealth.R;

/**
 * QR code scanner: decodes the back camera's preview frames until a QR code reads, then ends with
 * result 12345 and the text in extra "result".
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Package-visible and null until the surface exists, and null again after it is destroyed; the
     * scanner tests read it directly.
     */
    Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null when there is no back camera, and the next call then throws
            // into the same catch; either way the screen finishes with no result set, so its
            // caller sees a cancel.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("capture", "camera not opened", e);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is removed before stopping so that no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera that sent the frame, on every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the first width×height bytes are read as luminance, which is the Y plane of the
        // default NV21 preview format; a 640×480 frame has 460800 bytes and the first 307200 are
        // used.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // decode throws ReaderException, not null, when the frame holds no readable code, so
            // only a successful read reaches setResult.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(12345, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
        }
    }
}
