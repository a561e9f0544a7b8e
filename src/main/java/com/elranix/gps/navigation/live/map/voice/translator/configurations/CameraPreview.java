/*
 * Registers itself as its holder's callback in the constructor. The preview therefore starts when
 * the surface is created and restarts on every size or format change. Preview failures are only
 * logged, and surfaceDestroyed does nothing, leaving the camera for the screen to stop.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera compass's background: shows the preview of an opened android.hardware.Camera on this surface.
 * A null camera (the open failed) leaves the surface empty. The screen stops and releases the camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A new size needs the preview restarted on the surface.
        if (camera == null || holder.getSurface() == null) return;
        try {
            // Any failure from stopPreview is ignored, and the restart still goes ahead.
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            // The display is set before startPreview; an exception from either one is logged with
            // its message, and the surface stays empty.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "startPreview: " + e.getMessage());
        }
    }
}
