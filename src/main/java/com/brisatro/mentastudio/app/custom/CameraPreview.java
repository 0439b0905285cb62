package com.brisatro.mentastudio.app.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brisatro.mentastudio.app.logs.Buzlog;

import java.io.IOException;

/**
 * Live preview of an android.hardware.Camera for the old-API capture fragments. The camera may be
 * null when it could not be opened; the preview then stays empty.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera mCamera;

    /**
     * Set once the surface exists and the preview runs; autofocus and capture wait for it.
     */
    public boolean initSurface;

    /**
     * Cleared by the fragment while a picture is being taken, so captures do not overlap.
     */
    public boolean safeToTakePicture;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * The preview is restarted on each change; in portrait the picture is turned 90 degrees.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null)
            return;
        stopPreview();
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        initSurface = false;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null)
            return;
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            initSurface = true;
            safeToTakePicture = true;
        } catch (IOException | RuntimeException e) {
            Buzlog.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    public void doAutofocus() {
        if (mCamera == null)
            return;
        try {
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            Buzlog.e(TAG, "doAutofocus: " + e.getMessage());
        }
    }

    /**
     * Safe to call on a camera that is not previewing or was already released.
     */
    public void stopPreview() {
        if (mCamera == null)
            return;
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Buzlog.e(TAG, "stopPreview: " + e.getMessage());
        }
    }
}
