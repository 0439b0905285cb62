/*
 * Captures a still with the legacy android.hardware.Camera API and passes it to the host's camera
 * view model. The camera and its CameraPreview are opened on each resume and released on each
 * pause. A capture runs through the picture callback. It writes the JPEG into the app cache and,
 * for the plain and rotated EXIF orientations, decodes, turns and re-encodes it in place. It then
 * stores the file, origin 2 and the Base64 bytes in the view model. Last, it raises the preview
 * flag on the UI thread so the host can show the result.
 */
package com.brisatro.mentastudio.app.usescases.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.activity.OnBoardingActivity;
import com.brisatro.mentastudio.app.application.ApplicationConfig;
import com.brisatro.mentastudio.app.custom.CameraPreview;
import com.brisatro.mentastudio.app.usescases.general.AbstractFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraApiOldFragment extends AbstractFragment implements View.OnClickListener {

    private static final String TAG = "CameraApiOldFrgment";
    private CameraViewModel cameraViewModel;
    private Context activityContext;
    /**
     * Type codes for getOutputMediaFile: the image code gives an IMG_ .jpg name, and the video
     * code gives a VID_ .mp4 name.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Last file written by savePicture. initPreview passes it to the view model.
     */
    File pictureFile;

    /**
     * Held between onResume and onPause. Null means no camera is open, and initCamera or
     * takePicture will open one.
     */
    public Camera mCameraDevice;
    public CameraPreview mPreview;
    FrameLayout layout;
    /**
     * Longest side in pixels; above this, decodeFile subsamples the image.
     */
    int IMAGE_MAX_SIZE = 1800;

    /**
     * Shared instance for getInstance, reused across calls. This class never clears it.
     */
    static CameraApiOldFragment instance;

    public static CameraApiOldFragment getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CameraApiOldFragment();
        return instance;
    }

    public static CameraApiOldFragment newInstance() {
        CameraApiOldFragment fragment = new CameraApiOldFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_apiold, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.camera_layout).setOnClickListener(this);
        layout = view.findViewById(R.id.camera_preview);
    }

    @Override
    public void onResume() {
        super.onResume();
        initCamera();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activityContext = context;
    }

    private void initCamera() {
        // The camera is released on pause, so after a pause this reopens it and builds a new
        // preview for it.
        if (mCameraDevice == null) {
            mCameraDevice = getCameraInstance();
            mPreview = new CameraPreview(activityContext, mCameraDevice);
        }
        // Clearing first removes the preview added on an earlier resume, so a view that already
        // has this parent is never added to it again.
        layout.removeAllViews();
        layout.addView(mPreview);
    }

    /**
     * Opens the first back-facing camera. Any failure, such as the camera being in use, is logged
     * and null is returned.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview callback and the surface callback are detached before release, so no later
        // frame or surface event reaches the released camera. The field is then nulled so onResume
        // reopens the camera.
        if (mCameraDevice != null) {
            mCameraDevice.setPreviewCallback(null);
            if (mPreview != null)
                mPreview.getHolder().removeCallback(mPreview);
            mCameraDevice.release();

            mCameraDevice = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture:
                takePicture();
                break;
            case R.id.camera_layout:
                // A tap on the preview triggers autofocus, but only once its surface is ready.
                if (mPreview.initSurface) mPreview.doAutofocus();
                break;
        }
    }

    public void takePicture() {
        // safeToTakePicture stays false until the picture callback finishes, which blocks
        // overlapping captures. A held camera is never opened again.
        if (mCameraDevice != null && mPreview.initSurface && mPreview.safeToTakePicture) {
            mCameraDevice.takePicture(null, null, mPicture);
            mPreview.safeToTakePicture = false;
        } else if (mCameraDevice == null) {
            mCameraDevice = getCameraInstance();
            mPreview = new CameraPreview(activityContext, mCameraDevice);
            mCameraDevice.takePicture(null, null, mPicture);
        }
    }

    private static File getOutputMediaFile(int type) {

        // Pictures go into a pic folder under the app cache. If the folder cannot be created, null
        // is returned and the capture is dropped.
        File mediaStorageDir = new File(ApplicationConfig.getAppContext().getCacheDir(), "pic");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        File mediaFile = null;
        // Names use local time to the second, as IMG_yyyyMMdd_HHmmss.jpg, so two captures in the
        // same second get the same name and the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Saves and normalises the shot once, publishes it as Base64 unless saving failed, and then
     * allows the next capture.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            byte[] image = savePicture(data);
            if (image != null)
                initPreview(Base64.encodeToString(image, Base64.DEFAULT));
            mPreview.safeToTakePicture = true;
        }
    };

    void initPreview(String encodedImage) {
        // The file, origin and image are stored before the flag goes up, so they are in place when
        // the preview opens.
        cameraViewModel.setFile(pictureFile);
        cameraViewModel.setOrigin(2);
        cameraViewModel.setImage(encodedImage);
        // LiveData.setValue must run on the main thread, which is why this is posted there. A
        // detached fragment still stores the data but raises no flag, so no preview opens.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> cameraViewModel.setInitPreview(true));
    }

    private byte[] savePicture(byte[] data) {
        pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return null;
        }

        try {
            // The raw JPEG is written first because ExifInterface reads the orientation from the
            // saved file.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
            }
            ExifInterface exif = new ExifInterface(pictureFile.getAbsolutePath());

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Rotated shots are turned upright. For example, ROTATE_90 on a 4000x3000 frame
            // decodes at 1000x750 and is turned 90 degrees to 750x1000, then re-encoded at quality
            // 95 over the file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = decodeFile(pictureFile.getAbsolutePath());
                    bitmap = rotateBitmap(bitmap, orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180.0f
                            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270.0f : 90.0f);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                    byte[] image = stream.toByteArray();
                    try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                        fos.write(image);
                    }

                    return image;
                // Shots with no rotation tag are forced to portrait: a bitmap whose height is
                // below its width is turned 90 degrees. In both cases the decoded and possibly
                // downscaled image replaces the file.
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    BitmapFactory.Options portraitOptions = new BitmapFactory.Options();
                    portraitOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap portraitBitmap = decodeFile(pictureFile.getAbsolutePath());
                    if (portraitBitmap.getHeight() < portraitBitmap.getWidth()) {
                        Log.i(TAG, "Rotamos la imagen");
                        portraitBitmap = rotateBitmap(portraitBitmap, 90.0f);
                    }
                    ByteArrayOutputStream portraitStream = new ByteArrayOutputStream();
                    portraitBitmap.compress(Bitmap.CompressFormat.JPEG, 95, portraitStream);
                    byte[] portraitImage = portraitStream.toByteArray();
                    try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                        fos.write(portraitImage);
                    }
                    return portraitImage;
                // Flipped or transposed orientations skip decoding, so the file and the returned
                // bytes stay exactly as the camera produced them.
                default:
                    return data;
            }
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        // A failure to write the file or read its EXIF data ends here with null, and the callback
        // then skips the preview.
        return null;
    }


    /**
     * Decodes in two passes. The first reads only the dimensions. The second decodes with a
     * power-of-two inSampleSize that brings the longest side down to at most IMAGE_MAX_SIZE. Any
     * error yields null.
     */
    private Bitmap decodeFile(String imagePath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(new File(imagePath));
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            boundsStream.close();

            int scale = 1;
            // For example, a 4000-pixel side gives log(1800/4000)/log(0.5) ≈ 1.15, rounded up to
            // 2, so the scale is 4 and the side becomes 1000. A 3600-pixel side gives exactly 1,
            // so the scale is 2.
            if (boundsOptions.outHeight > IMAGE_MAX_SIZE || boundsOptions.outWidth > IMAGE_MAX_SIZE) {
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / (double) Math.max(boundsOptions.outHeight, boundsOptions.outWidth)) / Math.log(0.5)));
            }

            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scale;
            FileInputStream sampleStream = new FileInputStream(imagePath);
            bitmap = BitmapFactory.decodeStream(sampleStream, null, sampleOptions);
            sampleStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Rotates into a new bitmap with filtering. At 90 or 270 degrees, width and height swap.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onCreateOptionsMenu clearing the menu, this hides the host's option items.
        setHasOptionsMenu(true);
        // The view model is taken from the host activity, so it is the same instance the activity
        // observes. The host must be CameraActivity or OnBoardingActivity, or the cast fails.
        if (getActivity() instanceof CameraActivity)
            cameraViewModel = CameraViewModel.create((CameraActivity) getActivity());
        else
            cameraViewModel = CameraViewModel.create((OnBoardingActivity) getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

}
