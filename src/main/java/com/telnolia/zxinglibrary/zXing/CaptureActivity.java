/*
 * Subclasses supply the layout, the preview and viewfinder view ids, view setup and the result
 * handler. The camera opens on resume and closes on pause, and the preview starts once both the
 * camera and the surface exist, whichever comes second. Frames come one at a time: each frame with
 * no QR code requests the next. The first decoded text sets scanned, ends the loop and goes to
 * onScanResult on the UI thread.
 */
package com.telnolia.zxinglibrary.zXing;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnolia.zxinglibrary.camera.CameraManager;

/**
 * A screen that shows the camera preview, decodes QR codes in its frames and hands the first text to onScanResult.
 */
public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected CameraManager cameraManager;

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    /**
     * Once true it stays true for this activity, so neither a later frame nor a resume restarts
     * scanning.
     */
    private boolean scanned;
    private View viewfinderView;
    private final QRCodeReader reader = new QRCodeReader();

    public abstract int getLayoutResId();

    public abstract int getPreviewViewId();

    public abstract int getViewfinderViewId();

    public abstract void initViews();

    public abstract void onScanResult(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views are found; initViews runs last, after
        // cameraManager exists, so subclasses may use it there.
        setContentView(getLayoutResId());
        SurfaceView previewView = findViewById(getPreviewViewId());
        viewfinderView = findViewById(getViewfinderViewId());
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this);
        cameraManager = new CameraManager();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume because onPause releases the camera.
        cameraManager.openDriver();
        // If the surface does not exist yet, surfaceCreated starts the preview later instead.
        if (hasSurface)
            cameraManager.startPreview(surfaceHolder);
        // Starts the one-frame-at-a-time loop, unless a code was already read.
        if (!scanned)
            cameraManager.requestFrame(this);
    }

    @Override
    protected void onPause() {
        // Released on every pause, which also drops any pending frame callback.
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // Covers the case where the surface appears after onResume has opened the camera.
        if (cameraManager.isOpen())
            cameraManager.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives after the first result was read is ignored.
        if (scanned)
            return;
        String text = decode(data, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight());
        if (text == null) {
            // After closeDriver there is no camera, so no frame is requested; the next onResume
            // restarts the loop.
            if (cameraManager.isOpen())
                cameraManager.requestFrame(this);
            return;
        }
        // Set before posting the result so that any later frame returns at the guard above.
        scanned = true;
        runOnUiThread(() -> onScanResult(text));
    }

    private String decode(byte[] data, int width, int height) {
        // The whole frame is the luminance area: crop origin 0,0 with the full preview width and
        // height, not mirrored. Only the Y plane at the start of the NV21 data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // ReaderException covers no code found, checksum errors and format errors; all of them
            // give null, so the next frame is tried.
            return null;
        } finally {
            // The reader is reused for every frame, so its state is reset after each attempt,
            // whether it succeeded or not.
            reader.reset();
        }
    }
}
