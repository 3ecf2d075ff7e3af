/*
 * Holds one Camera from openDriver until closeDriver, and the other methods use it while it is
 * open. The preview size is captured at open time so callers can read the frame bytes. Frames are
 * handed out one at a time through one-shot callbacks, which the caller re-requests after each
 * frame.
 */
package com.telnolia.zxinglibrary.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, shows its preview and hands out preview frames (NV21 at the preview size).
 */
public class CameraManager {

    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    public void openDriver() {
        // With no argument, Camera.open picks the first back-facing camera.
        camera = Camera.open();
        // Rotates only the on-screen preview for portrait; the frame bytes keep the sensor's
        // orientation and the preview width and height read below.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the camera lists it; otherwise the default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Taken from the parameters fetched above, which hold the camera's current preview size
        // because none is set here.
        Camera.Size size = parameters.getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The preview is started even if attaching the surface failed.
        camera.startPreview();
    }

    /** The next preview frame goes to the callback. */
    public void requestFrame(Camera.PreviewCallback callback) {
        // One-shot: the callback is dropped after this frame, so the receiver must call again to
        // get the next one.
        camera.setOneShotPreviewCallback(callback);
    }

    public void setTorch(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        // Takes effect at once through setParameters.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void closeDriver() {
        if (camera != null) {
            // Clears any frame callback before stopping and releasing. camera becomes null, so
            // isOpen turns false and a second call does nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
