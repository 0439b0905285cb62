package com.brisatro.mentastudio.app.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.logs.Buzlog;
import com.brisatro.mentastudio.app.usescases.camera.CameraApiOldFragment;
import com.brisatro.mentastudio.app.util.ImageUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The android.hardware.camera2 counterpart of CameraPreview, shared by both Lollipop capture
 * fragments: it shows the back camera on a TextureView and takes JPEG shots on a background
 * thread. Each shot is stored like the old-API shots, as a portrait JPEG in the cache folder "pic",
 * and handed on with its Base64 text.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Preview implements TextureView.SurfaceTextureListener {

    private static final String TAG = "Camera2Preview";

    /**
     * Upper bound, in pixels, for the longer side of a shot, as in the old-API fragments.
     */
    private static final int IMAGE_MAX_SIZE = 1800;

    /**
     * Called on the background thread once a shot is stored.
     */
    public interface PictureCallback {
        void onPictureSaved(File picture, String image);
    }

    private final PictureCallback callback;

    private TextureView textureView;
    private SurfaceTexture surfaceTexture;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Keeps closeCamera from running while the camera is being opened.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader imageReader;

    public Camera2Preview(PictureCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the background thread and opens the camera as soon as the view's surface exists.
     */
    public void start(TextureView view) {
        startBackgroundThread();
        if (view != null && view != textureView) {
            textureView = view;
            surfaceTexture = view.getSurfaceTexture();
            view.setSurfaceTextureListener(this);
        }
        openCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /**
     * Needs the surface, the background thread and no open camera. The host asks for the CAMERA
     * permission before showing the capture screen; without it the camera stays closed.
     */
    @SuppressLint("MissingPermission")
    private void openCamera() {
        if (surfaceTexture == null || backgroundHandler == null || cameraDevice != null)
            return;
        // Held from here until the camera reports back, so a second call does not open it twice.
        if (!cameraOpenCloseLock.tryAcquire())
            return;
        CameraManager manager = (CameraManager) ApplicationConfig.getAppContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = getBackCameraId(manager);
            if (cameraId == null) {
                Buzlog.e(TAG, "no camera");
                cameraOpenCloseLock.release();
                return;
            }
            Size size = getPictureSize(manager.getCameraCharacteristics(cameraId));
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::onImageAvailable, backgroundHandler);
            surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            Buzlog.e(TAG, "openCamera: " + e.getMessage());
            cameraOpenCloseLock.release();
        }
    }

    /**
     * The first back-facing camera, else the first camera; null when there is none.
     */
    private static String getBackCameraId(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)
                return id;
        }
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * The largest JPEG size whose longer side is at most IMAGE_MAX_SIZE. A camera that lists no
     * sizes gets 1600x1200.
     */
    private static Size getPictureSize(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size best = null;
        if (map != null) {
            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                if (Math.max(size.getWidth(), size.getHeight()) <= IMAGE_MAX_SIZE
                        && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()))
                    best = size;
            }
        }
        return best != null ? best : new Size(1600, 1200);
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
            cameraOpenCloseLock.release();
            cameraDevice = camera;
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Buzlog.e(TAG, "camera error " + error);
            onDisconnected(camera);
        }
    };

    /**
     * One session feeds the preview continuously and the picture reader on request, with
     * continuous autofocus.
     */
    private void createPreviewSession() {
        try {
            Surface surface = new Surface(surfaceTexture);
            final CaptureRequest.Builder previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The camera may have been closed meanwhile.
                            if (cameraDevice == null)
                                return;
                            captureSession = session;
                            try {
                                session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Buzlog.e(TAG, "preview: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Buzlog.e(TAG, "preview session failed");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Buzlog.e(TAG, "createPreviewSession: " + e.getMessage());
        }
    }

    /**
     * Does nothing until the preview session is running.
     */
    public void takePicture() {
        if (cameraDevice == null || captureSession == null)
            return;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Buzlog.e(TAG, "takePicture: " + e.getMessage());
        }
    }

    /**
     * Landscape shots are turned to portrait and stored as JPEG; the stored bytes are what the
     * Base64 text holds.
     */
    private void onImageAvailable(ImageReader reader) {
        byte[] data;
        try (Image image = reader.acquireNextImage()) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            data = new byte[buffer.remaining()];
            buffer.get(data);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Buzlog.e(TAG, "undecodable picture");
            return;
        }
        if (bitmap.getHeight() < bitmap.getWidth())
            bitmap = CameraApiOldFragment.rotateBitmap(bitmap, 90.0f);
        File picture = ImageUtils.saveToFile(bitmap);
        if (picture == null)
            return;
        byte[] jpeg = new byte[(int) picture.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(picture))) {
            in.readFully(jpeg);
        } catch (IOException e) {
            Buzlog.e(TAG, "read picture: " + e.getMessage());
            return;
        }
        callback.onPictureSaved(picture, Base64.encodeToString(jpeg, Base64.DEFAULT));
    }

    /**
     * Waits for a camera that is still being opened, then releases it.
     */
    public void closeCamera() {
        boolean locked = false;
        try {
            locked = cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS);
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
            Buzlog.e(TAG, "closeCamera: " + e.getMessage());
        } finally {
            if (locked)
                cameraOpenCloseLock.release();
        }
    }

    private void startBackgroundThread() {
        if (backgroundThread != null)
            return;
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (backgroundThread == null)
            return;
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Buzlog.e(TAG, "stopBackgroundThread: " + e.getMessage());
        }
        backgroundThread = null;
        backgroundHandler = null;
    }
}
